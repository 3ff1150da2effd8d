/*
 * Reads the first FOOTPRINT value from BUILDINGS through the dm JDBC driver, converts that STRUCT
 * into a JGeometry and prints its WKT, then turns the geometry back into a STRUCT and inserts it
 * into tt1. The connection is closed in the finally block whether or not a step fails.
 */
package com.norrolix.geo.test;

import com.norrolix.geo.JGeometry;

import dm.sql.STRUCT;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Snippet {
    public static void main(String[] args){
        Connection conn = null;
        String jdbcurl = "jdbc:dm://127.0.0.1:5236";
        String userName = "SYSDBA";
        String pwd = "SYSDBA";
        try {
            // Loading the driver class registers it with DriverManager. If loading fails, the
            // error is only printed, and getConnection then raises an SQLException.
            Class.forName("dm.jdbc.driver.DmDriver");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            conn = DriverManager.getConnection(jdbcurl,userName,pwd);
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery("select FOOTPRINT from BUILDINGS;");
            // Only the first row's geometry is used. Any further rows are ignored.
            rs.next();
            STRUCT struct = (STRUCT) rs.getObject(1);
            JGeometry geo = JGeometry.load(struct);
            System.out.println(geo.getGeo_wkt());
            // store builds a new STRUCT for this connection, and that STRUCT is then bound as the
            // insert's single parameter.
            struct = JGeometry.store(geo,conn);
            PreparedStatement ps = conn.prepareStatement("insert into tt1 values(?);");
            ps.setObject(1,struct);
            ps.execute();

        } catch (SQLException throwables) {
            throwables.printStackTrace();
        } finally {
            // Closing the connection also closes its statements and result set.
            try {
                // conn stays null when getConnection threw, so there is nothing to close.
                if (conn != null) conn.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
