/* Stand-in for the Baidu map SDK 2.x search (a map-search server): a reverse geocode answers later
 * on the main thread with the nearest city of cities.txt, and the address "广东省" + that city + the
 * point's coordinates. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.CityTable;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MKSearch
{
	private MKSearchListener	listener;
	private final Handler		handler	= new Handler( Looper.getMainLooper() );

	public boolean init( BMapManager manager , MKSearchListener listener )
	{
		this.listener = listener;
		return true;
	}

	public int reverseGeocode( final GeoPoint point )
	{
		handler.post( new Runnable() {
			@Override
			public void run()
			{
				if ( listener == null ) return;
				double lat = point.getLatitudeE6() / 1e6;
				double lon = point.getLongitudeE6() / 1e6;
				MKAddrInfo info = new MKAddrInfo();
				info.type = MKAddrInfo.MK_REVERSEGEOCODE;
				info.geoPt = point;
				// Fixed for every point; Baidu's answer gives the point's own province.
				info.addressComponents.province = "广东省";
				info.addressComponents.city = CityTable.nearestCity( lat , lon );
				info.strAddr = info.addressComponents.province + info.addressComponents.city
						+ String.format( Locale.US , "北纬%.4f东经%.4f" , lat , lon );
				listener.onGetAddrResult( info , 0 );
			}
		} );
		return 0;
	}

	public void destory()
	{
		listener = null;
		handler.removeCallbacksAndMessages( null );
	}
}
