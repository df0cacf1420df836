/* Stand-in for the Baidu map SDK 2.x licence-key check. The key server can't be reached, so the
 * check always refuses: status -1, permission state 300 ("wrong key"). Nothing passes it. */
package com.baidu.mapapi.utils;

import android.content.Context;

public class PermissionCheck
{
	public interface b
	{
		void onGetPermissionCheckResult( a result );
	}

	public static class a
	{
		public int		a;
		public int		b;
		public String	c;
		public String	d;
		public String	e;
	}

	private static b		listener;
	private static String	key;

	public static void init( Context context , String apiKey , String appName , String signature )
	{
		key = apiKey;
	}

	public static void setPermissionCheckResultListener( b l )
	{
		listener = l;
	}

	public static boolean check()
	{
		a result = new a();
		result.a = -1;
		result.b = 300;
		result.e = "key " + key + " refused";
		if ( listener != null )
		{
			listener.onGetPermissionCheckResult( result );
		}
		return false;
	}

	public static void destory()
	{
		listener = null;
	}
}
