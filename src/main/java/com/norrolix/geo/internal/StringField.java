/*
 * Encodes text as a 1-byte class flag of 0, a 1-byte null flag, a 2-byte length and the bytes, so
 * a field takes 4 plus the length. load yields a String value, while store writes from byteValue.
 */
package com.norrolix.geo.internal;

import com.norrolix.geo.util.ConvertionUtil;

public class StringField
{
	public byte     null_flag;
	public short    length;

	public String     value;
    public byte[] byteValue;

	public StringField(byte null_flag, short length, String value)
	{
		super();
		this.null_flag = null_flag;
		this.length = length;
		this.value = value;
	}

    
    public StringField(byte null_flag, short length, byte[] value)
    {
        super();
        this.null_flag = null_flag;
        this.length = length;
        this.byteValue = value;
    }

	/**
	 * Returns null if the class flag is not 0. A null flag of 0 gives an empty value and a
	 * getOffset of 2.
	 */
	public static StringField load(byte[] buf, int off)
	{
		byte cls_flag = ConvertionUtil.getByte(buf, off);
		if (cls_flag != 0)
			return null;

		off++;

		byte null_flag = ConvertionUtil.getByte(buf, off);

		if (null_flag == 0)
		{
			return new StringField(null_flag, (short) 0, "");
		}

		off++;

		short length = ConvertionUtil.getShort(buf, off);
		off += 2;

		String value = ConvertionUtil.getString(buf, off, length);

		StringField strField = new StringField(null_flag, length, value);
		return strField;
	}

	/**
	 * Takes the length from byteValue and casts it to short when writing it.
	 */
	public int store(byte[] buf, int off)
	{
		ConvertionUtil.setByte(buf, off, (byte) 0);
		off++;
		ConvertionUtil.setByte(buf, off, (byte) 1);
		off++;

		ConvertionUtil.setShort(buf, off, (short) byteValue.length);
		off += 2;

		System.arraycopy(byteValue, 0, buf, off, byteValue.length);
		off += byteValue.length;
		
		return off;
	}
	
	/**
	 * For a non-null 10-byte value this returns 14: four header bytes plus the text.
	 */
	public int getOffset()
	{
		return (null_flag == 0) ? 2 : (4 + length);
	}
}
