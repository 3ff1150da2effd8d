// Stand-in for the database driver's TypeData: one attribute's SQL type and value.
package dm.sql;

public class TypeData {
    private final String typeName;
    private final Object value;

    TypeData(String typeName, Object value) {
        this.typeName = typeName;
        this.value = value;
    }

    @Override
    public String toString() {
        return typeName + ": " + value;
    }
}
