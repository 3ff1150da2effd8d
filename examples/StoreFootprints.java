/*
 * Inserts each command-line WKT text into the FOOTPRINT column of BUILDINGS, then reads every row
 * of that table back and prints it as WKT. Each text is parsed by JTS, given SRID 4326, wrapped in
 * a JGeometry and turned into a database value by JGeometry.store on the open connection.
 */
import com.norrolix.geo.JGeometry;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import dm.sql.STRUCT;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** Stores each WKT given on the command line as a BUILDINGS footprint, then prints them all. */
public class StoreFootprints {
    public static void main(String[] args) throws Exception {
        Class.forName("dm.jdbc.driver.DmDriver");
        try (Connection conn = DriverManager.getConnection("jdbc:dm://localhost:5236", "SYSDBA", "SYSDBA")) {
            PreparedStatement insert = conn.prepareStatement("insert into BUILDINGS (FOOTPRINT) values (?)");
            for (String wkt : args) {
                Geometry jtsGeo = new WKTReader().read(wkt);
                // The SRID is set on the JTS geometry before wrapping, the only place this program
                // gives one.
                jtsGeo.setSRID(4326);
                insert.setObject(1, JGeometry.store(new JGeometry(jtsGeo), conn));
                insert.execute();
            }
            ResultSet rs = conn.createStatement().executeQuery("select FOOTPRINT from BUILDINGS");
            while (rs.next()) {
                // Rows come back as STRUCT values, which JGeometry.load turns back into a
                // geometry.
                System.out.println(JGeometry.load((STRUCT) rs.getObject(1)).getGeo_wkt());
            }
        }
    }
}
