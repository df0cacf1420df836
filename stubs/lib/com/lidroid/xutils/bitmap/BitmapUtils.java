/* Stand-in for xUtils' BitmapUtils (not served by any registry): display downloads and decodes an
 * image off the UI thread and sets it on the view on the UI thread. */
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils
{
	private final Handler mainHandler = new Handler( Looper.getMainLooper() );

	public BitmapUtils( Context context )
	{
	}

	/**
	 * Unlike xUtils, this stub keeps no memory or disk cache, so every call downloads again.
	 */
	public void display( final ImageView view , final String url )
	{
		if ( url == null || url.equals( "" ) ) return;
		new Thread() {
			@Override
			public void run()
			{
				try
				{
					HttpURLConnection conn = (HttpURLConnection) new URL( url ).openConnection();
					final Bitmap bitmap;
					try ( InputStream is = conn.getInputStream() )
					{
						bitmap = BitmapFactory.decodeStream( is );
					}
					conn.disconnect();
					if ( bitmap == null ) return;
					mainHandler.post( new Runnable() {
						@Override
						public void run()
						{
							view.setImageBitmap( bitmap );
						}
					} );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		}.start();
	}
}
