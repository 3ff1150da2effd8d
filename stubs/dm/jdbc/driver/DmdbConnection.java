// Stand-in for the database's connection class: a real H2 connection that runs the stand-in's
// schema script (dmdb.sql) when it opens.
package dm.jdbc.driver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Properties;

import org.h2.jdbc.JdbcConnection;

public class DmdbConnection extends JdbcConnection {

    public DmdbConnection(String h2Url, Properties info) throws SQLException {
        super(h2Url, info, info.getProperty("user"), info.getProperty("password"), false);
        createStatement().execute("RUNSCRIPT FROM 'classpath:/dmdb.sql'");
    }

    /**
     * The database's prepared statements also run executeQuery(sql) with the SQL given there,
     * where a JDBC prepared statement refuses it.
     */
    @Override
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        PreparedStatement ps = super.prepareStatement(sql);
        return (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { PreparedStatement.class }, (proxy, method, args) -> {
                    if (method.getName().equals("executeQuery") && args != null) {
                        return createStatement().executeQuery((String) args[0]);
                    }
                    try {
                        return method.invoke(ps, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }
}
