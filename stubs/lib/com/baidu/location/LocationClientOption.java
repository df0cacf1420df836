/* Stand-in for the Baidu location SDK: the options a LocationClient is given, kept as given. */
package com.baidu.location;

public class LocationClientOption
{
	boolean	openGps;
	String	coorType;
	String	addrType;
	int		scanSpan;

	public void setOpenGps( boolean openGps )
	{
		this.openGps = openGps;
	}

	public void setCoorType( String coorType )
	{
		this.coorType = coorType;
	}

	public void setAddrType( String addrType )
	{
		this.addrType = addrType;
	}

	public void setScanSpan( int scanSpan )
	{
		this.scanSpan = scanSpan;
	}
}
