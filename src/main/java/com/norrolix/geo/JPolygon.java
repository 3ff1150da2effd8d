/*
 * Holds a polygon as its exterior ring and a count of interior rings, on top of the JSurface
 * fields. It converts between three forms: a JTS Polygon in the constructor, a database STRUCT
 * through innerLoad/innerStore, and a byte buffer through loadBytes/storeBytes. Each conversion
 * handles the superclass part first and then this class's part. Each store method writes
 * attributes or bytes in the same order its load method reads them. Only the number of interior
 * rings is kept, not their geometry.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.norrolix.geo.internal.IntField;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Polygon;

import dm.sql.STRUCT;

public class JPolygon extends JSurface
{
    JLineString ext_ring;    
    int           num_inter_ring; 
	
    
    public JPolygon()
    {
        super();
    }
    
    /**
     * The argument must be a JTS Polygon, because both this constructor and JSurface's constructor
     * cast it.
     */
    public JPolygon(Geometry geo)
    {
        super(geo);
        
        Polygon polygon = (Polygon) geo;
        ext_ring = new JLineString(polygon.getExteriorRing());
        num_inter_ring = polygon.getNumInteriorRing();
    }
    
    
    
	public JLineString getExt_ring() {
		return ext_ring;
	}

	public int getNum_inter_ring() {
		return num_inter_ring;
	}

	protected String getClsTypeName()
    {
        return GeosClassName.ST_POLYGON.name();
    }

    /**
     * The STRUCT's SQL type name needs at least three dot-separated parts, and the third must be
     * ST_POLYGON, as in X.Y.ST_POLYGON. Fewer parts throw inside the try and end as false.
     * Attributes are read as [0] surface struct, [1] exterior ring struct and [2] Integer ring
     * count.
     */
    protected boolean innerLoad(STRUCT struct)
    {
        try
        {
            String sqlTypeName = struct.getSQLTypeName();
            String geoClassName = sqlTypeName.split("\\.")[2];

            if (!geoClassName.equals(GeosClassName.ST_POLYGON.name()))
                return false;

            Object[] objs = struct.getAttributes();

            boolean suc = super.innerLoad((STRUCT) objs[0]);
            if (!suc)
                return false;
            
            ext_ring = new JLineString();
            suc = ext_ring.innerLoad((STRUCT) objs[1]);
            if (!suc)
                return false;

            num_inter_ring = (Integer) objs[2];
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }
    
    
    /**
     * Walks the buffer in the order storeBytes writes it: class head, surface block, exterior ring
     * block, then an IntField. Returns the offset just past the polygon, or -1 at the first failed
     * step, so callers can chain offsets.
     */
    protected int loadBytes(byte[] buf, int off)
    {
        ClassHead clsHead = ClassHead.load(buf, off);
        if (clsHead == null)
            return -1;

        GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
        if ((geoCls == null)
            || (GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_POLYGON))
            return -1;

        off += ClassHead.headSize();

        off = checkNull(buf, off);
        if (off == -1)
            return -1;

        off = super.loadBytes(buf, off);
        if (off == -1)
            return -1;

        off = checkNull(buf, off);
        if (off == -1)
            return -1;

        ext_ring = new JLineString();
        off = ext_ring.loadBytes(buf, off);
        if (off == -1)
            return -1;

        IntField numInterRingField = IntField.load(buf, off);
        num_inter_ring = numInterRingField.value;
        off += numInterRingField.getOffset();

        return off;
    }



    /**
     * Returns null when the ring is missing or the surface part yields null. Otherwise it returns
     * an array in the order innerLoad reads.
     */
    protected Object[] innerStore()
    {
    	if(ext_ring == null)return null;
        Object[] superObj = super.innerStore();
        if(superObj == null)return null;
        
        Object[] extRingObj = ext_ring.innerStore();
        
        Object[] obj = new Object[]
        {
        		superObj,
        		extRingObj,
        		num_inter_ring            
        };

        return obj;
    }


    /**
     * The length is computed before writing. With head size H, a 100-byte surface block and a
     * 60-byte ring block, it is H + 4 + 100 + 60 + 8 = H + 172.
     */
    protected byte[] storeBytes()
    {
        int off = 0;
        byte[] superCls = super.storeBytes();
        byte[] extRingCls = ext_ring.storeBytes();

        int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE * 2
                        + superCls.length + extRingCls.length + IntField.INT_FIELD_SIZE;
        byte[] buf = new byte[length];
        GeoClass geoCls = geosNameMap.get(GeosClassName.ST_POLYGON.name());

        ClassHead clsHead = new ClassHead((byte) 0, length, geoCls.getId(), geoCls.getVersion());
        off = clsHead.store(buf, off);
        FieldHead fieldHead = new FieldHead((byte) 1, (byte) 1);
        off = fieldHead.store(buf, off);
        System.arraycopy(superCls, 0, buf, off, superCls.length);
        off += superCls.length;

        off = fieldHead.store(buf, off);
        System.arraycopy(extRingCls, 0, buf, off, extRingCls.length);
        off += extRingCls.length;

        IntField numInterRingField = new IntField((byte) 1, (short) 4, num_inter_ring);
        off = numInterRingField.store(buf, off);
        
        return buf;
    }

    /**
     * Gives the copy its own ring object, so ext_ring must be set before cloning.
     */
    @Override
    public JPolygon clone()
    {
    	JPolygon geo = (JPolygon) super.clone();
    	geo.ext_ring = ext_ring.clone();
    	return geo;
    }
}
