/*
 * Encodes a double as a 12-byte field: class flag 0, null flag, a 2-byte length of 8, then the
 * 8-byte value. JSurface stores its area this way.
 */
package com.norrolix.geo.internal;

import com.norrolix.geo.util.ConvertionUtil;

public class DoubleField
{
	public byte     null_flag;
	public short    length;
	public double   value;

	public static int DOUBLE_FIELD_SIZE = 12;
	
	public DoubleField(byte null_flag, short length, double value)
	{
		super();
		this.null_flag = null_flag;
		this.length = length;
		this.value = value;
	}

	/**
	 * Returns null when the class flag is not 0. A null flag of 0 gives a zero value whose
	 * getOffset is 2. Otherwise the value is rebuilt from the 8 bytes after the length.
	 */
	public static DoubleField load(byte[] buf, int off)
	{
		byte cls_flag = ConvertionUtil.getByte(buf, off);
		if (cls_flag != 0)
			return null;

		off++;

		byte null_flag = ConvertionUtil.getByte(buf, off);

		if (null_flag == 0)
		{
			off++;
			return new DoubleField(null_flag, (short) 0, 0.0f);
		}

		off++;

		short length = ConvertionUtil.getShort(buf, off);
		off += 2;

        double value = Double.longBitsToDouble(ConvertionUtil.eightByteToLongOffset(buf, off));

		DoubleField doubleField = new DoubleField(null_flag, length, value);
		return doubleField;
	}

	public int store(byte[] buf, int off)
	{
		ConvertionUtil.setByte(buf, off, (byte) 0);
		off++;
		ConvertionUtil.setByte(buf, off, (byte) 1);
		off++;

		ConvertionUtil.setShort(buf, off, (short) 8);
		off += 2;

		ConvertionUtil.setDouble(buf, off, value);
        off += 8;

		return off;
	}
	
	public int getOffset()
	{
		return (null_flag == 0) ? 2 : (DOUBLE_FIELD_SIZE);
	}
}
