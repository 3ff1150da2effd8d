// Stand-in for the database's JDBC driver, which can't be had here: it takes jdbc:dm: URLs and
// opens a DmdbConnection on an embedded H2 file database instead of the database server.
package dm.jdbc.driver;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DmDriver implements Driver {
    /** System property that names the H2 database file; host and port of the URL are not used. */
    public static final String DB_PATH_PROPERTY = "dmdb.path";

    static {
        try {
            DriverManager.registerDriver(new DmDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String path = new File(System.getProperty(DB_PATH_PROPERTY, "target/dmdb")).getAbsolutePath();
        return new DmdbConnection("jdbc:h2:" + path + ";DB_CLOSE_ON_EXIT=FALSE", info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:dm:");
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
