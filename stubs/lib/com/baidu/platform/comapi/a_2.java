/* Stand-in for the Baidu map SDK 2.x map engine. There is no native engine here: it only keeps the
 * running flag that BMapManager reads before it passes engine messages on. */
package com.baidu.platform.comapi;

import android.content.Context;

public class a_2
{
	public static boolean a_3 = false;

	public boolean a( Context context )
	{
		return context != null;
	}

	public boolean a()
	{
		a_3 = true;
		return true;
	}

	public boolean b()
	{
		a_3 = false;
		return true;
	}
}
