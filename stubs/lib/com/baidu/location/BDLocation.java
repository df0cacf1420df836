/* Stand-in for the Baidu location SDK: one fix, made by LocationClient from the device's position,
 * with the city it lies in. */
package com.baidu.location;

import android.location.Location;

import com.baidu.platform.comapi.CityTable;

public class BDLocation
{
	private final Location	location;
	private final String	city;

	BDLocation( Location location )
	{
		this.location = location;
		this.city = CityTable.nearestCity( location.getLatitude() , location.getLongitude() );
	}

	public double getLatitude()
	{
		// Raw GPS degrees; Baidu's SDK converts by coorType.
		return location.getLatitude();
	}

	public double getLongitude()
	{
		return location.getLongitude();
	}

	public float getRadius()
	{
		return location.getAccuracy();
	}

	public float getDerect()
	{
		return location.getBearing();
	}

	public long getTime()
	{
		return location.getTime();
	}

	public String getCity()
	{
		return city;
	}
}
