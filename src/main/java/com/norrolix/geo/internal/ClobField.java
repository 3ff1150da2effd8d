/*
 * Encodes large text as a 1-byte class flag of 0, a 1-byte null flag, a 4-byte length and the raw
 * bytes. load yields a String value, while store writes from byteValue.
 */
package com.norrolix.geo.internal;

import com.norrolix.geo.util.ConvertionUtil;

public class ClobField
{
    public byte    null_flag;
    public int     length;

    public String     value;
    public byte[] byteValue;

    public ClobField(byte null_flag, int length, String value)
    {
        super();
        this.null_flag = null_flag;
        this.length = length;
        this.value = value;
    }

    
    public ClobField(byte null_flag, int length, byte[] value)
    {
        super();
        this.null_flag = null_flag;
        this.length = length;
        this.byteValue = value;
    }
    
    
	/**
	 * Returns null if the class flag is not 0. A null flag of 0 gives an empty value with length
	 * 0, so getOffset reports only the 2 flag bytes.
	 */
	public static ClobField load(byte[] buf, int off)
    {
        byte cls_flag = ConvertionUtil.getByte(buf, off);
        if (cls_flag != 0)
            return null;

        off++;

        byte null_flag = ConvertionUtil.getByte(buf, off);

        if (null_flag == 0)
        {
            return new ClobField(null_flag, 0, "");
        }

        off++;

        int length = ConvertionUtil.getInt(buf, off);
        off += 4;

        String value = ConvertionUtil.getString(buf, off, length);

        ClobField strField = new ClobField(null_flag, length, value);
        return strField;
    }


    /**
     * Always writes null flag 1 and takes the length from byteValue. A 10-byte value therefore
     * occupies 16 bytes, and the method returns off + 16.
     */
    public int store(byte[] buf, int off)
    {
        ConvertionUtil.setByte(buf, off, (byte) 0);
        off++;

        ConvertionUtil.setByte(buf, off, (byte) 1);
        off++;

        ConvertionUtil.setInt(buf, off, byteValue.length);
        off += 4;

        System.arraycopy(byteValue, 0, buf, off, byteValue.length);
        off += byteValue.length;

        return off;
    }


    /**
     * Uses the stored length, so it matches store only when length equals byteValue.length.
     */
    public int getOffset()
    {
        return (null_flag == 0) ? 2 : (6 + length);
    }
}
