/*
 * Line geometry that adds a point count to its parent JCurve's data and wraps the parent's form in
 * both storage formats. As a STRUCT it is a two-element array: the parent's attributes, then
 * num_points. As bytes it is a class head, a two-byte field head, the parent's full byte image and
 * one int field. loadBytes and innerLoad read these in the same order that storeBytes and
 * innerStore write them, and hand the parent part to JCurve.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.norrolix.geo.internal.IntField;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;

import dm.sql.STRUCT;

public class JLineString extends JCurve {
	int num_points;
	
	public JLineString() {	
	}
	
	/**
	 * The parent constructor runs first and fills the shared attributes; the cast throws
	 * ClassCastException for non-line geometries, while a LinearRing passes because it extends
	 * LineString.
	 */
	public JLineString(Geometry geo) {
		super(geo);
		LineString ls = (LineString) geo;
		this.num_points = ls.getNumPoints();
	}
	
	public int getNum_points() {
		return num_points;
	}
	
	protected String getClsTypeName() {
		return GeosClassName.ST_LINESTRING.name();
	}
	
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_LINESTRING.name())) {
				return false;
			}
			
			Object[] objs = struct.getAttributes();
			// objs[0] is the parent's nested struct, loaded by the parent's own innerLoad before
			// the point count is read.
			boolean suc = super.innerLoad((STRUCT)objs[0]);
			if (!suc) {
				return false;
			}
			this.num_points = (Integer) objs[1];
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	protected int loadBytes(byte[] buf, int off) {
		// load object head
        ClassHead clsHead = ClassHead.load(buf, off);
        if (clsHead == null) {
        	return -1;
        }
        // check class id
        GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
        if (geoCls == null || GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_LINESTRING) {
        	return -1;
        }
        // skip the head
        off += ClassHead.headSize();
        // check null
        off = checkNull(buf, off);
        if (off == -1) {
        	return -1;
        }
        // call super method
        off = super.loadBytes(buf, off);
        if (off == -1) {
        	return -1;
        }
        // load its own data
        IntField numpointsField = IntField.load(buf, off);
        this.num_points = numpointsField.value;
        off += numpointsField.getOffset();
		return off;
	}
	
	protected Object[] innerStore() {
		Object[] superObj = super.innerStore();
		if (superObj == null) {
			return null;
		}
		Object[] obj = {superObj, this.num_points};
		return obj;
	}
	
	protected byte[] storeBytes() {
		int off = 0;
		byte[] superCls = super.storeBytes();
		// Example: a parent image of P bytes gives 13 + FIELD_HEAD_SIZE + P + INT_FIELD_SIZE. The
		// parent keeps its own head inside its image, so this head's length covers the outer
		// buffer.
		int length = ClassHead.headSize() // class head
				+ FieldHead.FIELD_HEAD_SIZE + superCls.length  // the super class
 				+ IntField.INT_FIELD_SIZE; // its own data
		byte[] buf = new byte[length];
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_LINESTRING.name());
		ClassHead clsHead = new ClassHead((byte)0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);
		
		FieldHead fieldHead = new FieldHead((byte)1, (byte)1);
		off = fieldHead.store(buf, off);
		
		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off += superCls.length;
		
		IntField numpointsField = new IntField((byte)1, (short)4, this.num_points);
		off = numpointsField.store(buf, off);
		
		return buf;
	}
	
	public JLineString clone() {
		return (JLineString) super.clone();
	}
	
}
