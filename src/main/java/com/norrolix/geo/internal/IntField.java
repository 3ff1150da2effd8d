/*
 * Encodes an int as an 8-byte field: class flag 0, null flag, a 2-byte length, then the 4-byte
 * value. JPolygon stores its interior ring count this way.
 */
package com.norrolix.geo.internal;

import com.norrolix.geo.util.ConvertionUtil;

public class IntField
{
    public byte  null_flag;
    public short length;
    public int   value;

    public static int INT_FIELD_SIZE = 8;
    
    public IntField(byte null_flag, short length, int value)
    {
        super();
        this.null_flag = null_flag;
        this.length = length;
        this.value = value;
    }

	/**
	 * Returns null if the class flag is not 0. A null flag of 0 gives value 0 and a getOffset of
	 * 2, so readers skip only the two flag bytes.
	 */
	public static IntField load(byte[] buf, int off)
    {
        byte cls_flag = ConvertionUtil.getByte(buf, off);
        if (cls_flag != 0)
            return null;

        off++;

        byte null_flag = ConvertionUtil.getByte(buf, off);

        if (null_flag == 0)
        {
            return new IntField(null_flag, (short) 0, 0);
        }

        off++;

        short length = ConvertionUtil.getShort(buf, off);
        off += 2;

        int value = ConvertionUtil.getInt(buf, off);

        IntField intField = new IntField(null_flag, length, value);
        return intField;
    }


    /**
     * Always writes a non-null field with length 4 and returns off + 8, which matches
     * INT_FIELD_SIZE.
     */
    public int store(byte[] buf, int off)
    {
        ConvertionUtil.setByte(buf, off, (byte) 0);
        off++;
        ConvertionUtil.setByte(buf, off, (byte) 1);
        off++;

        ConvertionUtil.setShort(buf, off, (short) 4);
        off += 2;

        ConvertionUtil.setInt(buf, off, value);
        off += 4;

        return off;
    }


    public int getOffset()
    {
        return (null_flag == 0) ? 2 : (INT_FIELD_SIZE);
    }
}
