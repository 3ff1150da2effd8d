/*
 * Holds x and y on top of the base JGeometry data, and JMultiSurface nests it for its centroid and
 * interior point. Its STRUCT has the base STRUCT first, then x and y. Its byte form has a class
 * header, one field header, the base bytes, and two double fields in x, y order. Loaders check the
 * ST_POINT type before reading and return false or -1 on a mismatch.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.DoubleField;
import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import dm.sql.STRUCT;

public class JPoint extends JGeometry {

	double point_x;
	double point_y;

	public JPoint() {

	}

	public JPoint(Geometry geo) {
		super(geo);
		// The casts need a JTS Point; any other Geometry throws ClassCastException here, after the
		// base constructor has already run.
		point_x = ((Point) geo).getX();
		point_y = ((Point) geo).getY();
	}

	public double getPoint_x() {
		return point_x;
	}

	public double getPoint_y() {
		return point_y;
	}

	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_POINT.name();
	}

	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_POINT.name())) {
				return false;
			}

			Object[] objs = struct.getAttributes();
			boolean suc = super.innerLoad((STRUCT) objs[0]);
			if (!suc) {
				return false;
			}

			// These are unboxing casts: an attribute that is not a Double throws
			// ClassCastException, which the catch turns into false.
			point_x = (double) objs[1];
			point_y = (double) objs[2];
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected int loadBytes(byte[] buf, int off) {
		ClassHead clsHead = ClassHead.load(buf, off);
		if (clsHead == null) {
			return -1;
		}
		GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
		if (geoCls == null || GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_POINT) {
			return -1;
		} else {
			off += ClassHead.headSize();
		}

		off = checkNull(buf, off);
		if (off == -1) {
			return -1;
		}

		off = super.loadBytes(buf, off);
		if (off == -1) {
			return -1;
		}

		DoubleField xField = DoubleField.load(buf, off);
		point_x = xField.value;
		off += xField.getOffset();

		DoubleField yField = DoubleField.load(buf, off);
		point_y = yField.value;
		off += yField.getOffset();

		return off;
	}

	@Override
	protected Object[] innerStore() {
		Object[] superObj = super.innerStore();
		if (superObj == null) {
			return null;
		}

		Object[] obj = new Object[] { superObj, point_x, point_y };
		return obj;
	}

	@Override
	protected byte[] storeBytes() {
		int off = 0;

		byte[] superCls = super.storeBytes();
		// With base bytes of length b, the buffer is header + one field header + b + two double
		// fields, and this total is written into ClassHead.
		int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE + superCls.length
				+ DoubleField.DOUBLE_FIELD_SIZE * 2;
		byte[] buf = new byte[length];
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_POINT.name());
		ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);

		FieldHead fieldHead = new FieldHead((byte) 1, (byte) 1);
		off = fieldHead.store(buf, off);

		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off += superCls.length;

		DoubleField xField = new DoubleField((byte) 1, (short) 8, point_x);
		off = xField.store(buf, off);

		DoubleField yField = new DoubleField((byte) 1, (short) 8, point_y);
		off = yField.store(buf, off);

		return buf;
	}

	@Override
	public JPoint clone() {
		return (JPoint) super.clone();
	}

}
