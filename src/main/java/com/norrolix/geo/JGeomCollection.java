/*
 * Holds the number of geometries in a collection and moves it, together with the parent's data,
 * between a JTS GeometryCollection, a database STRUCT and a byte buffer. Both stored forms put the
 * parent's data first and the count second, so innerLoad and loadBytes read back what innerStore
 * and storeBytes write.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.norrolix.geo.internal.IntField;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;

import dm.sql.STRUCT;

/**
 * 对应空间数据、空间对象的集合
 */
public class JGeomCollection extends JGeometry{
	
	/**
	 * 子类的个数
	 */
	int num_geos;
	
	public JGeomCollection() {
		
	}
	/**
	 * 构造JGeomCollection对象
	 * @param geo 为开发人员实现的JGeomCollection类实例所对应的JTS Libary中的几何类的实例
	 */
	public JGeomCollection(Geometry geo) {
		super(geo);
		// The cast throws ClassCastException when the geometry is not a GeometryCollection.
		GeometryCollection gc = (GeometryCollection)geo;
		num_geos = gc.getNumGeometries();
	}
	
	public int getNum_geos() {
		return num_geos;
	}
	
	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_GEOMCOLLECTION.name();
	}
	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			// Uses the third dot-separated part of the type name. A name with fewer parts throws,
			// and the catch returns false.
			String geoClassName = sqlTypeName.split("\\.")[2];
			if(!geoClassName.equals(GeosClassName.ST_GEOMCOLLECTION.name())) {
				return false;
			}
			Object[] objs = struct.getAttributes();
			boolean suc = super.innerLoad((STRUCT)objs[0]);
			if(!suc) return false;
			// Attribute 1 is the count, matching the array built by innerStore.
			num_geos = (Integer)objs[1];
			return true;
		}catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	protected int loadBytes(byte[] buf, int off) {
		ClassHead clsHead = ClassHead.load(buf, off);
		if(clsHead == null) {
			return -1;
		}
		GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
		// Rejects the buffer unless its class id maps to ST_GEOMCOLLECTION.
		if(geoCls==null || GeosClassName.valueOf(geoCls.getName())!=GeosClassName.ST_GEOMCOLLECTION) {
			return -1;
		}
		off = off + ClassHead.headSize();
		// This checkNull sits where storeBytes wrote the field head before the parent's bytes.
		off = checkNull(buf,off);
		if(off==-1) return -1;
		off = super.loadBytes(buf,off);
		if(off==-1) return -1;
		IntField numGeosField = IntField.load(buf, off);
		num_geos = numGeosField.value;
		// Returns the offset just past the count field.
		off = off + numGeosField.getOffset();
		return off;
	}
	@Override
	protected Object[] innerStore() {
		Object[] superObj = super.innerStore();
		if(superObj == null) {
			return null;
		}
		Object[] obj = {superObj,num_geos};
		return obj;
	}
	@Override
	protected byte[] storeBytes() {
		int off = 0;
		byte[] superCls = super.storeBytes();
		// The size is the class head, one field head, the parent's bytes and one int field, so a
		// parent of n bytes gives headSize() + FIELD_HEAD_SIZE + n + INT_FIELD_SIZE.
		int length = ClassHead.headSize()+FieldHead.FIELD_HEAD_SIZE+superCls.length+IntField.INT_FIELD_SIZE;
		byte[] buf = new byte[length]; 
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_GEOMCOLLECTION.name());
		ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);
		FieldHead fieldHead = new FieldHead((byte)1, (byte)1);
		off = fieldHead.store(buf, off);
		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off=off+superCls.length;
		IntField numGeosField = new IntField((byte)1, (short)4, num_geos);
		off = numGeosField.store(buf, off);
		return buf;
	}
	
	@Override
	public JGeomCollection clone() {
		// Adds no copying of its own, since the only field declared here is an int.
		return (JGeomCollection) super.clone();
	}	
}
