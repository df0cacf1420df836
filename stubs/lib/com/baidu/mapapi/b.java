/* Stand-in for the Baidu map SDK 2.x internals: the connectivity receiver BMapManager registers.
 * With no map engine to wake, it only records whether the device is connected. */
package com.baidu.mapapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class b extends BroadcastReceiver
{
	static boolean connected = true;

	@Override
	public void onReceive( Context context , Intent intent )
	{
		if ( ConnectivityManager.CONNECTIVITY_ACTION.equals( intent.getAction() ) )
		{
			connected = !intent.getBooleanExtra( ConnectivityManager.EXTRA_NO_CONNECTIVITY , false );
		}
	}

	static void c()
	{
		connected = true;
	}
}
