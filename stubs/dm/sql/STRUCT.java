// Stand-in for the database driver's STRUCT: the SQL type name and the attribute values of one
// object, serializable so that a JAVA_OBJECT column of the H2 stand-in stores it whole.
package dm.sql;

import java.io.Serializable;
import java.sql.SQLException;

import dm.jdbc.driver.DmdbClob;
import dm.jdbc.driver.DmdbConnection;

public class STRUCT implements Serializable {
    private static final long serialVersionUID = 1L;

    private final StructDescriptor desc;
    private final Object[] attributes;

    /**
     * A nested Object[] becomes the STRUCT of its attribute's type, a String for a CLOB attribute
     * a DmdbClob.
     */
    public STRUCT(StructDescriptor desc, DmdbConnection conn, Object[] data) throws SQLException {
        String[] types = desc.getAttributeTypes();
        if (data == null || data.length != types.length) {
            throw new SQLException(desc.getName() + " takes " + types.length + " attributes");
        }
        this.desc = desc;
        this.attributes = new Object[data.length];
        for (int i = 0; i < data.length; ++i) {
            Object value = data[i];
            if (value instanceof Object[]) {
                value = new STRUCT(StructDescriptor.createDescriptor(types[i], conn), conn, (Object[]) value);
            } else if (value instanceof String && types[i].equals("CLOB")) {
                value = new DmdbClob((String) value);
            }
            attributes[i] = value;
        }
    }

    public String getSQLTypeName() {
        return desc.getName();
    }

    public Object[] getAttributes() {
        return attributes;
    }

    public TypeData[] getAttribsTypeData() {
        TypeData[] typeData = new TypeData[attributes.length];
        for (int i = 0; i < attributes.length; ++i) {
            typeData[i] = new TypeData(desc.getAttributeTypes()[i], attributes[i]);
        }
        return typeData;
    }
}
