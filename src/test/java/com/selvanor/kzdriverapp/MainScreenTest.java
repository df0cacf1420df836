/*
 * Robolectric tests of the app's start and its main driver list: the first-run agreement, the
 * welcome delay, auto-login from a saved account, the drivers listed and their order, refresh and
 * error messages, the driver detail, the call popup, the startup update check and the distance
 * comparator. startAccepted launches the activity and accepts the agreement if it has not been
 * accepted yet. mainScreen builds on it by waiting until the list has rows, and the other test
 * classes reach the main screen through mainScreen. driverList lays the list out so that its child
 * views exist, and registerCustomer creates an account on the server through the app's own
 * data-control manager.
 */
package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvanor.kzdriver.systempkg.EncrptAlgorithm;
import com.selvanor.kzdriver.systempkg.GetPreference;
import com.selvanor.kzdriver.systempkg.SysSetupUtils;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriverapp.AppointDriver.FreeDriverListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith( RobolectricTestRunner.class )
public class MainScreenTest
{
	@Rule
	public final AppHost	host	= new AppHost();

	/** Starts the app as a user does the first time, accepting the agreement. */
	static KzdriverappActivity startAccepted()
	{
		// Read before the launch because accepting the agreement sets this flag. When the flag is
		// already set, no dialog is expected and none is clicked.
		boolean first = !GetPreference.isShowProtocol( app() );
		KzdriverappActivity activity = launch( KzdriverappActivity.class , new Intent() );
		startServices();
		gps( 23.1291 , 113.2644 );
		if ( first ) dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		return activity;
	}

	/** The main screen once its drivers are listed. */
	static KzdriverappActivity mainScreen()
	{
		KzdriverappActivity activity = startAccepted();
		// welcomeOpensMainScreenAfterASecond shows the welcome screen giving way to the list
		// between 900 and 1000 ms, so one second passes before the wait for rows.
		later( 1000 );
		ListView list = activity.findViewById( R.id.listView_freedriverlist );
		assertTrue( waitFor( () -> list.getAdapter() != null && list.getAdapter().getCount() > 0 ) );
		return activity;
	}

	static ListView driverList( Activity activity )
	{
		ListView list = activity.findViewById( R.id.listView_freedriverlist );
		// Measuring and laying out at a fixed 480 by 2000 makes the ListView create its child
		// views. The tests need them for getChildAt, and a list that was never laid out has none.
		list.measure( View.MeasureSpec.makeMeasureSpec( 480 , View.MeasureSpec.EXACTLY ) ,
				View.MeasureSpec.makeMeasureSpec( 2000 , View.MeasureSpec.EXACTLY ) );
		list.layout( 0 , 0 , 480 , 2000 );
		return list;
	}

	@Test
	public void firstRunShowsAgreementAndAcceptingRemembersIt()
	{
		KzdriverappActivity activity = launch( KzdriverappActivity.class , new Intent() );
		assertTrue( dialog().isShowing() );
		assertEquals( "取消" , dialog().getButton( DialogInterface.BUTTON_NEGATIVE ).getText().toString() );
		assertNotNull( activity.findViewById( android.R.id.content ) );
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		assertEquals( R.layout.view_welcom , activity.getViewAdapter().getCurrentViewInfo().getViewID() );
		assertTrue( GetPreference.isShowProtocol( activity ) );

		// reset clears the recorded latest dialog, so a null afterwards shows that the second
		// launch opened no dialog.
		ShadowDialog.reset();
		launch( KzdriverappActivity.class , new Intent() );
		assertNull( ShadowDialog.getLatestDialog() );
	}

	@Test
	public void welcomeOpensMainScreenAfterASecond()
	{
		KzdriverappActivity activity = startAccepted();
		// At 900 ms the welcome layout is still current, and 100 ms later the list is, with nobody
		// logged in.
		later( 900 );
		assertEquals( R.layout.view_welcom , activity.getViewAdapter().getCurrentViewInfo().getViewID() );
		later( 100 );
		assertEquals( R.layout.view_freedriverlist , activity.getViewAdapter().getCurrentViewInfo().getViewID() );
		assertFalse( SystemInfo.getInstance().getIsLogIn() );
	}

