package com.selvanor.kzdriverapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvanor.backend.BackendServer;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriver.trans.KzHttpPost;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the host's part for a run or a test (as a rule): starts the backend stand-in and points the
 * app at it, builds the activities and services the app asks for, feeds the GPS, and waits for the
 * app's background threads.
 */
public class AppHost extends ExternalResource
{
	public BackendServer	server;
	boolean					stopped;

	/**
	 * The backend is started before its address is written into the app's settings and KzHttpPost.
	 */
	@Override
	protected void before() throws Exception
	{
		// The app keeps singletons in static fields; each run starts them afresh.
		setStatic( SystemInfo.class , "instance" , null );
		// The app keeps singletons in static fields named instance; nulling them makes the next
		// getInstance build a fresh one.
		setStatic( Database.class , "instance" , null );
		// Cleared so an upgrade check left running by an earlier test does not stop this run's
		// check.
		UpgradeApp.isrunning = false;
		server = new BackendServer().start();
		String base = server.baseUrl() + "/driver";
		// Only the RELEASESYS entries are pointed at the backend.
		SystemInfo.mServerAddressArray[SystemInfo.RELEASESYS] = base;
		KzHttpPost.host = base;
		SystemInfo.mUpgradeServerAddressArray[SystemInfo.RELEASESYS] = server.versionFileUrl();
	}

	@Override
	protected void after()
	{
		stop();
	}

	/** Takes the backend down. */
	public void stop()
	{
		// Safe to call more than once: tests stop the backend to force network errors, and after()
		// calls it again.
		if ( !stopped ) server.stop();
		stopped = true;
	}

	static void setStatic( Class<?> cls , String name , Object value ) throws Exception
	{
		Field field = cls.getDeclaredField( name );
		field.setAccessible( true );
		// A null receiver because the field is static.
		field.set( null , value );
	}

	public static Application app()
	{
		return RuntimeEnvironment.getApplication();
	}

	/** Builds an activity as Android would start it, and brings it to the screen. */
	public static <T extends Activity> T launch( Class<T> cls , Intent intent )
	{
		return Robolectric.buildActivity( cls , intent ).setup().get();
	}

	/** Builds the activity that the given one asked to start, or returns null if it asked none. */
	public static Activity next( Activity from )
	{
		// Takes and removes the next started intent, so each request is launched at most once.
		Intent intent = shadowOf( from ).getNextStartedActivity();
		if ( intent == null ) return null;
		try
		{
			return launch( Class.forName( intent.getComponent().getClassName() ).asSubclass( Activity.class ) , intent );
		}
		catch ( ClassNotFoundException e )
		{
			throw new IllegalStateException( e );
		}
	}

	/** Creates the services the app asked to start. */
	public static void startServices()
	{
		Intent intent;
		// Drains every pending service intent. Only LocationService is built; other services are
		// consumed and not run.
		while ( ( intent = shadowOf( app() ).getNextStartedService() ) != null )
		{
			if ( intent.getComponent().getClassName().endsWith( ".LocationService" ) )
			{
				Robolectric.buildService( com.selvanor.kzdriverapp.service.LocationService.class , intent ).create();
			}
		}
	}

	/** One GPS fix of the device. */
	public static void gps( double latitude , double longitude )
	{
		Location fix = new Location( LocationManager.GPS_PROVIDER );
		fix.setLatitude( latitude );
		fix.setLongitude( longitude );
		// A fix carries both wall time and elapsed-realtime stamps, as a complete Location needs.
		fix.setTime( System.currentTimeMillis() );
		fix.setElapsedRealtimeNanos( SystemClock.elapsedRealtimeNanos() );
		shadowOf( (LocationManager) app().getSystemService( Context.LOCATION_SERVICE ) ).simulateLocation( fix );
		// Runs the listeners the fix posted to the main thread before returning.
		idle();
	}

	/** Runs what is due on the main thread. */
	public static void idle()
	{
		ShadowLooper.idleMainLooper();
	}

	/** Lets the clock and the main thread run until the condition holds, 15 s of real time at most. */
	public static boolean waitFor( BooleanSupplier condition )
	{
		// The deadline is real time, not the looper's clock, because the app's background threads
		// run on real time.
		long end = System.currentTimeMillis() + 15000;
		while ( System.currentTimeMillis() < end )
		{
			ShadowLooper.idleMainLooper();
			// The main looper is run before each check, so results posted by background threads
			// are seen.
			if ( condition.getAsBoolean() ) return true;
			try
			{
				// Gives background threads time to run between checks.
				Thread.sleep( 20 );
			}
			catch ( InterruptedException e )
			{
				// Keeps the interrupt flag and goes on polling until the deadline.
				Thread.currentThread().interrupt();
			}
		}
		// One last check after the deadline.
		return condition.getAsBoolean();
	}

	/** Moves the clock on, running what falls due. */
	public static void later( long millis )
	{
		// Moves the main looper's clock, so delayed posts such as countdowns and the welcome
		// screen run.
		ShadowLooper.idleMainLooper( millis , java.util.concurrent.TimeUnit.MILLISECONDS );
	}

	public static String toast()
	{
		return ShadowToast.getTextOfLatestToast();
	}

	public static AlertDialog dialog()
	{
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String text( Activity activity , int id )
	{
		return ( (TextView) activity.findViewById( id ) ).getText().toString();
	}

	public static void click( Activity activity , int id )
	{
		activity.findViewById( id ).performClick();
		idle();
	}

	/** Every text shown under the view, in order, one line each. */
	public static String texts( View view )
	{
		StringBuilder out = new StringBuilder();
		collect( view , out );
		return out.toString();
	}

	static void collect( View view , StringBuilder out )
	{
		// An invisible or gone view hides its whole subtree.
		if ( view.getVisibility() != View.VISIBLE ) return;
		// Empty texts are left out, so each line is a shown text.
		if ( view instanceof TextView && ( (TextView) view ).getText().length() > 0 )
		{
			out.append( ( (TextView) view ).getText() ).append( '\n' );
		}
		if ( view instanceof ViewGroup )
		{
			for ( int i = 0; i < ( (ViewGroup) view ).getChildCount(); i++ )
			{
				collect( ( (ViewGroup) view ).getChildAt( i ) , out );
			}
		}
	}
}
