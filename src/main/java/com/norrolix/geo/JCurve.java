/*
 * Holds a line's start and end points, ring and closed flags and length, and moves them between a
 * JTS LineString, a database STRUCT and a byte buffer. The Geometry constructor copies these
 * values from the LineString once. innerLoad and loadBytes fill them from a STRUCT or from bytes,
 * and innerStore and storeBytes write them back. Both stored forms put the parent's data first,
 * then the start point, end point, ring flag, length and closed flag, so load and store must keep
 * this same order. Each load step returns false or -1 at the first failure and stops there.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.DoubleField;
import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.norrolix.geo.internal.IntField;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;

import dm.sql.STRUCT;

public abstract class JCurve extends JGeometry{
	
	/**
	 * 开始点
	 */
	JPoint start_point;
	/**
	 * 结束点
	 */
	JPoint end_point;
	/**
	 * 是否为环
	 */
	int is_ring;
	/**
	 * 线长
	 */
	double  length;
	/**
	 * 是否闭合
	 */
	int  is_closed;
	
	/**
	 * Leaves every field at its default so that innerLoad or loadBytes can fill it.
	 */
	public JCurve(){
		
	}
	/**
	 * 构造JCurve对象
	 * @param geo 为开发人员实现的JCurve类实例所对应的JTS Libary中线类的实例
	 */
	public JCurve(Geometry geo) {
		super(geo);
		// The cast throws ClassCastException for any geometry that is not a LineString.
		LineString ls = (LineString) geo;
		start_point = new JPoint(ls.getStartPoint());
		end_point = new JPoint(ls.getEndPoint());
		// Flags are kept as 1 or 0 so they can be stored as int fields, and isRing and isClosed
		// test for exactly 1.
		is_ring = ls.isRing()?1:0;
		length = ls.getLength();
		is_closed = ls.isClosed()?1:0;
	}
	
	/**
	 * @return 开始点
	 */
	public JPoint getStart_point() {
		return start_point;
	}
	/**
	 * @return 结束点
	 */
	public JPoint getEnd_point() {
		return end_point;
	}
	/**
	 * @return 是否为环
	 */
	public boolean isRing(){
		return is_ring == 1;
	}
	/**
	 * @return 线长度
	 */
	public double getLength(){
		return length;
	}
	
	/**
	 * @return 是否闭合
	 */
	public boolean isClosed() {
		return is_closed==1;
	}
	
	@Override
	protected String getClsTypeName() {
		return GeosClassName.ST_CURVE.name();
	}
	@Override
	protected boolean innerLoad(STRUCT struct) {
		try {
			String sqlTypeName = struct.getSQLTypeName();
			// Takes the third dot-separated part of the type name, so "A.B.ST_CURVE" gives
			// "ST_CURVE". A name with fewer parts throws, and the catch turns that into false.
			String geoClassName = sqlTypeName.split("\\.")[2];
			if(!geoClassName.equals(GeosClassName.ST_CURVE.name())) {
				return false;
			}
			// The attribute order matches the array built by innerStore: parent, start point, end
			// point, ring flag, length, closed flag.
			Object[] objs = struct.getAttributes();
			boolean suc = super.innerLoad((STRUCT)objs[0]);
			if(!suc) return false;
			start_point = new JPoint();
			suc = start_point.innerLoad((STRUCT)objs[1]);
			if(!suc) return false;
			end_point = new JPoint();
			suc = end_point.innerLoad((STRUCT)objs[2]);
			if(!suc) return false;
			is_ring = (Integer)objs[3];
			length = (Double)objs[4];
			is_closed = (Integer)objs[5];
			return true;
		} catch (Exception e) {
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
		// Rejects the buffer unless its class id maps to the ST_CURVE class.
		if(geoCls==null || GeosClassName.valueOf(geoCls.getName())!=GeosClassName.ST_CURVE) {
			
			return -1;
		}
		off = off + ClassHead.headSize();
		// Each checkNull call sits where storeBytes wrote a field head, which keeps the reads in
		// step with the writes.
		off = checkNull(buf,off);
		if(off==-1) return -1;
		off = super.loadBytes(buf,off);
		if(off==-1) return -1;
		off = checkNull(buf,off);
		if(off==-1) return -1;
		start_point = new JPoint();
		off = start_point.loadBytes(buf, off);
		if(off==-1) return -1;
		off = checkNull(buf,off);
		if(off==-1) return -1;
		end_point = new JPoint();
		off = end_point.loadBytes(buf, off);
		if(off==-1) return -1;
		IntField ringField = IntField.load(buf, off);
		is_ring = ringField.value;
		off = off + ringField.getOffset();
		DoubleField lengthField = DoubleField.load(buf, off);
		length = lengthField.value;
		off = off + lengthField.getOffset();
		IntField closedField = IntField.load(buf, off);
		is_closed = closedField.value;
		off = off + closedField.getOffset();
		// Returns the offset just past the closed flag, so a caller can go on reading whatever
		// follows.
		return off;
	}
	@Override
	protected Object[] innerStore() {
		// Without both points there is nothing to store, so null is returned, just as for a failed
		// parent.
		if(start_point==null || end_point==null) {
			return null;
		}
		Object[] superObj = super.innerStore();
		if(superObj == null) {
			return null;
		}
		Object[] startPointObj = start_point.innerStore();
		Object[] endPointObj = end_point.innerStore();
		Object[] obj = {superObj,startPointObj,endPointObj,is_ring,length,is_closed};
		return obj;
	}
	@Override
	protected byte[] storeBytes() {
		int off = 0;
		byte[] superCls = super.storeBytes();
		byte[] startPoint = start_point.storeBytes();
		byte[] endPoint = end_point.storeBytes();
		// The total is the class head, one field head for each of the three nested parts, the
		// parts themselves, two int fields and one double field. It must match the writes below,
		// or the stores run past the buffer or leave unused bytes.
		int clsLength = ClassHead.headSize()+FieldHead.FIELD_HEAD_SIZE*3+superCls.length+
				startPoint.length+endPoint.length+IntField.INT_FIELD_SIZE*2+DoubleField.DOUBLE_FIELD_SIZE;
		byte[] buf = new byte[clsLength]; 
		GeoClass geoCls = geosNameMap.get(GeosClassName.ST_CURVE.name());
		ClassHead clsHead = new ClassHead((byte) 0, clsLength, geoCls.getId(), geoCls.getVersion());
		off = clsHead.store(buf, off);
		// The same field head is written before each of the three nested parts.
		FieldHead fieldHead = new FieldHead((byte)1, (byte)1);
		off = fieldHead.store(buf, off);
		System.arraycopy(superCls, 0, buf, off, superCls.length);
		off=off+superCls.length;
		off = fieldHead.store(buf, off);
		System.arraycopy(startPoint, 0, buf, off, startPoint.length);
		off=off+startPoint.length;
		off = fieldHead.store(buf, off);
		System.arraycopy(endPoint, 0, buf, off, endPoint.length);
		off=off+endPoint.length;
		IntField ringField = new IntField((byte)1, (short)4, is_ring);
		off = ringField.store(buf, off);
		DoubleField lengthField = new DoubleField((byte)1, (short)8, length);
		off = lengthField.store(buf, off);
		IntField closedField = new IntField((byte)1, (short)4, is_closed);
		off = closedField.store(buf, off);
		return buf;
	}
	
	@Override
	public JCurve clone() {
		JCurve geo = (JCurve) super.clone();
		// The points are replaced with their own clones so the copy does not share them with this
		// object.
		geo.start_point = start_point.clone();
		geo.end_point = end_point.clone();
		return geo;
	}	
}
