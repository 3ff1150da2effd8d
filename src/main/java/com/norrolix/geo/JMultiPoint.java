/*
 * Sits directly on JGeomCollection and stores nothing beyond a type tag around its parent's data.
 * innerLoad and loadBytes accept input only when its type name or class id resolves to
 * ST_MULTIPOINT. They then pass the nested STRUCT or the remaining bytes to JGeomCollection and
 * return its result. innerStore and storeBytes wrap the parent's output in a one-element array or
 * in a header-prefixed buffer.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.vividsolutions.jts.geom.Geometry;

import dm.sql.STRUCT;

public class JMultiPoint extends JGeomCollection {

	public JMultiPoint() {
	}

	public JMultiPoint(Geometry geo) {
		super(geo);
	}

	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_MULTIPOINT.name();
	}

	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_MULTIPOINT.name())) {
				return false;
			}

			Object[] objs = struct.getAttributes();
			return super.innerLoad((STRUCT) objs[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected int loadBytes(byte[] buf, int off) {
		// A failed header read, an unknown class id, a wrong type or a failed nested load each
		// give -1 as the single failure signal.
		ClassHead clsHead = ClassHead.load(buf, off);
		if (clsHead == null) {
			return -1;
		}
		GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
		if (geoCls == null || GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_MULTIPOINT) {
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
		// A null from the parent is passed on, so no partial attribute array is produced.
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
		int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE + superCls.length;
		byte[] buf = new byte[length];
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_MULTIPOINT.name());
		ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);

		FieldHead fieldHead = new FieldHead((byte) 1, (byte) 1);
		off = fieldHead.store(buf, off);
		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off += superCls.length;

		return buf;
	}

	@Override
	public JMultiPoint clone() {
		return (JMultiPoint) super.clone();
	}

}
