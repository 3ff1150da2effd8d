// Stand-in for the database driver's CLOB: text held in memory, positions counted from 1.
package dm.jdbc.driver;

import java.io.Serializable;

public class DmdbClob implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String text;

    public DmdbClob(String text) {
        this.text = text;
    }

    public int getLobLen() {
        return text.length();
    }

    public String getSubString(long pos, int len) {
        return text.substring((int) pos - 1, (int) pos - 1 + len);
    }
}
