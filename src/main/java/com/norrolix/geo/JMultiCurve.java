/*
 * Extends the collection data held by JGeomCollection with a closed flag and a total length taken
 * from a JTS MultiLineString. The state moves to and from two forms: a database STRUCT whose first
 * attribute is the parent's STRUCT, and a byte buffer holding a class header, a field header, the
 * parent's bytes and then the two fields. Each loader checks the type name or class id against
 * ST_MULTICURVE before delegating to the parent, so the nested layers are read from the outermost
 * in. The loaders read fields in exactly the order the storers write them.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.DoubleField;
import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.norrolix.geo.internal.IntField;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiLineString;

import dm.sql.STRUCT;

public abstract class JMultiCurve extends JGeomCollection {

	/**
	 * The closed flag is kept as an int, 1 for closed and 0 otherwise, because that is the form
	 * written to both the STRUCT and the buffer; isClosed treats any other value as open.
	 */
	int is_closed;
	double length;

	public JMultiCurve() {
	}

	public JMultiCurve(Geometry geo) {
		super(geo);

		// The cast throws ClassCastException when geo is not a MultiLineString.
		MultiLineString mls = (MultiLineString) geo;
		is_closed = mls.isClosed() ? 1 : 0;
		length = mls.getLength();
	}

	public boolean isClosed() {
		return is_closed == 1;
	}

	public double getLength() {
		return length;
	}

	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_MULTICURVE.name();
	}

	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			// Takes the third dot-separated part of the SQL type name; a name with fewer parts
			// throws inside the try, and the load returns false.
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_MULTICURVE.name())) {
				return false;
			}

			Object[] objs = struct.getAttributes();
			boolean suc = super.innerLoad((STRUCT) objs[0]);
			if (!suc) {
				return false;
			}

			// Attributes after index 0 are this layer's own fields, in the order innerStore writes
			// them.
			is_closed = (int) objs[1];
			length = (double) objs[2];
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
		if (geoCls == null || GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_MULTICURVE) {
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

		IntField isClosedField = IntField.load(buf, off);
		is_closed = isClosedField.value;
		off += isClosedField.getOffset();

		DoubleField lengthField = DoubleField.load(buf, off);
		length = lengthField.value;
		off += lengthField.getOffset();
		return off;
	}

	@Override
	protected Object[] innerStore() {
		Object[] superObj = super.innerStore();
		if (superObj == null) {
			return null;
		}

		Object[] obj = new Object[] { superObj, is_closed, length };
		return obj;
	}

	@Override
	protected byte[] storeBytes() {
		int off = 0;

		byte[] superCls = super.storeBytes();
		int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE + superCls.length
				+ IntField.INT_FIELD_SIZE + DoubleField.DOUBLE_FIELD_SIZE;
		byte[] buf = new byte[length];
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_MULTICURVE.name());
		ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);

		FieldHead fieldHead = new FieldHead((byte) 1, (byte) 1);
		off = fieldHead.store(buf, off);
		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off += superCls.length;

		IntField isClosedField = new IntField((byte) 1, (short) 4, is_closed);
		off = isClosedField.store(buf, off);

		// this.length is needed here because the local buffer size named length hides the field.
		DoubleField lengthField = new DoubleField((byte) 1, (short) 8, this.length);
		off = lengthField.store(buf, off);

		return buf;
	}

	@Override
	public JMultiCurve clone() {
		return (JMultiCurve) super.clone();
	}

}
