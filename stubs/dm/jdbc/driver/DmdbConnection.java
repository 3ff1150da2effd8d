// Stand-in for the database's connection class: a real H2 connection that runs the stand-in's
// schema script (dmdb.sql) when it opens.
package dm.jdbc.driver;

import java.sql.SQLException;
import java.util.Properties;

import org.h2.jdbc.JdbcConnection;

public class DmdbConnection extends JdbcConnection {

    public DmdbConnection(String h2Url, Properties info) throws SQLException {
        super(h2Url, info, info.getProperty("user"), info.getProperty("password"), false);
        createStatement().execute("RUNSCRIPT FROM 'classpath:/dmdb.sql'");
    }
}
