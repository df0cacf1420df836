/* Stand-in for the Baidu location SDK (a location device and server): while started it takes the
 * device's own GPS fixes from Android's LocationManager, the last known one first, and hands each
 * to its listeners as a BDLocation on the main thread. */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient
{
	private final LocationManager			manager;
	private final List<BDLocationListener>	listeners	= new ArrayList<BDLocationListener>();
	private LocationClientOption			option		= new LocationClientOption();
	private boolean							started		= false;

	private final LocationListener			gpsListener	= new LocationListener() {
		@Override
		public void onLocationChanged( Location location )
		{
			deliver( location );
		}

		@Override
		public void onStatusChanged( String provider , int status , Bundle extras )
		{
		}

		@Override
		public void onProviderEnabled( String provider )
		{
		}

		@Override
		public void onProviderDisabled( String provider )
		{
		}
	};

	public LocationClient( Context context )
	{
		manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
	}

	public void registerLocationListener( BDLocationListener listener )
	{
		listeners.add( listener );
	}

	public void setLocOption( LocationClientOption option )
	{
		// The option is only stored and never read, so scan span, GPS switch and coordinate type
		// change nothing here, whereas the Baidu client applies them.
		this.option = option;
	}

	public void start()
	{
		if ( started ) return;
		started = true;
		manager.requestLocationUpdates( LocationManager.GPS_PROVIDER , 0 , 0 , gpsListener , Looper.getMainLooper() );
		final Location last = manager.getLastKnownLocation( LocationManager.GPS_PROVIDER );
		if ( last != null )
		{
			new Handler( Looper.getMainLooper() ).post( new Runnable() {
				@Override
				public void run()
				{
					deliver( last );
				}
			} );
		}
	}

	public void stop()
	{
		started = false;
		manager.removeUpdates( gpsListener );
	}

	private void deliver( Location location )
	{
		if ( !started ) return;
		BDLocation bdLocation = new BDLocation( location );
		for ( BDLocationListener listener : new ArrayList<BDLocationListener>( listeners ) )
		{
			listener.onReceiveLocation( bdLocation );
		}
	}
}
