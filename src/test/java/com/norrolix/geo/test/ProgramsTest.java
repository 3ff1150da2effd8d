/*
 * Runs the example programs' main methods with System.out captured and checks what they print. run
 * swaps System.out for an in-memory UTF-8 stream, calls main with no arguments and restores the
 * old stream in finally even when main throws. The database test fills BUILDINGS with a square and
 * a point, then expects Snippet to print only the square and leave it in TT1, and Test2 to print
 * attribute listings.
 */
package com.norrolix.geo.test;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import com.norrolix.geo.JGeometry;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.WKTReader;

import dm.sql.STRUCT;

public class ProgramsTest {
	interface Program {
		void main(String[] args) throws Exception;
	}

	static String run(Program program) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes each printed line reach buf before it is read.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			program.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		return buf.toString("UTF-8");
	}

	@Test
	public void testWKTBPrintsTheLine() throws Exception {
		assertTrue(run(TestWKTB::main).startsWith("Geometry 1: com.norrolix.geo.JLineString"));
	}

	@Test
	public void testPrintsTheRename() throws Exception {
		assertEquals("LINESTRING (0 0, 10 10, 20 20)", run(com.norrolix.geo.test.Test::main).trim());
	}

	@Test
	public void snippetAndTest2ReadTheFootprints() throws Exception {
		Class.forName("dm.jdbc.driver.DmDriver");
		Connection conn = DriverManager.getConnection("jdbc:dm://localhost:5236", "SYSDBA", "SYSDBA");
		// Both tables are emptied so BUILDINGS holds just the two rows below and TT1's first row
		// is the one Snippet writes.
		conn.createStatement().execute("delete from BUILDINGS; delete from TT1");
		PreparedStatement ps = conn.prepareStatement("insert into BUILDINGS (FOOTPRINT) values (?)");
		for (String wkt : new String[] { "POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))", "POINT (3 4)" }) {
			Geometry jtsGeo = new WKTReader().read(wkt);
			jtsGeo.setSRID(4326);
			ps.setObject(1, JGeometry.store(new JGeometry(jtsGeo), conn));
			ps.execute();
		}

		assertEquals("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))", run(Snippet::main).trim());
		ResultSet rs = conn.createStatement().executeQuery("select * from TT1");
		assertTrue(rs.next());
		assertEquals("POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0))", JGeometry.load((STRUCT) rs.getObject(1)).getGeo_wkt());

		String out = run(Test2::main);
		assertTrue(out, out.contains("JAVA_OBJECT"));
		// TypeData prints as "type: value", so this is a type name ending in .ST_GEOMETRY followed
		// by the SRID attribute.
		assertTrue(out, out.contains(".ST_GEOMETRY\nINT: 4326\n"));
		assertTrue(out, out.contains("f1-> 4326 f2-> 2"));
		assertTrue(out, out.contains("f1-> 4326 f2-> 0"));
	}
}
