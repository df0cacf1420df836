/*
 * Runs as a started service that owns one location client: onCreate registers the listener, sets
 * the options and starts it, and onDestroy stops it. Each location is written into the SystemInfo
 * singleton, which other code reads, and through SysSetupUtils into the saved settings.
 */
package com.selvanor.kzdriverapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selvanor.kzdriver.systempkg.SysSetupUtils;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.CityCode;

/**
 * Keeps SystemInfo's position up to date from the location client, and saves each fix as the start
 * point in whole microdegrees, the form BMapBaseActivity.initPoint reads back.
 */
public class LocationService extends Service
{
	LocationClient	mLocClient;

	BDLocationListener	myListener	= new BDLocationListener() {
		@Override
		public void onReceiveLocation( BDLocation location )
		{
			// A null location is dropped, so SystemInfo keeps the last position it had.
			if ( location == null ) return;
			SystemInfo info = SystemInfo.getInstance();
			info.setLatitude( location.getLatitude() );
			info.setLongitude( location.getLongitude() );
			info.setGpsTime( location.getTime() );
			info.setCityCode( CityCode.getDescription( location.getCity() ) );
			info.setIsLocation( true );
			// The int cast truncates toward zero, so a latitude of 23.5 is saved as 23500000 and
			// any fraction of a microdegree is lost.
			SysSetupUtils.editLatitude( LocationService.this , String.valueOf( (int) ( location.getLatitude() * 1e6 ) ) );
			SysSetupUtils.editLontitude( LocationService.this , String.valueOf( (int) ( location.getLongitude() * 1e6 ) ) );
		}

		@Override
		public void onReceivePoi( BDLocation poiLocation )
		{
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		mLocClient = new LocationClient( this );
		mLocClient.registerLocationListener( myListener );
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps( true );
		option.setCoorType( "bd09ll" );
		// Asks for a location every 10000 ms, so the listener runs again and again while the
		// service lives.
		option.setScanSpan( 10000 );
		mLocClient.setLocOption( option );
		mLocClient.start();
	}

	@Override
	public void onDestroy()
	{
		mLocClient.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		// Returning null means the service is only started, never bound.
		return null;
	}
}
