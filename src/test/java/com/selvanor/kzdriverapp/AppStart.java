package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AppHost.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: the backend stand-in, then KzdriverappActivity under its KzApplication, with the
 * host's part played (the location service, one GPS fix near the first driver). It accepts the
 * agreement, lets the welcome screen move on, prints the screen it reaches and saves a screenshot
 * as target/main-screen.png. Run it with: mvn -B -q test -Dtest=AppStart
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class AppStart
{
	@Rule
	public final AppHost	host	= new AppHost();

	@Test
	public void start() throws Exception
	{
		// Order matters: the location service and the GPS fix come before the agreement is
		// accepted, so the list is built near the first driver.
		KzdriverappActivity activity = launch( KzdriverappActivity.class , new Intent() );
		startServices();
		gps( 23.1291 , 113.2644 );
		// The dialog shown at start is the agreement; the positive button accepts it.
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		// Lets the welcome screen's delay pass.
		later( 1000 );
		ListView list = activity.findViewById( R.id.listView_freedriverlist );
		// The result is not checked, so an empty list is printed rather than failing.
		waitFor( () -> list.getAdapter().getCount() > 0 );
		later( 1000 );

		System.out.println( "== " + text( activity , R.id.textview_title ) + " ==" );
		for ( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			System.out.println( texts( list.getAdapter().getView( i , null , list ) ).replace( '\n' , ' ' ) );
		}

		View screen = activity.getWindow().getDecorView();
		// Measured and laid out by hand to 480 by 800 so the screenshot has that fixed size.
		screen.measure( View.MeasureSpec.makeMeasureSpec( 480 , View.MeasureSpec.EXACTLY ) ,
				View.MeasureSpec.makeMeasureSpec( 800 , View.MeasureSpec.EXACTLY ) );
		screen.layout( 0 , 0 , 480 , 800 );
		Bitmap bitmap = Bitmap.createBitmap( 480 , 800 , Bitmap.Config.ARGB_8888 );
		screen.draw( new Canvas( bitmap ) );
		// Written under target, which the Maven build creates.
		try ( FileOutputStream out = new FileOutputStream( "target/main-screen.png" ) )
		{
			bitmap.compress( Bitmap.CompressFormat.PNG , 100 , out );
		}
		System.out.println( "screenshot: target/main-screen.png" );
	}
}
