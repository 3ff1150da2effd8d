/*
 * Builds on JMultiSurface, which computes and keeps the centroid, interior point and area, and
 * adds only its own type tag. The constructor passes the JTS geometry straight through, so the
 * geometry must be a MultiPolygon for the parent's cast to succeed. Loading checks ST_MULTIPOLYGON
 * at this layer and leaves the parent to check ST_MULTISURFACE on the inner layer. Storing nests
 * the parent's bytes after a header that carries this class's id and version.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.vividsolutions.jts.geom.Geometry;

import dm.sql.STRUCT;

public class JMultiPolygon extends JMultiSurface {

	public JMultiPolygon() {
	}

	public JMultiPolygon(Geometry geo) {
		super(geo);
	}

	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_MULTIPOLYGON.name();
	}

	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_MULTIPOLYGON.name())) {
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
		ClassHead clsHead = ClassHead.load(buf, off);
		if (clsHead == null) {
			return -1;
		}
		// The header's class id is resolved through geosIdMap; an unknown id gives null, and the
		// load stops with -1 before the offset moves.
		GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
		if (geoCls == null || GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_MULTIPOLYGON) {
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
		int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE + superCls.length;
		byte[] buf = new byte[length];
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_MULTIPOLYGON.name());
		ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);

		FieldHead fieldHead = new FieldHead((byte) 1, (byte) 1);
		off = fieldHead.store(buf, off);
		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off += superCls.length;

		return buf;
	}

	@Override
	public JMultiPolygon clone() {
		return (JMultiPolygon) super.clone();
	}

}
