/*
 * Caches a centroid, an interior point and the area of a JTS MultiPolygon next to the collection
 * data in JGeomCollection. The two points are full JPoint objects, so both forms nest them as
 * geometries. The STRUCT lists parent, centroid, interior point and area. The buffer holds a class
 * header, then a field header before each of parent, centroid and interior point, then the area.
 * Loaders walk that layout in the order the storers write it, and any nested failure aborts with
 * false or -1.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.DoubleField;
import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.MultiPolygon;

import dm.sql.STRUCT;

public abstract class JMultiSurface extends JGeomCollection {

	JPoint centroid;
	JPoint point_on;
	double area;

	public JMultiSurface() {
	}

	public JMultiSurface(Geometry geo) {
		super(geo);

		MultiPolygon mp = (MultiPolygon) geo;
		// These values are computed once here, so later changes to the source geometry are not
		// reflected.
		centroid = new JPoint(mp.getCentroid());
		point_on = new JPoint(mp.getInteriorPoint());
		area = mp.getArea();
	}

	public JPoint getCentroid() {
		return centroid;
	}

	public JPoint getPoint_on() {
		return point_on;
	}

	public double getArea() {
		return area;
	}

	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_MULTISURFACE.name();
	}

	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			String geoClassName = sqlTypeName.split("\\.")[2];
			if (!geoClassName.equals(GeosClassName.ST_MULTISURFACE.name())) {
				return false;
			}

			Object[] objs = struct.getAttributes();
			boolean suc = super.innerLoad((STRUCT) objs[0]);
			if (!suc) {
				return false;
			}

			// Each point loads into a fresh JPoint, whose innerLoad checks for ST_POINT, so a
			// nested STRUCT of another type fails the whole load.
			centroid = new JPoint();
			suc = centroid.innerLoad((STRUCT) objs[1]);
			if (!suc) {
				return false;
			}

			point_on = new JPoint();
			suc = point_on.innerLoad((STRUCT) objs[2]);
			if (!suc) {
				return false;
			}

			area = (double) objs[3];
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
		if (geoCls == null || GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_MULTISURFACE) {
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

		// A checkNull pass comes before each nested point, matching the field header that
		// storeBytes writes before each one.
		off = checkNull(buf, off);
		if (off == -1) {
			return -1;
		}
		centroid = new JPoint();
		off = centroid.loadBytes(buf, off);
		if (off == -1) {
			return -1;
		}

		off = checkNull(buf, off);
		if (off == -1) {
			return -1;
		}
		point_on = new JPoint();
		off = point_on.loadBytes(buf, off);
		if (off == -1) {
			return -1;
		}

		DoubleField areaField = DoubleField.load(buf, off);
		area = areaField.value;
		off += areaField.getOffset();
		return off;
	}

	@Override
	protected Object[] innerStore() {
		// Without both points, slots 1 and 2 would have no content, so the method returns null,
		// and the subclass passes that null upward.
		if (centroid == null || point_on == null) {
			return null;
		}

		Object[] superObj = super.innerStore();
		if (superObj == null) {
			return null;
		}

		Object[] centroidObj = centroid.innerStore();
		Object[] pointOnObj = point_on.innerStore();

		Object[] obj = new Object[] { superObj, centroidObj, pointOnObj, area };
		return obj;
	}

	@Override
	protected byte[] storeBytes() {
		int off = 0;

		byte[] superCls = super.storeBytes();
		byte[] centroidPoint = centroid.storeBytes();
		byte[] onPoint = point_on.storeBytes();
		// There are three field headers, one per nested part; if the parent, centroid and point
		// take p, c and q bytes, the total is header + 3 field headers + p + c + q + one double
		// field.
		int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE * 3 + superCls.length
				+ centroidPoint.length + onPoint.length + DoubleField.DOUBLE_FIELD_SIZE;
		byte[] buf = new byte[length];
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_MULTISURFACE.name());
		ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);

		FieldHead fieldHead = new FieldHead((byte) 1, (byte) 1);
		off = fieldHead.store(buf, off);

		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off += superCls.length;

		off = fieldHead.store(buf, off);
		System.arraycopy(centroidPoint, 0, buf, off, centroidPoint.length);
		off += centroidPoint.length;

		off = fieldHead.store(buf, off);
		System.arraycopy(onPoint, 0, buf, off, onPoint.length);
		off += onPoint.length;

		DoubleField areaField = new DoubleField((byte) 1, (short) 8, area);
		off = areaField.store(buf, off);

		return buf;
	}

	@Override
	public JMultiSurface clone() {
		JMultiSurface geo = (JMultiSurface) super.clone();
		geo.centroid = centroid.clone();
		geo.point_on = point_on.clone();

		return geo;
	}

}
