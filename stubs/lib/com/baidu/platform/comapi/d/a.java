/* Stand-in for the Baidu map SDK 2.x internals: keeps the application context for the SDK. */
package com.baidu.platform.comapi.d;

import android.content.Context;

public class a
{
	static Context context;

	public static void a( Context c )
	{
		context = c;
	}
}
