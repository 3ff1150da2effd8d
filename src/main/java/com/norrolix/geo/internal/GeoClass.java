package com.norrolix.geo.internal;

/**
 * Name, id and version of one geometry class, as written into the class head of the byte form.
 */
public class GeoClass
{
	private String name;
	private int id;
	private int version;

	public GeoClass(String name, int id, int version)
	{
		this.name = name;
		this.id = id;
		this.version = version;
	}

	public String getName()
	{
		return name;
	}

	public int getId()
	{
		return id;
	}

	public int getVersion()
	{
		return version;
	}
}
