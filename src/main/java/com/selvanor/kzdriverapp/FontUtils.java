/*
 * Applies a typeface loaded from the app's font asset to a TextView, creating it anew on each
 * call.
 */
package com.selvanor.kzdriverapp;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils
{
	public static void setFont(TextView tv)
	{
		Typeface typeFace =Typeface.createFromAsset(tv.getContext().getAssets(),"fonts/huakanghaibao.ttc"); 
		tv.setTypeface(typeFace);
	}
}
