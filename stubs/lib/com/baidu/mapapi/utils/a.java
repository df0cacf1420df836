/* Stand-in for the Baidu map SDK 2.x internals: names the app to the key check. */
package com.baidu.mapapi.utils;

import android.content.Context;

public class a
{
	public static String a( Context context )
	{
		return context.getPackageName();
	}
}
