/*
 * Unit tests of the geometry classes with no database: the create factories, WKT and WKB text and
 * byte conversion, spatial operations, cloning and the byte form written by storeBytes and read by
 * loadBytes. Geometries are mostly made from the shared SAMPLES through wkt, always with SRID
 * 4326, and checked against areas, lengths and texts worked out by hand. Byte tests rebuild each
 * sample in a fresh object of its own class and compare both buffers, and check that loadBytes
 * answers -1 for a buffer of another class.
 */
package com.norrolix.geo;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class JGeometryTest {
	/**
	 * Order matters: tests pick samples by index, such as [0] the point, [2] the polygon with one
	 * hole, [4] the multi-line and [6] the collection.
	 */
	static final String[] SAMPLES = { "POINT (1 2)", "LINESTRING (0 0, 3 4)",
			"POLYGON ((0 0, 10 0, 10 10, 0 10, 0 0), (4 4, 4 8, 8 8, 8 4, 4 4))", "MULTIPOINT ((0 0), (1 1))",
			"MULTILINESTRING ((0 0, 1 1), (2 2, 3 3))", "MULTIPOLYGON (((0 0, 1 0, 1 1, 0 0)))",
			"GEOMETRYCOLLECTION (POINT (1 1), LINESTRING (0 0, 1 1))" };

	/**
	 * Answers null for text that cannot be parsed, as wktInAndOut checks.
	 */
	static JGeometry wkt(String text) {
		return new WKT().toJGeometry(text, 4326);
	}

	/**
	 * Coordinates are x,y pairs in turn, so ring(0, 0, 0, 10, ...) gives the points (0 0), (0 10)
	 * and on.
	 */
	static JLineString ring(double... cord) {
		return JGeometry.createLineString(cord, 4326);
	}

	@Test
	public void createsEachGeometryWithItsValues() {
		JPoint point = JGeometry.createPoint(3, 4, 4326);
		assertEquals(4326, point.getSrid());
		assertEquals(0, point.getGeo_dim());
		assertEquals("Point", point.getGeo_type());
		assertEquals("POINT (3 4)", point.getGeo_wkt());
		assertFalse(point.isEmpty());
		assertTrue(point.isSimple());
		assertEquals(3, point.getPoint_x(), 0);
		assertEquals(4, point.getPoint_y(), 0);

		assertEquals(2, JGeometry.createMultiPoint(new double[] { 1, 2, 3, 4 }, 4326).getNum_geos());

		JLineString line = JGeometry.createLineString(new double[] { 0, 0, 3, 4 }, 4326);
		// From (0 0) to (3 4) is sqrt(9 + 16) = 5.
		assertEquals(5, line.getLength(), 0);
		assertEquals(2, line.getNum_points());
		assertEquals(3, line.getEnd_point().getPoint_x(), 0);
		assertFalse(line.isRing());
		JLineString shell = ring(0, 0, 0, 10, 10, 10, 10, 0, 0, 0);
		assertTrue(shell.isRing());
		assertTrue(shell.isClosed());
		assertEquals("LINESTRING (0 0, 0 10, 10 10, 10 0, 0 0)", shell.getGeo_wkt());

		JMultiLineString lines = JGeometry.createMultiLineString(new JLineString[] { line, shell }, 4326);
		// 5 for the line plus 40 for the 10 by 10 shell.
		assertEquals(45, lines.getLength(), 0);
		assertFalse(lines.isClosed());

		JPolygon polygon = JGeometry.createPolygon(shell, new JLineString[] { ring(4, 4, 4, 8, 8, 8, 8, 4, 4, 4) }, 4326);
		assertEquals(84, polygon.getArea(), 0);
		assertEquals(1, polygon.getNum_inter_ring());
		// The shell alone, four sides of 10.
		assertEquals(40, polygon.getExt_ring().getLength(), 0);
		assertEquals(polygon.getJtsGeo().getCentroid().getX(), polygon.getCentroid().getPoint_x(), 0);
		assertTrue(polygon.getJtsGeo().contains(polygon.getPoint_on().getJtsGeo()));

		JMultiPolygon polygons = JGeometry.createMultiPolygon(new JPolygon[] { polygon }, 4326);
		assertEquals(84, polygons.getArea(), 0);
		assertEquals(polygon.getCentroid().getPoint_y(), polygons.getCentroid().getPoint_y(), 0);
		assertEquals(2, JGeometry.createGeometryCollection(new JGeometry[] { point, line }, 4326).getNum_geos());
	}

	@Test
	public void createPolygonRefusesShellOrHoleThatIsNoRing() {
		JLineString open = JGeometry.createLineString(new double[] { 0, 0, 3, 4 }, 4326);
		JLineString shell = ring(0, 0, 0, 10, 10, 10, 10, 0, 0, 0);
		// A shell that is no closed ring, or any such hole, makes createPolygon answer null; a
		// null hole array means no holes.
		assertNull(JGeometry.createPolygon(open, null, 4326));
		assertNull(JGeometry.createPolygon(shell, new JLineString[] { open }, 4326));
		assertEquals(0, JGeometry.createPolygon(shell, null, 4326).getNum_inter_ring());
	}

	@Test
	public void wktInAndOut() {
		JGeometry polygon = wkt(SAMPLES[2]);
		assertTrue(polygon instanceof JPolygon);
		assertEquals(4326, polygon.getSrid());
		assertEquals(SAMPLES[2], new WKT().fromJGeometry(polygon));
		assertNull(wkt("POLYGON ((0 0, 1"));
	}

	@Test
	public void wkbInAndOut() {
		JGeometry line = wkt(SAMPLES[1]);
		JGeometry back = new WKB().toJGeometry(new WKB().fromJGeometry(line), 101);
		assertTrue(back instanceof JLineString);
		assertEquals(101, back.getSrid());
		assertEquals(SAMPLES[1], back.getGeo_wkt());
	}

	@Test
	public void spatialOperations() {
		JGeometry point = wkt("POINT (0 0)");
		JGeometry buffer = point.buffer(1);
		assertEquals(4326, buffer.getSrid());
		// A buffer only approximates a circle with segments, so its area is near pi, not equal.
		assertEquals(Math.PI, ((JPolygon) buffer).getArea(), 0.1);
		// The middle vertex lies 0.01 off the line, within tolerance 0.1, so it is dropped.
		assertEquals("LINESTRING (0 0, 10 0)", wkt("LINESTRING (0 0, 5 0.01, 10 0)").simplify(0.1).getGeo_wkt());
		assertEquals(5, point.distance(wkt("POINT (3 4)")), 0);
		JGeometry hull = wkt("MULTIPOINT ((0 0), (4 0), (0 4), (1 1))").convexHull();
		// (1 1) lies inside the triangle (0 0), (4 0), (0 4), whose area is 4 * 4 / 2 = 8.
		assertEquals(8, ((JPolygon) hull).getArea(), 0);
		JGeometry envelope = wkt("LINESTRING (0 0, 3 4)").getEnvelope();
		// The envelope of (0 0)-(3 4) is a 3 by 4 rectangle.
		assertEquals(12, ((JPolygon) envelope).getArea(), 0);
		assertTrue(envelope.isRectangle());
		assertFalse(hull.isRectangle());
		// Index 1 gives the second point, so indexes start at 0.
		assertEquals("POINT (1 1)", wkt(SAMPLES[3]).getElementAt(1).getGeo_wkt());

		JPolygon polygon = (JPolygon) wkt(SAMPLES[2]);
		JPolygon copy = polygon.clone();
		assertEquals(polygon.getGeo_wkt(), copy.getGeo_wkt());
		// The clone copies the rings and the JTS geometry rather than sharing them.
		assertNotSame(polygon.getExt_ring(), copy.getExt_ring());
		assertNotSame(polygon.getJtsGeo(), copy.getJtsGeo());
	}

	@Test
	public void byteFormRoundTripsEveryClass() throws Exception {
		for (String sample : SAMPLES) {
			JGeometry geo = wkt(sample);
			byte[] buf = geo.storeBytes();
			// loadBytes answers how many bytes it read, which must be the whole buffer.
			JGeometry back = geo.getClass().getDeclaredConstructor().newInstance();
			assertEquals(sample, buf.length, back.loadBytes(buf, 0));
			assertArrayEquals(sample, buf, back.storeBytes());
			assertEquals(4326, back.buffer(1).getSrid());
			assertNotNull(new WKB().fromJGeometry(back));
		}
		JGeometry plain = new JGeometry(wkt(SAMPLES[0]).getJtsGeo());
		byte[] buf = plain.storeBytes();
		assertEquals(buf.length, new JGeometry().loadBytes(buf, 0));

		StringBuilder longLine = new StringBuilder("LINESTRING (0 0");
		// 5000 points test that a long coordinate list loads back whole.
		for (int i = 1; i < 5000; i++) longLine.append(", ").append(i).append(' ').append(i);
		JGeometry line = wkt(longLine + ")");
		buf = line.storeBytes();
		JLineString back = new JLineString();
		assertEquals(buf.length, back.loadBytes(buf, 0));
		assertEquals(line.getGeo_wkt(), back.getGeo_wkt());
	}

	@Test
	public void multiLineKeepsItsLengthInTheByteForm() {
		JMultiLineString lines = new JMultiLineString();
		lines.loadBytes(wkt(SAMPLES[4]).storeBytes(), 0);
		// Two segments of length sqrt 2 each give 2 * sqrt 2 = 2.8284271247461903.
		assertEquals(2.8284271247461903, lines.getLength(), 0);
	}

	@Test
	public void loadBytesRefusesAnotherClassesBuffer() {
		byte[] point = wkt(SAMPLES[0]).storeBytes();
		assertEquals(-1, new JLineString().loadBytes(point, 0));
		assertEquals(-1, new JGeometry().loadBytes(point, 0));
		assertEquals(-1, new JMultiPoint().loadBytes(wkt(SAMPLES[6]).storeBytes(), 0));
	}
}
