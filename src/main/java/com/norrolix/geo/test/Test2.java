/*
 * A shared connection is opened in a static initializer. class_col_test queries the FOOTPRINT
 * column of BUILDINGS, reports the column's JDBC type code and type name, and then handles every
 * row. For each row it converts the STRUCT with JGeometry.load, prints the SQL type name and the
 * first attribute's type data, and prints the first two attributes. Try-with-resources closes the
 * statement and the result set. main runs the test once.
 */
package com.norrolix.geo.test;

import com.norrolix.geo.JGeometry;

import dm.sql.STRUCT;
import dm.sql.TypeData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class Test2 {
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
        String sql = "select FOOTPRINT from BUILDINGS;";
        try (PreparedStatement pstmt = conn.prepareStatement(sql);
                ResultSet rs = pstmt.executeQuery()) {
            ResultSetMetaData rsmd = rs.getMetaData();

            // 判断 f2 列的SQL类型，并用Types类定义的常量打印:Types.STRUCT
            int sqlType = rsmd.getColumnType(1);
            // JDBC reports columns of user-defined object types as Types.STRUCT.
            if (sqlType == Types.STRUCT) {
                System.out.println("f2 列SQL类型为：Types.STRUCT");
            }
            //打印出类对象的名称
            String typeName = rsmd.getColumnTypeName(1);
            System.out.println("f2 列SQL类型名称为：" + typeName);

            while (rs.next()) {
                STRUCT struct = (STRUCT)rs.getObject(1);
                // The returned geometry is discarded. The call only runs the conversion, and any
                // exception it throws propagates.
                JGeometry.load(struct);
                // The dot is escaped because split takes a regex. Index 2 requires at least three
                // dot-separated parts: "A.B.C" yields "C", while fewer parts throw
                // ArrayIndexOutOfBoundsException.
                String geoClassName = struct.getSQLTypeName().split("\\.")[2];
                System.out.println(struct.getSQLTypeName());
                Object[] atts = struct.getAttributes();
                TypeData[] dataTypes = struct.getAttribsTypeData();
                System.out.println(dataTypes[0].toString());
                // The casts require the first two attributes to be Integer values. Otherwise a
                // ClassCastException is thrown, which the SQLException handler does not catch.
                System.out.println("成员变量分别为：f1-> " + (Integer)atts[0] + " f2-> " + (Integer)atts[1]);
            }
            // This line is printed after the loop, even when the query returned no rows.
            System.out.println("success to insert class obj");
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

    }
    public static void main(String[] args){
        class_col_test();
        System.out.println("test...");
    }
}
