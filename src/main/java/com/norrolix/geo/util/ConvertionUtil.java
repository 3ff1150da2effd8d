/*
 * Reads and writes shorts, ints, longs and doubles in little-endian byte order, lowest byte at the
 * lowest offset. It also maps a JTS Geometry to the matching J* geometry class by the Geometry's
 * type name. Readers and writers use the same byte order, so a value written at an offset reads
 * back unchanged from that offset. None of the methods check bounds: offsets past the array end
 * throw ArrayIndexOutOfBoundsException.
 */
package com.norrolix.geo.util;

import com.norrolix.geo.JGeomCollection;
import com.norrolix.geo.JGeometry;
import com.norrolix.geo.JLineString;
import com.norrolix.geo.JMultiLineString;
import com.norrolix.geo.JMultiPoint;
import com.norrolix.geo.JMultiPolygon;
import com.norrolix.geo.JPoint;
import com.norrolix.geo.JPolygon;
import com.vividsolutions.jts.geom.Geometry;

/**
 *
 * Provide some conversion utilities.
 *
 */
public class ConvertionUtil {
	public static final byte getByte(byte[] buf, int off) {
		return buf[off];
	}

	public static final short getShort(byte[] buf, int off) {

		byte low,high;
		low = buf[off];
		high = buf[off + 1];

		// The low byte is masked with 0xff so its sign bit does not spread into the high byte. For
		// example, bytes 0x34, 0x12 give 0x1234, and bytes 0xFF, 0x7F give 0x7FFF.
		return (short) ((high << 8) | (0xff & low));
	}

	public static final int getInt(byte[] buf, int off) {
		short low,high;
		low = getShort(buf, off);
		high = getShort(buf, off + 2);

		// This combines two shorts, low half first. For example, bytes 01 00 00 00 give 1.
		return (high << 16) | (0xffff & low);
	}

	public static final long getLong(byte[] buf, int off) {
		int low,high;
		low = getInt(buf, off);
		high = getInt(buf, off + 4);

		// The low int is masked to 32 bits before the OR so that a negative low half does not set
		// the upper 32 bits.
		return (((long) high) << 32) | (((long) low) & 0xffffffffL);
	}

  public static final String getString(byte[] buffer, int off, int bytelen) {
    if (buffer == null) {
      return null;
    }

    // The bytes are decoded with the platform default charset. A null buffer returns null instead
    // of throwing.
    return new String(buffer,off,bytelen);

  }

    //Reads a little endian long starting at offset
    public static final long eightByteToLongOffset(byte[] buf, int offset)
    {
        long n = 0;
        int p = 8+offset;
        // The loop walks from offset+7 down to offset, shifting the result left 8 bits each time.
        // buf[offset] therefore ends up in the lowest byte, which gives the same value as getLong.
        for (int i = 0; i < 8; i++) {
            --p;
            long b = 0xff & buf[p];
            n = b | (n << 8);
        }
        return n;
    }

	static public final void setByte(byte[] buf, int off, byte val) {
		buf[off] = val;
	}

	static public final void setShort(byte[] buf, int off, short val) {
		buf[off] = (byte) (val & 0xff);
		buf[off + 1] = (byte) ((val >> 8) & 0xff);
	}

	static public final void setInt(byte[] buf, int off, int val) {
		buf[off++] = (byte) (val & 0xff);
		val >>= 8;
		buf[off++] = (byte) (val & 0xff);
		val >>= 8;
		buf[off++] = (byte) (val & 0xff);
		val >>= 8;
		buf[off++] = (byte) (val & 0xff);
		// This final shift does not affect what was written.
		val >>= 8;
	}

    public static void setDouble(byte[] buf, int off, double value)
    {
        // The raw IEEE 754 bits are written lowest byte first. Reading them back with
        // eightByteToLongOffset and then Double.longBitsToDouble returns the original value.
        long l = Double.doubleToLongBits(value);

        buf[off++] = (byte) (l & 0xff);
        buf[off++] = (byte) (l >>> 8);
        buf[off++] = (byte) (l >>> 16);
        buf[off++] = (byte) (l >>> 24);
        buf[off++] = (byte) (l >>> 32);
        buf[off++] = (byte) (l >>> 40);
        buf[off++] = (byte) (l >>> 48);
        buf[off++] = (byte) (l >>> 56);
    }

	/**
	 * 将jts中的Geometry类型转换成dm中的J*类型
	 */
	public static JGeometry JtsGeo2DmGeo(Geometry geo)
	{
		//获取要转换的geo的类型
		String type = geo.getGeometryType();
		JGeometry dmGeo = null;
		// Type names are compared ignoring case. LINEARRING is handled as a JLineString. Any other
		// type name returns null, and a null geo throws NullPointerException at getGeometryType.
		if(type.equalsIgnoreCase("POINT"))
		{
			dmGeo = new JPoint(geo);
		}
		else if(type.equalsIgnoreCase("LINESTRING")||type.equalsIgnoreCase("LINEARRING"))
		{
			dmGeo = new JLineString(geo);
		}
		else if(type.equalsIgnoreCase("POLYGON"))
		{
			dmGeo = new JPolygon(geo);
		}
		else if(type.equalsIgnoreCase("MULTIPOINT"))
		{
			dmGeo = new JMultiPoint(geo);
		}
		else if(type.equalsIgnoreCase("MULTILINESTRING"))
		{
			dmGeo = new JMultiLineString(geo);
		}
		else if(type.equalsIgnoreCase("MULTIPOLYGON"))
		{
			dmGeo = new JMultiPolygon(geo);
		}
		else if(type.equalsIgnoreCase("GEOMETRYCOLLECTION"))
		{
			dmGeo = new JGeomCollection(geo);
		}
		return dmGeo;
    	
    }
}
