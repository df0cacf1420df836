/* Stand-in for the Baidu map SDK 2.x internals: stores what a passed key check hands back. */
package com.baidu.platform.comapi.d;

public class c
{
	static String	uid;
	static String	token;

	public static void a( String c , String d )
	{
		uid = c;
		token = d;
	}
}
