/*
 * A static initializer opens one shared connection when the class loads, so running main opens it
 * even though main never uses it. class_col_test nests the attribute array of a parent geometry
 * inside the attribute array of an ST_POINT, wraps the result in a STRUCT built from that type's
 * descriptor, and inserts it into BRIDGES. main only rewrites a WKT type keyword.
 */
package com.norrolix.geo.test;

import dm.jdbc.driver.DmdbConnection;
import dm.sql.STRUCT;
import dm.sql.StructDescriptor;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class Test {
    static String url = "jdbc:dm://localhost:5236";
    static String driver = "dm.jdbc.driver.DmDriver";
    static String user = "SYSDBA";
    static String password = "SYSDBA";
    static Connection conn = null;
    static{
        try {
            Class.forName(driver);
            conn = DriverManager.getConnection(url, user, password);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    static void class_col_test()
    {
        try {
            String typeName = "ST_GEOMETRY";
            // These values fill the attributes inherited from the parent type. They are passed
            // whole as the first element of data2, ahead of the point's own x and y, so their
            // order must match the type's attribute order.
            Object[] data={101,2,"Point",0,1,"POINT( 44 31 )"};
            typeName = "ST_POINT";
            StructDescriptor pointDesc = StructDescriptor
                    .createDescriptor(typeName, (DmdbConnection) conn);
            Object[] data2 = new Object[]{data,44.0,31.0};
            STRUCT strct2 = new STRUCT(pointDesc, (DmdbConnection) conn, data2);
            String sql = "insert into BRIDGES values (112, 'aa',  ?)";
            PreparedStatement pstmt = conn.prepareStatement(sql);
            pstmt.setObject(1, strct2);
            pstmt.execute();
            // commit makes the insert permanent when the connection is not in auto-commit mode.
            conn.commit();
            System.out.println("success to insert class obj");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }
    public static void main(String[] args){
        String aa= "LINEARRING (0 0, 10 10, 20 20)";
        // replaceFirst treats its first argument as a regex and changes only the first match.
        // "LINEARRING (0 0, 10 10, 20 20)" becomes "LINESTRING (0 0, 10 10, 20 20)".
        String bb = aa.replaceFirst("LINEARRING","LINESTRING");
        System.out.println(bb);
    }
}
