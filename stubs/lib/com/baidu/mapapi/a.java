/* Stand-in for the Baidu map SDK 2.x internals: the Handler through which engine messages reach
 * BMapManager.handleEngineMessage on the main thread. */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class a extends Handler
{
	private final BMapManager manager;

	a( BMapManager manager )
	{
		super( Looper.getMainLooper() );
		this.manager = manager;
	}

	@Override
	public void handleMessage( Message msg )
	{
		manager.handleEngineMessage( msg );
	}
}
