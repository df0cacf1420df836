/* Stand-in for the Baidu map SDK 2.x: the overlay that marks the device's own position. */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay
{
	public enum LocationMode
	{
		NORMAL, FOLLOWING, COMPASS
	}

	protected final MapView	mapView;
	private LocationData	data;
	private LocationMode	mode	= LocationMode.NORMAL;
	private boolean			compass	= false;

	public MyLocationOverlay( MapView mapView )
	{
		this.mapView = mapView;
	}

	public void setData( LocationData data )
	{
		// Only stored; this stub never draws it.
		this.data = data;
	}

	public void setLocationMode( LocationMode mode )
	{
		this.mode = mode;
	}

	public void enableCompass()
	{
		compass = true;
	}

	protected boolean dispatchTap()
	{
		return false;
	}
}
