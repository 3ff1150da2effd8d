/*
 * Converts between well-known text and JGeometry. Input text is parsed with the JTS WKTReader, and
 * output reuses the text the JGeometry already holds.
 */
package com.norrolix.geo;

import com.norrolix.geo.util.ConvertionUtil;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

public class WKT
{
	public JGeometry toJGeometry(String wkt, int srid)
	{
		if (wkt == null)
			return null;

		Geometry geo = null;
		JGeometry dmGeo = null;
		try
		{
			geo = new WKTReader().read(wkt);

			if (geo == null)
				return null;

			geo.setSRID(srid);
			dmGeo = ConvertionUtil.JtsGeo2DmGeo(geo);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return dmGeo;
	}

	/**
	 * Returns null unless a JTS geometry is present. replaceFirst changes only the first
	 * LINEARRING anywhere in the text.
	 */
	public String fromJGeometry(JGeometry geo)
	{
		Geometry jtsGeo = (geo == null) ? null : geo.getJtsGeo();
		if ((geo == null) || (jtsGeo == null))
			return null;

		// a leading LINEARRING is reported as LINESTRING
		return geo.getGeo_wkt().replaceFirst("LINEARRING", "LINESTRING");
	}
}