	@Test
	public void welcomeLogsInWithSavedAccountWhenRememberAndAutoLoginWereChosen() throws Exception
	{
		// The account is registered on the server first. Then the saved account, the DES-encoded
		// password and both login choices are written, so the launch can log in without any input.
		registerCustomer( host , "13912345678" , "secret1" );
		SysSetupUtils.getUserNameEditor( app() ).putString( "current_account" , "13912345678" )
				.putString( "current_password" , EncrptAlgorithm.DESEncode( "secret1" ) ).commit();
		SystemInfo.getInstance().setTelephone( "13912345678" );
		SysSetupUtils.getEditor( app() ).putBoolean( "login_automatic" , true ).putBoolean( "login_save_account" , true ).commit();
		SysSetupUtils.saveAppIsFrist( app() );

		KzdriverappActivity activity = launch( KzdriverappActivity.class , new Intent() );
		assertTrue( waitFor( () -> activity.getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_freedriverlist ) );
		assertTrue( SystemInfo.getInstance().getIsLogIn() );
		// top_left is expected to be hidden once the user is logged in.
		assertEquals( View.GONE , activity.findViewById( R.id.top_left ).getVisibility() );
	}

	@Test
	public void autoLoginNeedsBothChoices()
	{
		SysSetupUtils.getUserNameEditor( app() ).putString( "current_account" , "13912345678" ).commit();
		SystemInfo.getInstance().setTelephone( "13912345678" );
		// Auto-login is on but saving the account is off, so after a second the list shows with
		// nobody logged in.
		SysSetupUtils.getEditor( app() ).putBoolean( "login_automatic" , true ).putBoolean( "login_save_account" , false ).commit();
		SysSetupUtils.saveAppIsFrist( app() );

		KzdriverappActivity activity = launch( KzdriverappActivity.class , new Intent() );
		later( 1000 );
		assertEquals( R.layout.view_freedriverlist , activity.getViewAdapter().getCurrentViewInfo().getViewID() );
		assertFalse( SystemInfo.getInstance().getIsLogIn() );
	}

