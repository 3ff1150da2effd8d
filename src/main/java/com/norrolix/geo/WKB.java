/*
 * Converts between well-known binary and JGeometry using the JTS reader and writer. ConvertionUtil
 * turns the parsed JTS geometry into a JGeometry.
 */
package com.norrolix.geo;

import com.norrolix.geo.util.ConvertionUtil;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.vividsolutions.jts.io.WKBWriter;

public class WKB
{
	/**
	 * Returns null for null input or for a parse failure, which is printed. The SRID is set on the
	 * JTS geometry before conversion so the result carries it.
	 */
	public JGeometry toJGeometry(byte[] wkb, int srid)
	{
		if(wkb == null)return null;
		
		Geometry geo = null;
		JGeometry dmGeo = null;
        try
        {
        	geo = new WKBReader().read(wkb);
        	
        	if(geo == null)return null;
        	
        	geo.setSRID(srid);
        	dmGeo = ConvertionUtil.JtsGeo2DmGeo(geo);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        
        return dmGeo;
	}
	
	public byte[] fromJGeometry(JGeometry geo)
	{
		Geometry jtsGeo = (geo == null) ? null : geo.getJtsGeo();
		if((geo == null) || (jtsGeo == null))
			return null;
		
        return new WKBWriter().write(jtsGeo);
	}
}
