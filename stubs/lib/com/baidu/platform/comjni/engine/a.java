/* Stand-in for the Baidu map SDK 2.x internals: the registry of handlers for each engine message
 * type. */
package com.baidu.platform.comjni.engine;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a
{
	static final Map<Integer, List<Handler>> handlers = new HashMap<Integer, List<Handler>>();

	public static synchronized void a( int what , Handler handler )
	{
		List<Handler> list = handlers.get( what );
		if ( list == null )
		{
			list = new ArrayList<Handler>();
			handlers.put( what , list );
		}
		list.add( handler );
	}

	public static synchronized void b( int what , Handler handler )
	{
		List<Handler> list = handlers.get( what );
		if ( list != null )
		{
			list.remove( handler );
		}
	}
}
