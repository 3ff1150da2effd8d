/*
 * Holds the surface values shared by polygon types (centroid, an interior point and area) and
 * moves them between a JTS Polygon, a database STRUCT and a byte buffer. Each load and store
 * method handles the JGeometry part in the superclass first. It then handles the two points and
 * the area in a fixed order that its counterpart mirrors. JPolygon nests this whole layout as the
 * first part of its own.
 */
package com.norrolix.geo;

import com.norrolix.geo.internal.DoubleField;
import com.norrolix.geo.internal.FieldHead;
import com.norrolix.geo.internal.GeoClass;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Polygon;

import dm.sql.STRUCT;

public abstract class JSurface extends JGeometry
{
	JPoint centroid;
	JPoint point_on;	//guaranttee the point is included
	double area;			
	
	public JSurface()
	{
		super();
	}
	
	/**
	 * Requires a JTS Polygon; point_on comes from getInteriorPoint, while centroid comes from
	 * getCentroid.
	 */
	public JSurface(Geometry geo)
	{
		super(geo);
		
		Polygon polygon = (Polygon) geo;
		centroid = new JPoint(polygon.getCentroid());
		point_on = new JPoint(polygon.getInteriorPoint());
		area = polygon.getArea();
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

	protected String getClsTypeName()
    {
        return GeosClassName.ST_SURFACE.name();
    }

    /**
     * Accepts only a STRUCT whose third dot-separated type-name part is ST_SURFACE. Attributes are
     * read as [0] geometry, [1] centroid, [2] point_on and [3] area, and a null area becomes 0.
     * Any exception, such as too few name parts or a wrong cast, is printed and reported as false.
     */
    protected boolean innerLoad(STRUCT struct)
    {
        try
        {
            String sqlTypeName = struct.getSQLTypeName();
            String geoClassName = sqlTypeName.split("\\.")[2];

            if (!geoClassName.equals(GeosClassName.ST_SURFACE.name()))
                return false;

            Object[] objs = struct.getAttributes();

            boolean suc = super.innerLoad((STRUCT) objs[0]);
            if (!suc)
                return false;
            
            centroid = new JPoint();
            suc = centroid.innerLoad((STRUCT) objs[1]);
            if (!suc)
                return false;
            
            point_on = new JPoint();
            suc = point_on.innerLoad((STRUCT) objs[2]);
            if (!suc)
                return false;

            area = (objs[3] == null) ? 0 : (Double) objs[3];
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }
    
    
    /**
     * Returns the offset past the surface, or -1 at the first failure. After the class head, each
     * nested block (geometry, centroid, point_on) follows a position that checkNull must accept,
     * where storeBytes writes a field head. The block ends with a 12-byte DoubleField for the
     * area.
     */
    protected int loadBytes(byte[] buf, int off)
    {
        ClassHead clsHead = ClassHead.load(buf, off);
        if (clsHead == null)
            return -1;

        GeoClass geoCls = geosIdMap.get(clsHead.cls_id);
        if ((geoCls == null)
            || (GeosClassName.valueOf(geoCls.getName()) != GeosClassName.ST_SURFACE))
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

        centroid = new JPoint();
        off = centroid.loadBytes(buf, off);
        if (off == -1)
            return -1;
        
        off = checkNull(buf, off);
        if (off == -1)
            return -1;

        point_on = new JPoint();
        off = point_on.loadBytes(buf, off);
        if (off == -1)
            return -1;

        DoubleField areaField = DoubleField.load(buf, off);
        area = areaField.value;
        off += areaField.getOffset();
        return off;
    }



    /**
     * Returns null if either point is missing or the geometry part yields null.
     * JPolygon.innerStore passes that null on.
     */
    protected Object[] innerStore()
    {
    	if((centroid == null) || (point_on == null))return null;
    	
        Object[] superObj = super.innerStore();
        if(superObj == null)return null;
        
        Object[] centroidObj = centroid.innerStore();
        Object[] pointOnObj = point_on.innerStore();
        
        Object[] obj = new Object[]
        {
        		superObj,
        		centroidObj,
        		pointOnObj,
        		area            
        };

        return obj;
    }


    /**
     * Example: with head size H, a 50-byte geometry block and two 30-byte point blocks, length is
     * H + 6 + 50 + 30 + 30 + 12 = H + 128.
     */
    protected byte[] storeBytes()
    {
        int off = 0;
        byte[] superCls = super.storeBytes();
        byte[] centroidPoint = centroid.storeBytes();
        byte[] onPoint = point_on.storeBytes();

        int length = ClassHead.headSize() + FieldHead.FIELD_HEAD_SIZE * 3
                        + superCls.length + centroidPoint.length + onPoint.length + DoubleField.DOUBLE_FIELD_SIZE;
        byte[] buf = new byte[length];
        GeoClass geoCls = geosNameMap.get(GeosClassName.ST_SURFACE.name());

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

    /**
     * Gives the copy its own point objects, so both points must be set before cloning.
     */
    @Override
    public JSurface clone()
    {
    	JSurface geo = (JSurface) super.clone();
    	geo.centroid = centroid.clone();
    	geo.point_on = point_on.clone();
    	return geo;
    }
}
