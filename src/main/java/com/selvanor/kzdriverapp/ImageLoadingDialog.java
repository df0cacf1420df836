/*
 * Puts the imageshower layout in a dialog with its own style, so a caller can show a bitmap in the
 * showimage view.
 */
package com.selvanor.kzdriverapp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows one picture enlarged.
 */
public class ImageLoadingDialog extends Dialog
{
	public ImageLoadingDialog( Context context )
	{
		super( context , R.style.ImageloadingDialogStyle );
		setContentView( R.layout.imageshower );
	}

	/**
	 * Looks showimage up on each call; it exists because the constructor has already set the
	 * content view.
	 */
	public void setImageForDialog( Bitmap bitmap )
	{
		( (ImageView) findViewById( R.id.showimage ) ).setImageBitmap( bitmap );
	}
}
