/* Stand-in for the Baidu map SDK 2.x: taps on a MapView, with the point under the finger. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface MKMapTouchListener
{
	void onMapClick( GeoPoint point );

	void onMapDoubleClick( GeoPoint point );

	void onMapLongClick( GeoPoint point );
}
