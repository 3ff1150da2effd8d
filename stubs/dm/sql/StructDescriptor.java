// Stand-in for the database driver's type descriptor: reads a type's attribute types from the
// stand-in's type catalog (table GEO_TYPES of dmdb.sql).
package dm.sql;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import dm.jdbc.driver.DmdbConnection;

public class StructDescriptor implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String sqlName;
    private final String[] attributeTypes;

    private StructDescriptor(String sqlName, String[] attributeTypes) {
        this.sqlName = sqlName;
        this.attributeTypes = attributeTypes;
    }

    public static StructDescriptor createDescriptor(String name, DmdbConnection conn) throws SQLException {
        try (PreparedStatement ps = conn.prepareStatement("SELECT ATTR_TYPES FROM GEO_TYPES WHERE TYPE_NAME = ?")) {
            ps.setString(1, name);
            ResultSet rs = ps.executeQuery();
            if (!rs.next()) {
                throw new SQLException("unknown type: " + name);
            }
            // catalog.schema.type, the three-part SQL name of the type
            return new StructDescriptor(conn.getCatalog() + "." + conn.getSchema() + "." + name,
                    rs.getString(1).split(","));
        }
    }

    String getName() {
        return sqlName;
    }

    String[] getAttributeTypes() {
        return attributeTypes;
    }
}
