/*
 * Round-trip tests of JGeometry.store and JGeometry.load against a database, sharing one
 * connection that connect opens once before all tests. They reuse JGeometryTest's samples and wkt
 * helper, and check the SQL type of a stored value, that a loaded value keeps its concrete class,
 * byte form and SRID, and that load answers null for an abstract type or wrongly nested
 * attributes.
 */
package com.norrolix.geo;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.BeforeClass;
import org.junit.Test;

import dm.jdbc.driver.DmdbConnection;
import dm.sql.STRUCT;
import dm.sql.StructDescriptor;

public class DatabaseTest {
	static Connection conn;

	@BeforeClass
	public static void connect() throws Exception {
		Class.forName("dm.jdbc.driver.DmDriver");
		conn = DriverManager.getConnection("jdbc:dm://localhost:5236", "SYSDBA", "SYSDBA");
	}

	@Test
	public void storeWritesAStructIntoATable() throws SQLException {
		// Emptying tt1 first makes the one row read below the row inserted here.
		conn.createStatement().execute("delete from tt1");
		PreparedStatement ps = conn.prepareStatement("insert into tt1 values(?)");
		ps.setObject(1, JGeometry.store(JGeometryTest.wkt(JGeometryTest.SAMPLES[2]), conn));
		ps.execute();
		ResultSet rs = conn.createStatement().executeQuery("select * from tt1");
		assertTrue(rs.next());
		STRUCT struct = (STRUCT) rs.getObject(1);
		assertTrue(struct.getSQLTypeName().endsWith(".ST_POLYGON"));
		// SAMPLES[2] is a 10 by 10 square with a 4 by 4 hole, so the area is 100 - 16 = 84.
		assertEquals(84, ((JPolygon) JGeometry.load(struct)).getArea(), 0);
	}

	@Test
	public void loadGivesTheConcreteClassOfEachType() throws Exception {
		for (String sample : JGeometryTest.SAMPLES) {
			JGeometry geo = JGeometryTest.wkt(sample);
			JGeometry back = JGeometry.load(JGeometry.store(geo, conn));
			assertSame(sample, geo.getClass(), back.getClass());
			assertArrayEquals(sample, geo.storeBytes(), back.storeBytes());
			assertEquals(4326, back.buffer(1).getSrid());
			assertNotNull(new WKB().fromJGeometry(back));
		}
		// A JGeometry made straight from a JTS geometry must load back as JGeometry itself, not a
		// subclass.
		JGeometry plain = new JGeometry(JGeometryTest.wkt(JGeometryTest.SAMPLES[0]).getJtsGeo());
		assertEquals(JGeometry.class, JGeometry.load(JGeometry.store(plain, conn)).getClass());
	}

	@Test
	public void loadRefusesAbstractTypesAndMismatchedNesting() throws SQLException {
		DmdbConnection dm = (DmdbConnection) conn;
		// Attribute values in type order; the STRUCT constructor turns each nested Object[] into a
		// STRUCT of that attribute's type.
		Object[] geometry = { 4326, 0, "Point", 0, 1, "POINT (1 2)" };
		Object[] point = { geometry, 1.0, 2.0 };
		Object[] curve = { geometry, point, point, 0, 1.0, 0 };
		assertNull(JGeometry.load(new STRUCT(StructDescriptor.createDescriptor("ST_CURVE", dm), dm, curve)));
		STRUCT pointStruct = new STRUCT(StructDescriptor.createDescriptor("ST_POINT", dm), dm, point);
		// The point STRUCT is kept as is, so an ST_POINT stands where ST_POINT's first attribute
		// expects its geometry part.
		Object[] wrongNesting = { pointStruct, 1.0, 2.0 };
		assertNull(JGeometry.load(new STRUCT(StructDescriptor.createDescriptor("ST_POINT", dm), dm, wrongNesting)));
	}

	@Test(expected = SQLException.class)
	public void createDescriptorRefusesAnUnknownType() throws SQLException {
		StructDescriptor.createDescriptor("ST_NOSUCHTYPE", (DmdbConnection) conn);
	}
}
