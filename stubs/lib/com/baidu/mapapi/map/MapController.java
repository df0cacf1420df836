/* Stand-in for the Baidu map SDK 2.x: moves a MapView's centre and zoom. Animation is not drawn;
 * animateTo moves at once. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController
{
	private final MapView	mapView;
	GeoPoint				center	= new GeoPoint( 0 , 0 );
	int						zoom	= 12;
	boolean					clickEnabled;

	MapController( MapView mapView )
	{
		this.mapView = mapView;
	}

	public void setCenter( GeoPoint point )
	{
		center = point;
		mapView.requestLayout();
	}

	public void animateTo( GeoPoint point )
	{
		setCenter( point );
	}

	public void setZoom( int zoom )
	{
		this.zoom = zoom;
		mapView.requestLayout();
	}

	public void enableClick( boolean enabled )
	{
		clickEnabled = enabled;
	}
}
