/*
 * A concrete multi-line-string type that adds no fields of its own and only wraps the multi-curve
 * layer in one more type-tagged layer. Loading checks the outer name or class id against
 * ST_MULTILINESTRING and hands the inner STRUCT, or the rest of the buffer, to JMultiCurve, which
 * then checks ST_MULTICURVE. Storing builds the same nesting from the inside out.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.vividsolutions.jts.geom.Geometry;

import dm.sql.STRUCT;

public class JMultiLineString extends JMultiCurve {

	public JMultiLineString() {
	}

	public JMultiLineString(Geometry geo) {
		super(geo);
	}

	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_MULTILINESTRING.name();
	}

	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_MULTILINESTRING.name())) {
				return false;
			}

			Object[] objs = struct.getAttributes();
			// objs[0] holds the whole multi-curve STRUCT; this layer has no other attributes,
			// which matches the one-element array that innerStore builds.
			return super.innerLoad((STRUCT) objs[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected int loadBytes(byte[] buf, int off) {
		ClassHead clsHead = ClassHead.load(buf, off);
		if (clsHead == null) {
			return -1;
		}
		GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
		if (geoCls == null || GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_MULTILINESTRING) {
			return -1;
		} else {
			off += ClassHead.headSize();
		}

		off = checkNull(buf, off);
		if (off == -1) {
			return -1;
		}

		off = super.loadBytes(buf, off);
		return off;
	}

	@Override
	protected Object[] innerStore() {
		Object[] superObj = super.innerStore();
		if (superObj == null) {
			return null;
		}

		Object[] obj = new Object[] { superObj };
		return obj;
	}

	@Override
	protected byte[] storeBytes() {
		int off = 0;

		byte[] superCls = super.storeBytes();
		// The size is the header, one field header and the parent's bytes; ClassHead records this
		// total, so this layer's size covers everything nested inside it.
		int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE + superCls.length;
		byte[] buf = new byte[length];
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_MULTILINESTRING.name());
		ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);

		FieldHead fieldHead = new FieldHead((byte) 1, (byte) 1);
		off = fieldHead.store(buf, off);
		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off += superCls.length;

		return buf;
	}

	@Override
	public JMultiLineString clone() {
		return (JMultiLineString) super.clone();
	}

}
