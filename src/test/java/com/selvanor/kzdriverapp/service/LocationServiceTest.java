/*
 * Checks that one GPS fix reaches SystemInfo and the saved preferences once LocationService has
 * been created. The fix is simulated on the shadow LocationManager, and the main looper is idled
 * so its callbacks run before the checks.
 */
package com.selvanor.kzdriverapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;


import com.selvanor.kzdriver.systempkg.GetPreference;
import com.selvanor.kzdriver.systempkg.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith( RobolectricTestRunner.class )
public class LocationServiceTest
{
	@Test
	public void gpsFixBecomesSystemPositionAndSavedStartPoint()
	{
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildService( LocationService.class ).create();

		Location fix = new Location( LocationManager.GPS_PROVIDER );
		fix.setLatitude( 22.5 );
		fix.setLongitude( 114.0625 );
		fix.setTime( 1234567L );
		shadowOf( (LocationManager) context.getSystemService( Context.LOCATION_SERVICE ) ).simulateLocation( fix );
		ShadowLooper.idleMainLooper();

		SystemInfo info = SystemInfo.getInstance();
		assertTrue( info.getIsLocation() );
		assertEquals( 22.5 , info.getLatitude() , 1e-9 );
		assertEquals( 114.0625 , info.getLongitude() , 1e-9 );
		assertEquals( "0755" , info.getCityCode() );
		assertEquals( 1234567L , info.getGpsTime() );
		// The saved coordinates are the degrees times one million as whole-number strings: 22.5
		// gives 22500000 and 114.0625 gives 114062500. Both inputs are exact in binary, so no
		// rounding enters.
		assertEquals( "22500000" , GetPreference.getLatitude( context ) );
		assertEquals( "114062500" , GetPreference.getLontitude( context ) );
	}
}