	@Test
	public void driversAreListedNearestFirstAndRefreshReloads() throws Exception
	{
		KzdriverappActivity activity = mainScreen();
		ListView list = driverList( activity );
		List<String> names = new ArrayList<String>();
		for ( int i = 0; i < list.getAdapter().getCount(); i++ )
		{
			// Each row is read as the text that texts returns for its view. Row 0 must give name,
			// id, state, years, origin and distance in that order.
			names.add( texts( list.getAdapter().getView( i , null , list ) ) );
		}
		assertTrue( names.get( 0 ).startsWith( "张伟\n  工号 \n10001\n空闲\n驾龄 \n12年\n籍贯 : 广东\n距离 :" ) );
		assertTrue( names.get( 1 ).startsWith( "李强" ) );
		assertTrue( names.get( 2 ).contains( "服务中" ) );
		assertTrue( names.get( 4 ).startsWith( "刘洋" ) );

		// Removing driver 10002, shown second, and refreshing drops the list from five rows to
		// four. There were five because names.get(4) had to exist.
		host.server.drivers.remove( "10002" );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> list.getAdapter().getCount() == 4 ) );
	}

	@Test
	public void distancesShowWhereTheDecimalSeparatorIsAComma()
	{
		Locale locale = Locale.getDefault();
		// German formatting writes decimals with a comma, yet the distance must still read 4.9
		// with a dot. The old default is restored in finally so later tests are not affected.
		Locale.setDefault( Locale.GERMANY );
		try
		{
			ListView list = driverList( mainScreen() );
			assertTrue( texts( list.getAdapter().getView( 2 , null , list ) ).contains( "距离 :4.9公里" ) );
		}
		finally
		{
			Locale.setDefault( locale );
		}
	}

	@Test
	public void noDriverAroundSaysSoAndAServerFailureShowsItsMessage()
	{
		// With no drivers, the message must say that none are nearby. Once the server is stopped,
		// a refresh must show the network error instead.
		host.server.drivers.clear();
		KzdriverappActivity activity = startAccepted();
		later( 1000 );
		assertTrue( waitFor( () -> text( activity , R.id.textview_message ).equals( "您周围暂时没有合适的司机" ) ) );

		host.stop();
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> text( activity , R.id.textview_message ).equals( "网络错误" ) ) );
	}

	@Test
	public void tappingADriverOpensTheDriverDetail()
	{
		KzdriverappActivity activity = mainScreen();
		ListView list = driverList( activity );
		// Tapping row 1 must open the detail of driver 10002, the same driver that is removed in
		// the list test.
		list.performItemClick( list.getChildAt( 1 ) , 1 , 0 );
		idle();
		assertEquals( R.layout.view_driverdetail , activity.getViewAdapter().getCurrentViewInfo().getViewID() );
		assertEquals( "10002" , text( activity , R.id.textView_driverid ) );
	}

	@Test
	public void phoneIconOffersDriverAndServiceLineAndDials()
	{
		KzdriverappActivity activity = mainScreen();
		ListView list = driverList( activity );
		// Row 0's phone icon offers the driver's number and dials it with ACTION_DIAL.
		list.getChildAt( 0 ).findViewById( R.id.imageView5 ).performClick();
		PopupWindow popup = shadowOf( app() ).getLatestPopupWindow();
		assertTrue( popup.isShowing() );
		View driverButton = popup.getContentView().findViewById( R.id.button_call_driver );
		assertEquals( "司机电话: 13800000001" , ( (android.widget.Button) driverButton ).getText().toString() );
		driverButton.performClick();
		Intent dial = shadowOf( activity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_DIAL , dial.getAction() );
		assertEquals( "tel:13800000001" , dial.getDataString() );

		list.getChildAt( 1 ).findViewById( R.id.imageView5 ).performClick();
		popup = shadowOf( app() ).getLatestPopupWindow();
		// For row 1 the driver button is hidden, and only the service line is offered and dialled.
		assertEquals( View.GONE , popup.getContentView().findViewById( R.id.button_call_driver ).getVisibility() );
		popup.getContentView().findViewById( R.id.button_call_service_center ).performClick();
		assertEquals( "tel:4000000000" , shadowOf( activity ).getNextStartedActivity().getDataString() );

		list.getChildAt( 0 ).findViewById( R.id.imageView5 ).performClick();
		popup = shadowOf( app() ).getLatestPopupWindow();
		// Cancel must close the popup and start nothing.
		popup.getContentView().findViewById( R.id.button_call_cancel ).performClick();
		assertFalse( popup.isShowing() );
		assertNull( shadowOf( activity ).getNextStartedActivity() );
	}

	@Test
	public void updateCheckRunsOnceAndShowsNothingWithoutANewerRelease()
	{
		KzdriverappActivity activity = mainScreen();
		// Reset before the wait, so any dialog found afterwards comes from the update check.
		ShadowDialog.reset();
		later( 1000 );
		// The wait's result is not asserted. The extra 100 ms follows it before the test checks
		// that no dialog appeared.
		waitFor( () -> false == com.selvanor.kzdriver.systempkg.UpgradeApp.isrunning );
		later( 100 );
		assertNull( ShadowDialog.getLatestDialog() );
		assertFalse( ( (KzApplication) activity.getApplication() ).checkNewVersion() );
	}

	@Test
	public void distanceSortComparesNumbers()
	{
		List<DriverInfo> drivers = new ArrayList<DriverInfo>();
		for ( String d : new String[] { "10.2" , "9.5" , "0.8" } )
		{
			DriverInfo info = new DriverInfo();
			info.setDistance( d );
			drivers.add( info );
		}
		// As strings, "10.2" sorts before "9.5", so the expected order 0.8, 9.5, 10.2 holds only
		// if distances are compared as numbers. The comparator is an inner class, so it needs a
		// FreeDriverListView instance.
		Collections.sort( drivers , new FreeDriverListView().new ComparatorDriverDistance() );
		assertEquals( "0.8" , drivers.get( 0 ).getDistance() );
		assertEquals( "9.5" , drivers.get( 1 ).getDistance() );
		assertEquals( "10.2" , drivers.get( 2 ).getDistance() );
	}

	/** Registers a customer at the stand-in through the app's own calls. */
	static void registerCustomer( AppHost host , String phone , String password )
	{
		com.selvanor.kzdriver.datacontrolpkg.ICustomMgr mgr = com.selvanor.kzdriver.datacontrolpkg.DataControlManager.getInstance()
				.createNewDataControl().getCustomManager();
		// The check code is read back from the server's lastCode for the same phone, and an empty
		// invite code is passed.
		assertEquals( 0 , mgr.getCheckCode( phone ).result );
		assertEquals( 0 , mgr.custom_register( "用户" , phone , password , host.server.lastCode( phone ) , "" ).result );
	}
}
