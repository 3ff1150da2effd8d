package com.norrolix.geo.internal;

import com.norrolix.geo.util.ConvertionUtil;

/**
 * Two-byte head: class flag then null flag. load reads from buf and store writes into buf.
 */
public class FieldHead
{
	byte cls_flag;
	byte null_flag;
	
	public static int FIELD_HEAD_SIZE = 2;

	public FieldHead(byte cls_flag, byte null_flag)
	{
		super();
		this.cls_flag = cls_flag;
		this.null_flag = null_flag;
	}

	
	
	
	/**
	 * Reads both bytes without checking their values.
	 */
	public static FieldHead load(byte[] buf, int off)
	{
		byte cls_flag = ConvertionUtil.getByte(buf, off);
		byte null_flag = ConvertionUtil.getByte(buf, off + 1);
		
		return new FieldHead(cls_flag, null_flag);
	}

	public int store(byte[] buf, int off)
	{
		ConvertionUtil.setByte(buf, off, cls_flag);
		off++;
		ConvertionUtil.setByte(buf, off, null_flag);
		off++;
		
		return off;
	}
}
