/*
 * Tests CheckDriverActivity, the map of drivers booked through BookingTest.booking, against the
 * backend of the AppHost rule. Bubbles are found as tagged children of the MapView, and the status
 * line is read from progressBar_message. The tests change the server's orders and drivers, refresh
 * with the top-right button and wait for the screen to follow, then use next to check where each
 * navigation leads.
 */
package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AccountTest.current;
import static com.selvanor.kzdriverapp.AppHost.*;
import static com.selvanor.kzdriverapp.BookingTest.booking;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.MapView;
import com.selvanor.kzdriverapp.Driver.CheckDriverActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class BookedDriversTest
{
	@Rule
	public final AppHost	host	= new AppHost();

	static String status( Activity activity )
	{
		return text( activity , R.id.progressBar_message );
	}

	/** The driver bubbles on the map. */
	static List<View> bubbles( Activity activity )
	{
		MapView map = activity.findViewById( R.id.map_mapView );
		List<View> list = new ArrayList<View>();
		for ( int i = 0; i < map.getChildCount(); i++ )
		{
			// A child counts as a bubble only if it carries a tag; the tag holds the driver id, as
			// "10001" below shows.
			if ( map.getChildAt( i ).getTag() != null ) list.add( map.getChildAt( i ) );
		}
		return list;
	}

	@Test
	public void aFinishedBookingLeavesNoDriverTheListDoesNothingAndBackGoesMain()
	{
		KzdriverappActivity form = booking( "1" );
		CheckDriverActivity check = (CheckDriverActivity) next( form );
		assertEquals( "已约司机" , text( check , R.id.textview_title ) );
		assertTrue( waitFor( () -> bubbles( check ).size() == 1 ) );
		// Finishing the only order on the server leaves the refreshed map with no booked driver
		// and no bubble.
		host.server.finish( host.server.orderIds( "00000001" ).get( 0 ) , 10 , 20 );
		click( check , R.id.top_right );
		assertTrue( waitFor( () -> "您目前尚未预约司机！".equals( status( check ) ) ) );
		assertEquals( 0 , bubbles( check ).size() );
		click( check , R.id.call );
		// With no driver booked, the list button starts nothing.
		assertNull( shadowOf( check ).getNextStartedActivity() );

		click( check , R.id.top_left );
		// Back leads to the driver list on the main screen, and its history panel then switches
		// layout inside the same activity.
		KzdriverappActivity shown = (KzdriverappActivity) next( form );
		assertEquals( R.layout.view_freedriverlist , current( shown ) );
		click( shown , R.id.history_panel );
		assertEquals( R.layout.view_appointhistory , current( shown ) );
		assertNull( shadowOf( shown ).getNextStartedActivity() );
	}

	@Test
	public void bookedDriversAreShownWhereTheyAreAndRefreshReplacesThem() throws Exception
	{
		CheckDriverActivity check = (CheckDriverActivity) next( booking( "2" ) );
		assertTrue( waitFor( () -> bubbles( check ).size() == 2 ) );
		assertEquals( "您的司机已经在路上，请稍候.." , status( check ) );
		View zhang = bubbles( check ).get( 0 );
		// Bubbles come in driver order, so 10001 is first.
		assertEquals( "10001" , zhang.getTag() );
		assertEquals( "张伟" , texts( zhang ).trim() );
		// The first driver's fourth icon slot holds the star drawable, and the second driver's
		// second slot holds the diamond drawable.
		assertEquals( R.drawable.customer_star , shadowOf( ( (ImageView) zhang.findViewById( R.id.imageview_star4 ) ).getDrawable() ).getCreatedFromResId() );
		assertEquals( R.drawable.customer_diamond ,
				shadowOf( ( (ImageView) bubbles( check ).get( 1 ).findViewById( R.id.imageview_star2 ) ).getDrawable() ).getCreatedFromResId() );
		assertNotNull( ( (ImageView) zhang.findViewById( R.id.imageview_driverheader ) ).getDrawable() );

		// the centre button steps from driver to driver: each one's bubble stands on the centre
		MapView map = check.findViewById( R.id.map_mapView );
		// After a 400 by 400 layout the map's centre is (200,200); a bubble whose bottom sits at
		// 200 and whose middle is within 1 of 200 is anchored bottom-centre on the point, so click
		// i centres driver i.
		for ( int i = 0; i < 2; i++ )
		{
			click( check , R.id.mapView_setcenter );
			map.measure( View.MeasureSpec.makeMeasureSpec( 400 , View.MeasureSpec.EXACTLY ) , View.MeasureSpec.makeMeasureSpec( 400 , View.MeasureSpec.EXACTLY ) );
			map.layout( 0 , 0 , 400 , 400 );
			View bubble = bubbles( check ).get( i );
			assertEquals( 200 , bubble.getBottom() );
			assertEquals( 200 , ( bubble.getLeft() + bubble.getRight() ) / 2 , 1 );
		}

		// Finishing the second order leaves only driver 10001 after the refresh.
		host.server.finish( host.server.orderIds( "00000001" ).get( 1 ) , 10 , 20 );
		click( check , R.id.top_right );
		assertTrue( waitFor( () -> bubbles( check ).size() == 1 ) );
		assertEquals( "10001" , bubbles( check ).get( 0 ).getTag() );
	}

	@Test
	public void aBubbleOpensTheDriverDetailWhoseBackReturnsHere()
	{
		CheckDriverActivity check = (CheckDriverActivity) next( booking( "1" ) );
		assertTrue( waitFor( () -> bubbles( check ).size() == 1 ) );
		bubbles( check ).get( 0 ).performClick();
		// A bubble click finishes the map and opens the driver detail in KzdriverappActivity; back
		// from there finishes it and restarts CheckDriverActivity.
		assertTrue( check.isFinishing() );
		KzdriverappActivity detail = (KzdriverappActivity) next( check );
		assertEquals( R.layout.view_driverdetail , current( detail ) );
		assertEquals( "10001" , text( detail , R.id.textView_driverid ) );
		detail.onKeyDown( KeyEvent.KEYCODE_BACK , new KeyEvent( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_BACK ) );
		assertTrue( detail.isFinishing() );
		assertTrue( next( detail ) instanceof CheckDriverActivity );
	}

	@Test
	public void unassignedBookingAndFailedQueryAreSaid() throws Exception
	{
		for ( JSONObject driver : host.server.drivers.values() )
		{
			// Status 2 is the state booking gives taken drivers, so with every driver at 2 none is
			// free and the booking stays unassigned.
			driver.put( "Status" , 2 );
		}
		CheckDriverActivity check = (CheckDriverActivity) next( booking( "1" ) );
		assertTrue( waitFor( () -> "您订单收到,指派中,请稍后".equals( status( check ) ) ) );
		assertEquals( 0 , bubbles( check ).size() );

		// With the server down, the refresh ends in the network error message.
		host.stop();
		click( check , R.id.top_right );
		assertTrue( waitFor( () -> "网络错误!".equals( status( check ) ) ) );
	}

	@Test
	public void theMapsListShowsItsDriversRefreshesDialsAndGoesBackToTheMap() throws Exception
	{
		CheckDriverActivity check = (CheckDriverActivity) next( booking( "2" ) );
		assertTrue( waitFor( () -> bubbles( check ).size() == 2 ) );
		assertEquals( "列表" , text( check , R.id.call ) );
		click( check , R.id.call );
		// The list button finishes the map activity and opens the driver list view.
		assertTrue( check.isFinishing() );
		KzdriverappActivity activity = (KzdriverappActivity) next( check );
		assertEquals( R.layout.view_driverlist , current( activity ) );
		ListView list = activity.findViewById( R.id.listView_driverlist );
		assertTrue( waitFor( () -> list.getAdapter().getCount() == 2 ) );
		assertTrue( texts( list.getAdapter().getView( 1 , null , list ) ).startsWith( "李强" ) );

		// A rename on the server shows in row 0 only after the refresh.
		host.server.drivers.get( "10001" ).put( "DriverName" , "张大伟" );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> texts( list.getAdapter().getView( 0 , null , list ) ).startsWith( "张大伟" ) ) );

		// The list builds its child rows only once it has been measured and laid out, so
		// getChildAt(0) works only after these two calls.
		list.measure( View.MeasureSpec.makeMeasureSpec( 480 , View.MeasureSpec.EXACTLY ) , View.MeasureSpec.makeMeasureSpec( 800 , View.MeasureSpec.EXACTLY ) );
		list.layout( 0 , 0 , 480 , 800 );
		// The row's imageView5 opens a popup whose call button starts a dial of the driver's phone
		// number.
		list.getChildAt( 0 ).findViewById( R.id.imageView5 ).performClick();
		PopupWindow popup = shadowOf( app() ).getLatestPopupWindow();
		popup.getContentView().findViewById( R.id.button_call_driver ).performClick();
		assertEquals( "tel:13800000001" , shadowOf( activity ).getNextStartedActivity().getDataString() );

		// An item click opens the driver detail inside the same activity, and back returns to the
		// list view.
		list.performItemClick( null , 0 , 0 );
		idle();
		assertEquals( R.layout.view_driverdetail , current( activity ) );
		assertEquals( "10001" , text( activity , R.id.textView_driverid ) );
		activity.onKeyDown( KeyEvent.KEYCODE_BACK , new KeyEvent( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_BACK ) );
		assertEquals( R.layout.view_driverlist , current( activity ) );
		// a refresh that fails keeps the rows and takes the loading overlay down
		ListView shown = activity.findViewById( R.id.listView_driverlist );
		assertTrue( waitFor( () -> shown.getAdapter().getCount() == 2 ) );
		host.stop();
		// performClick without idle lets the overlay be seen before the failed refresh hides it
		// again; the two rows stay.
		activity.findViewById( R.id.top_right ).performClick();
		assertEquals( View.VISIBLE , activity.findViewById( R.id.linearlayout_progressbar ).getVisibility() );
		assertTrue( waitFor( () -> activity.findViewById( R.id.linearlayout_progressbar ).getVisibility() == View.GONE ) );
		assertEquals( 2 , shown.getAdapter().getCount() );
		// top_left finishes the list and returns to the map activity.
		click( activity , R.id.top_left );
		assertTrue( activity.isFinishing() );
		assertTrue( next( activity ) instanceof CheckDriverActivity );
	}
}
