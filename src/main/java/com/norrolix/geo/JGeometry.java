/*
 * Wraps a JTS geometry together with the flat attributes the database stores for it (SRID,
 * dimension, type name, empty and simple flags, WKT), and moves it between three forms: JTS
 * objects, database STRUCT values and a byte layout. Static factories build a JTS geometry, tag it
 * with the SRID, pass it through ConvertionUtil.JtsGeo2DmGeo, and cast the wrapper only if its
 * reported class name matches. load picks a subclass from the STRUCT's type name and lets that
 * subclass's innerLoad fill it. Both loaders end by parsing the WKT back into JTS so the spatial
 * methods can work. The two static maps give every class name a numeric id for the byte layout's
 * class head.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.ClobField;
import com.norrolix.geo.internal.GeoClass;
import com.norrolix.geo.internal.IntField;
import com.norrolix.geo.internal.StringField;
import com.norrolix.geo.util.ConvertionUtil;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;
import com.vividsolutions.jts.geom.impl.PackedCoordinateSequenceFactory;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;
import com.vividsolutions.jts.simplify.DouglasPeuckerSimplifier;

import dm.jdbc.driver.DmdbClob;
import dm.jdbc.driver.DmdbConnection;
import dm.sql.STRUCT;
import dm.sql.StructDescriptor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class JGeometry implements Cloneable {
	/**
	 * Order matters: the static block gives each constant its position plus one as id, so
	 * ST_GEOMETRY gets 3 and ST_LINESTRING gets 4, and those ids are written into stored bytes;
	 * reordering or inserting constants changes the ids that stored data refers to.
	 */
	protected enum GeosClassName { ST_CURVE, ST_GEOMCOLLECTION, ST_GEOMETRY, ST_LINESTRING, ST_MULTICURVE, 
		ST_MULTILINESTRING, ST_MULTIPOINT, ST_MULTIPOLYGON, ST_MULTISURFACE, ST_POINT, ST_POLYGON, ST_SURFACE };
	/**
	 * Both maps are filled once by the static block with the same GeoClass objects; loadBytes
	 * looks classes up by id and storeBytes by name.
	 */
	protected static Map<Integer, GeoClass> geosIdMap = new HashMap<Integer, GeoClass>();
	protected static Map<String, GeoClass> geosNameMap = new HashMap<String, GeoClass>();
	private static int GEOS_COUNT = GeosClassName.values().length;
	static {
		// ids start at 1, so a zeroed class head names no class
		for (int i = 0; i < GEOS_COUNT; ++i) {
			GeoClass geoCls = new GeoClass(GeosClassName.values()[i].name(), i + 1, 1);
			geosIdMap.put(geoCls.getId(), geoCls);
			geosNameMap.put(geoCls.getName(), geoCls);
		}
	}
	
	/**
	 * connection to the db
	 */
	private static Connection db_conn;
	
	/**
	 * the factory that jts uses to construct geometrys
	 */
	private static GeometryFactory geoFactory = new GeometryFactory();
	
	private int srid;
	
	private int geo_dim;
	
	private String geo_type;
	
	/**
	 * Empty and simple are kept as 1 or 0 ints, matching the integer attributes of the stored
	 * struct; isEmpty and isSimple test for exactly 1.
	 */
	private int geo_isempty;
	
	private int geo_issimple;
	
	/**
	 * the geometry as wkt text
	 */
	private String geo_wkt;
	
	/**
	 * the jts geomery 
	 */
	private Geometry jtsGeo;
	
	public JGeometry() {
		
	}
	
	/**
	 * Copies every stored attribute from the JTS geometry and keeps the geometry itself, so this
	 * path needs no WKT parse. getClsTypeName is dispatched to the runtime subclass, so a subclass
	 * reporting ST_GEOMCOLLECTION takes the first branch even though its own fields are not yet
	 * set.
	 */
	public JGeometry(Geometry jtsGeo) {
		this.srid = jtsGeo.getSRID();
		this.geo_dim = jtsGeo.getDimension();
		this.geo_type = jtsGeo.getGeometryType();
		this.geo_isempty = jtsGeo.isEmpty() ? 1 : 0;
		// geometry collections are always marked as not simple
		if (this.getClsTypeName().equals(JGeometry.GeosClassName.ST_GEOMCOLLECTION.name())) {
			geo_issimple = 0;
		} else {
			geo_issimple = jtsGeo.isSimple() ? 1 : 0;
		}
		this.geo_wkt = jtsGeo.toText();
		this.jtsGeo = jtsGeo;
	}
	
	/**
	 * Chooses the subclass from the third dot-separated segment of the SQL type name, e.g. a name
	 * ending in .ST_POINT gives a JPoint, then lets its innerLoad read the attributes. Returns
	 * null for a null struct, a name with fewer than three segments, a segment that is no
	 * GeosClassName constant (valueOf throws and is caught below), a class with no case here such
	 * as ST_CURVE, or a failed innerLoad.
	 */
	public static JGeometry load(STRUCT struct) {
		if (struct == null) {
			return null;
		}
		JGeometry geo = null;
        try {
            String sqlTypeName = struct.getSQLTypeName();
            String geoClassName = sqlTypeName.split("\\.")[2];
            switch (GeosClassName.valueOf(geoClassName)) {
            case ST_GEOMCOLLECTION:
            	geo = new JGeomCollection();
            	break;
            case ST_GEOMETRY:
            	geo = new JGeometry();
            	break;
            case ST_LINESTRING:
            	geo = new JLineString();
            	break;
            case ST_MULTILINESTRING:
            	geo = new JMultiLineString();
            	break;
            case ST_MULTIPOINT:
            	geo = new JMultiPoint();
            	break;
            case ST_MULTIPOLYGON:
            	geo = new JMultiPolygon();
            	break;
            case ST_POINT:
            	geo = new JPoint();
            	break;
            case ST_POLYGON:
            	geo = new JPolygon();
            	break;
            default:
            	return null;
            }
        } catch (Exception e) {
			e.printStackTrace();
        	return null;
		}
        return geo.innerLoad(struct) ? geo : null;
	}
	/**
	 * create point
	 * 
	 * @param x
	 * @param y
	 * @param srid
	 * @return
	 */
	public static JPoint createPoint(double x, double y, int srid) {
		// Uses a fresh factory rather than geoFactory; the result goes through the same
		// convert-then-check-name path as the other factories, so a conversion to any other class
		// yields null.
		GeometryFactory fact = new GeometryFactory();
		Point point = fact.createPoint(new Coordinate(x, y));
		if (point == null) {
			return null;
		}
		point.setSRID(srid);
		JGeometry retGeo = ConvertionUtil.JtsGeo2DmGeo(point);
		if (retGeo.getClsTypeName().equals(GeosClassName.ST_POINT.name())) {
			return (JPoint) retGeo;
		} else {
			return null;
		}
	}
	
	/**
	 * createMultiPoint
	 * 
	 * @param cord the point coordinate list
	 * @param srid
	 * @return
	 */
	public static JMultiPoint createMultiPoint(double[] cord, int srid) {
		if (cord == null) {
			return null;
		}
		PackedCoordinateSequenceFactory factory = new PackedCoordinateSequenceFactory();
		// Dimension 2 reads cord as flat x,y pairs: {0,0, 3,4} gives the two points (0,0) and
		// (3,4).
		CoordinateSequence seq = factory.create(cord, 2);
		MultiPoint multiPoint = geoFactory.createMultiPoint(seq);
		if (multiPoint == null) {
			return null;
		}
		multiPoint.setSRID(srid);
		JGeometry retGeo = ConvertionUtil.JtsGeo2DmGeo(multiPoint);
		if (retGeo.getClsTypeName().equals(GeosClassName.ST_MULTIPOINT.name())) {
			return (JMultiPoint) retGeo;
		} else {
			return null;
		}
	}
	
	/**
	 * createLineString
	 * 
	 * @param cord the points coordinate
	 * @param srid
	 * @return
	 */
	public static JLineString createLineString(double[] cord, int srid) {
		if (cord == null) {
			return null;
		}
		PackedCoordinateSequenceFactory factory = new PackedCoordinateSequenceFactory();
		CoordinateSequence seq = factory.create(cord, 2);
		LineString line = geoFactory.createLineString(seq);
		// A closed line is rebuilt as a LinearRing from the same sequence, because createPolygon
		// accepts only wrappers whose JTS geometry is a LinearRing; an open line stays a plain
		// LineString. getGeo_wkt later rewrites the ring's WKT tag back to LINESTRING.
		if (line.isRing()) {
			line = geoFactory.createLinearRing(seq);
		}
		if (line == null) {
			return null;
		}
		line.setSRID(srid);
		JGeometry retGeo = ConvertionUtil.JtsGeo2DmGeo(line);
		// This name check applies to rings as well, so a ring is returned only if its wrapper
		// reports ST_LINESTRING.
		if (retGeo.getClsTypeName().equals(GeosClassName.ST_LINESTRING.name())) {
			return (JLineString)retGeo;
		} else {
			return null;
		}
	}
	
	/**
	 * createMultiLineString
	 * 
	 * @param lines
	 * @param srid
	 * @return
	 */
	public static JMultiLineString createMultiLineString(JLineString[] lines, int srid) {
		if (lines == null) {
			return null;
		}
		LineString[] jtsLines = new LineString[lines.length];
		for (int i = 0; i < jtsLines.length; ++i) {
			jtsLines[i] = (LineString) lines[i].getJtsGeo();
		}
		MultiLineString multiLineString = geoFactory.createMultiLineString(jtsLines);
		if (multiLineString == null) {
			return null;
		}
		multiLineString.setSRID(srid);
		JGeometry retGeo = ConvertionUtil.JtsGeo2DmGeo(multiLineString);
		if (retGeo.getClsTypeName().equals(GeosClassName.ST_MULTILINESTRING.name())) {
			return (JMultiLineString)retGeo;
		} else {
			return null;
		}
	}
	
	/**
	 * createPolygon
	 * 
	 * @param shell
	 * @param holes
	 * @param srid
	 * @return
	 */
	public static JPolygon createPolygon(JLineString shell, JLineString[] holes, int srid) {
		if (shell == null) {
			return null;
		}
		Geometry jtsShell = shell.getJtsGeo();
		// The shell and every hole must be closed rings as built by createLineString; any open
		// line makes the whole call return null. A null holes array gives a polygon without holes.
		if (!(jtsShell instanceof LinearRing)){
			return null;
		}
		LinearRing[] jtsHoles = null;
		if (holes != null) {
			jtsHoles = new LinearRing[holes.length];
			Geometry jtsHole = null;
			for (int i = 0; i < jtsHoles.length; ++i) {
				jtsHole = holes[i].getJtsGeo();
				if (!(jtsHole instanceof LinearRing)){
					return null;
				}
				jtsHoles[i] = (LinearRing) jtsHole;
			}
		}
		Polygon polygon = geoFactory.createPolygon((LinearRing)jtsShell, jtsHoles);
		if (polygon == null) {
			return null;
		}
		polygon.setSRID(srid);
		JGeometry retGeo = ConvertionUtil.JtsGeo2DmGeo(polygon);
		if (retGeo.getClsTypeName().equals(GeosClassName.ST_POLYGON.name())) {
			return (JPolygon)retGeo;
		} else {
			return null;
		}
	}
	
	/**
	 * createMultiPolygon
	 * 
	 * @param polygons
	 * @param srid
	 * @return
	 */
	public static JMultiPolygon createMultiPolygon(JPolygon[] polygons, int srid) {
		if (polygons == null) {
			return null;
		}
		Polygon[] jtsPolygons = new Polygon[polygons.length];
		for (int i = 0; i < polygons.length; ++i) {
			jtsPolygons[i] = (Polygon) polygons[i].getJtsGeo();
		}
		MultiPolygon multiPolygon = geoFactory.createMultiPolygon(jtsPolygons);
		if (multiPolygon == null) {
			return null;
		}
		multiPolygon.setSRID(srid);
		JGeometry retGeo = ConvertionUtil.JtsGeo2DmGeo(multiPolygon);
		if (retGeo.getClsTypeName().equals(GeosClassName.ST_MULTIPOLYGON.name())) {
			return (JMultiPolygon) retGeo;
		} else {
			return null;
		}
	}
	
	/**
	 * createGeometryCollection
	 * 
	 * @param geoms
	 * @param srid
	 * @return
	 */
	public static JGeomCollection createGeometryCollection(JGeometry[] geoms, int srid) {
		if (geoms == null) {
			return null;
		}
		Geometry[] jtsGeometry = new Geometry[geoms.length];
		for (int i = 0; i < geoms.length; ++i) {
			// Elements may be of any wrapper type; only their JTS geometries are collected.
			jtsGeometry[i] = geoms[i].getJtsGeo();
		}
		GeometryCollection gc = geoFactory.createGeometryCollection(jtsGeometry);
		if (gc == null) {
			return null;
		}
		gc.setSRID(srid);
		JGeometry retGeo = ConvertionUtil.JtsGeo2DmGeo(gc);
		if (retGeo.getClsTypeName().equals(GeosClassName.ST_GEOMCOLLECTION.name())) {
			return (JGeomCollection) retGeo;
		} else {
			return null;
		}
	}
	
	/**
	 * store
	 * 
	 * @param geo
	 * @param con
	 * @return
	 */
	public static STRUCT store(JGeometry geo, Connection con) {
		try {
			// The descriptor is chosen by the runtime class name from getClsTypeName, and
			// innerStore supplies attributes in the matching order, with subclasses nesting their
			// parent's array as the first attribute. con must be a DmdbConnection, otherwise the
			// cast throws ClassCastException, which this catch does not cover. Returns null when
			// innerStore does or an SQLException occurs.
			StructDescriptor desc = StructDescriptor.createDescriptor(geo.getClsTypeName(), (DmdbConnection) con);
			Object[] data = geo.innerStore();
			if (data == null) {
				return null;
			}
			STRUCT struct = new STRUCT(desc, (DmdbConnection) con, data);
			return struct;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * get class type name.
	 * 
	 * @return
	 * @see: GeosClassName
	 */
	protected String getClsTypeName() {
		return GeosClassName.ST_GEOMETRY.name();
	}
	
	/**
	 * check whether the object is null.
	 * if the object is not null, skip over its two flag bytes
	 * 
	 * @param buf
	 * @param off
	 * @return: -1 indicates it's null, !-1 indicates the offset of its contents
	 */
	protected int checkNull(byte[] buf, int off) {
		byte cls_flag = ConvertionUtil.getByte(buf, off);
		if (cls_flag != 1) {
			return -1;
		}
		off++;
		byte null_flag = ConvertionUtil.getByte(buf, off);
		if (null_flag == 0) {
			return -1;
		}
		off++;
		return off;
	}
	
	/**
	 * innerLoad.
	 * Function: Load data into java object
	 * success: true
	 * failed: false
	 *
	 * @param struct the struct object
	 * @return success or failed
	 */
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_GEOMETRY.name())) {
				return false;
			}
		
			Object[] objs = struct.getAttributes();
			this.srid = (Integer) objs[0];
			this.geo_dim = (Integer) objs[1];
			this.geo_type = (String) objs[2];
			this.geo_isempty = (Integer) objs[3];
			this.geo_issimple = (Integer) objs[4];
			DmdbClob clob_wkt = (DmdbClob) objs[5];
			// JDBC CLOB positions are 1-based, so starting at 1 with the full length reads the
			// whole text.
			this.geo_wkt = clob_wkt.getSubString(1L, clob_wkt.getLobLen());
			readJtsGeo();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * load bytes.
	 * Function: load class objects from byte[] bufer
	 * success: offset (0 or +)
	 * failed: -1
	 * 
	 * @param buf the byte array buffer
	 * @param off offset start position
	 * @return success or failed
	 */
	protected int loadBytes(byte[] buf, int off) {
		try {
			// load class header first
			JGeometry.ClassHead clsHead = JGeometry.ClassHead.load(buf, off);
			if (clsHead == null) {
				return -1;
			}
	        GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
	        if (geoCls == null || 
	        		GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_GEOMETRY) {
	        	return -1;
	        }
	        off += JGeometry.ClassHead.headSize();
	        // load fields
	        IntField sridField = IntField.load(buf, off);
	        this.srid = sridField.value;
	        off += sridField.getOffset();
	        IntField dimField = IntField.load(buf, off);
	        this.geo_dim = dimField.value;
	        off += dimField.getOffset();
	        StringField strField = StringField.load(buf, off);
	        this.geo_type = strField.value;
	        off += strField.getOffset();
	        IntField emptyField = IntField.load(buf, off);
	        this.geo_isempty = emptyField.value;
	        off += emptyField.getOffset();
	        IntField issimpleField = IntField.load(buf, off);
	        this.geo_issimple = issimpleField.value;
	        off += issimpleField.getOffset();
	        ClobField clobField = ClobField.load(buf, off);
	        this.geo_wkt = clobField.value;
			off += clobField.getOffset();
			
			// Done only after all fields are read, since the parse needs both the WKT and the
			// SRID.
			readJtsGeo();
	        return off;
		} catch (ArrayIndexOutOfBoundsException e) {
			return -1;
		}
	}
	
	/**
	 * Parses the loaded WKT into jtsGeo, with the loaded srid. A parse failure is only printed:
	 * jtsGeo stays unset, so the spatial methods below return null, 0 or false.
	 */
	private void readJtsGeo() {
		try {
			jtsGeo = new WKTReader().read(this.geo_wkt);
			jtsGeo.setSRID(this.srid);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * inner store
	 * Function: convert object to sql object
	 * success: object[] represent class data
	 * failed: null
	 * 
	 * @return array
	 */
	protected Object[] innerStore() {
		// The order must match the positions innerLoad reads: srid, dimension, type, empty,
		// simple, WKT.
		Object obj[]= {srid,geo_dim,geo_type,geo_isempty,geo_issimple,geo_wkt};
		return obj;
	}
	
	/**
	 * store bytes
	 * Function: convert the object to byte[] buffer
	 * 
	 * @return byte[] buffer
	 */
	protected byte[] storeBytes() {
		int offset = 0;
		// getBytes uses the platform default charset, so each field is sized by its byte count
		// rather than its character count.
		byte[] type = this.geo_type.getBytes();
		byte[] wkt = this.geo_wkt.getBytes();
		// The type's byte size is cast to short, so it must fit in a short; the WKT's is an int.
		StringField strField = new StringField((byte)1, (short)type.length, type);
		ClobField clobField = new ClobField((byte)1, wkt.length, wkt);
		
		// The total is the 13-byte class head, four int fields (srid, dimension, empty, simple),
		// plus the string and CLOB fields' own sizes. The length recorded in the head therefore
		// covers the whole buffer, head included.
		int length = JGeometry.ClassHead.headSize() // class head
				+ IntField.INT_FIELD_SIZE*4 + strField.getOffset() + clobField.getOffset(); // fields
		byte[] buf = new byte[length];
		GeoClass geoCls = JGeometry.geosNameMap.get(GeosClassName.ST_GEOMETRY.name());
		JGeometry.ClassHead clsHead = new JGeometry.ClassHead((byte)0, length, geoCls.getId(), geoCls.getVersion());
		offset = clsHead.store(buf, offset);
		
		// Each int field is declared with a 4-byte length, in the order loadBytes reads them back.
		IntField sridField = new IntField((byte)1, (short)4, this.srid);
		offset = sridField.store(buf, offset);
		IntField dimField = new IntField((byte)1, (short)4, this.geo_dim);
		offset = dimField.store(buf, offset);
		offset = strField.store(buf, offset);
		IntField emptyField = new IntField((byte)1, (short)4, this.geo_isempty);
		offset = emptyField.store(buf, offset);
		IntField issimpleField = new IntField((byte)1, (short)4, this.geo_issimple);
		offset = issimpleField.store(buf, offset);
		offset = clobField.store(buf, offset);
			
		return buf;
	}

	public int getSrid() {
		return srid;
	}
	
	public int getGeo_dim() {
		return geo_dim;
	}
	
	public String getGeo_type() {
		return geo_type;
	}
	
	public boolean isEmpty() {
		return this.geo_isempty == 1;
	}
	
	public boolean isSimple() {
		return this.geo_issimple == 1;
	}
	
	public String getGeo_wkt() {
		if (this.geo_wkt == null) {
			return null;
		}
		// JTS writes a LinearRing as LINEARRING, so rings made by createLineString are shown as
		// LINESTRING instead; only the first occurrence in the text is replaced.
		return this.geo_wkt.replaceFirst("LINEARRING", "LINESTRING");
	}
	
	public JGeometry buffer(double width) {
		if (jtsGeo == null) return null;
		Geometry geo = jtsGeo.buffer(width);
		// The JTS operation result is given the source SRID before conversion.
		geo.setSRID(jtsGeo.getSRID());
		return ConvertionUtil.JtsGeo2DmGeo(geo);
	}
	
	public JGeometry simplify(double threshold) {
		if (jtsGeo == null) return null;
		// Douglas-Peucker simplification: vertices lying within threshold of the simplified line
		// are dropped, and the result keeps the source SRID.
		Geometry geo = DouglasPeuckerSimplifier.simplify(jtsGeo, threshold);
		geo.setSRID(jtsGeo.getSRID());
		return ConvertionUtil.JtsGeo2DmGeo(geo);
	}
	
	public double distance(JGeometry geo) {
		// Returns 0 rather than failing when either side is null or has no parsed JTS geometry.
		if (jtsGeo == null || geo == null || geo.getJtsGeo() == null) return 0;
		return jtsGeo.distance(geo.getJtsGeo());
	}
	
	public JGeometry convexHull() {
		if (jtsGeo == null) return null;
		Geometry geo = jtsGeo.convexHull();
		geo.setSRID(jtsGeo.getSRID());
		return ConvertionUtil.JtsGeo2DmGeo(geo);
	}
	
	public JGeometry getEnvelope() {
		if (jtsGeo == null) return null;
		Geometry geo = jtsGeo.getEnvelope();
		geo.setSRID(jtsGeo.getSRID());
		return ConvertionUtil.JtsGeo2DmGeo(geo);
	}
	
	public boolean isRectangle() {
		if (jtsGeo == null) return false;
		return jtsGeo.isRectangle();
	}
	
	/**
	 * super.clone copies fields shallowly, so the JTS geometry is cloned separately; changes to
	 * one copy's geometry then do not reach the other.
	 */
	public JGeometry clone() {
		JGeometry geo = null;
		try {
			geo = (JGeometry) super.clone();
			if (jtsGeo != null) {
				geo.jtsGeo = (Geometry) jtsGeo.clone();
			}
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return geo;
	}
	
	public JGeometry getElementAt(int i) {
		if (jtsGeo == null) return null;
		// For a non-collection JTS geometry, getGeometryN returns the geometry itself for any i;
		// for a collection, i must be a valid element index.
		Geometry geo = jtsGeo.getGeometryN(i);
		return ConvertionUtil.JtsGeo2DmGeo(geo);
	}
	
	/**
	 * Package-private so the factories can reach the JTS geometry held by other wrappers.
	 */
	Geometry getJtsGeo() {
		return jtsGeo;
	}
	
	/**
	 * Class descriptor
	 */
	static class ClassHead {
		private static final int CLASS_HEAD_SIZE = 1 + 4 + 4 + 4;
		byte exist;
		int cls_length;
		int cls_id;
		int cls_version;
		
		public ClassHead(byte exist, int length, int cls_id, int cls_version) {
			this.exist = exist;
			this.cls_length = length;
			this.cls_id = cls_id;
			this.cls_version = cls_version;
		}
		
		public int store(byte[] buf, int off) {
			buf[off] = this.exist;
			off += 1;
			ConvertionUtil.setInt(buf, off, this.cls_length);
			off += 4;
			ConvertionUtil.setInt(buf, off, this.cls_id);
			off += 4;
			ConvertionUtil.setInt(buf, off, this.cls_version);
			off += 4;
			return off;
		}
		
		/**
		 * Returns null instead of throwing when fewer than 13 bytes remain.
		 */
		public static ClassHead load(byte[] buf, int offset) {
			ClassHead classHead = null;
			try {
				byte exist = ConvertionUtil.getByte(buf, offset);
				offset++;
				int length = ConvertionUtil.getInt(buf, offset);
				offset += 4;
				int cls_id = ConvertionUtil.getInt(buf, offset);
				offset += 4;
				int cls_version = ConvertionUtil.getInt(buf, offset);
				offset += 4;
				classHead = new ClassHead(exist, length, cls_id, cls_version);
			} catch (ArrayIndexOutOfBoundsException e) {
				return null;
			}
			return classHead;
		}
		
		public static int headSize() {
			return CLASS_HEAD_SIZE;
		}
	}
}
