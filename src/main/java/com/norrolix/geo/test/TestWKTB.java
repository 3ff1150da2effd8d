/*
 * Builds a multipoint from a flat coordinate array and a polygon from a shell ring and one hole
 * ring. It then parses WKT into a JGeometry, encodes it to WKB bytes, and decodes those bytes
 * again. Only the WKT-parsed geometry is printed.
 */
package com.norrolix.geo.test;

import com.norrolix.geo.JGeometry;
import com.norrolix.geo.JLineString;
import com.norrolix.geo.WKB;
import com.norrolix.geo.WKT;

public class TestWKTB {

  public static void main(String [] args)
  {
    double [] nums = {0.0, 0.0, 10.0, 10.0};
    JGeometry.createMultiPoint(nums, 101);

    // The coordinates are flat x,y pairs: ten numbers give five points, and the first and last
    // point are equal, which closes the ring.
    double[] line_nums = {0.0, 0.0, 0.0, 10.0, 10.0, 10.0, 10.0, 0.0, 0.0, 0.0};
    JLineString shellLine = JGeometry.createLineString(line_nums, 101);
    double [] inner_nums ={4, 4 , 4 ,8 ,8 ,8, 8, 4, 4, 4};
    JLineString holeLine = JGeometry.createLineString(inner_nums, 101);
    JLineString []  holes = {holeLine};
    JGeometry.createPolygon(shellLine, holes, 101);

    WKT wkt = new WKT();
    JGeometry geo = wkt.toJGeometry("LINESTRING (0 0, 10 10, 20 20)", 101);
    WKB wkb = new WKB();
    byte[] buf = wkb.fromJGeometry(geo);
    wkb.toJGeometry(buf, 101);

    System.out.println("Geometry 1: " + geo);

  }

}
