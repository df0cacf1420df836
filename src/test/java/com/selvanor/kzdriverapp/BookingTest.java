/*
 * Exercises booking a driver: the map in AppointmentActivity, the order form in
 * KzdriverappActivity, the address editor and map picker, and submission to the AppHost backend
 * with the booking stored in Database. Helpers chain the screens: orderForm places the map with
 * gps and opens the form, and answer fills the text dialog that each form row opens. editAddress
 * and handBack pass activity results by hand, while submit and booking fill the form, confirm it
 * and wait for it to finish. pickTime and shown share the static picked, and booking is also used
 * by BookedDriversTest.
 */
package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AccountTest.current;
import static com.selvanor.kzdriverapp.AppHost.*;
import static com.selvanor.kzdriverapp.MainScreenTest.mainScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import com.baidu.mapapi.map.MapView;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SysSetupUtils;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriverapp.AppointDriver.AddressInfo;
import com.selvanor.kzdriverapp.AppointDriver.AppointmentActivity;
import com.selvanor.kzdriverapp.AppointDriver.EditAddressActivity;
import com.selvanor.kzdriverapp.AppointDriver.FindTargetAddressActivity;
import com.selvanor.kzdriverapp.Driver.CheckDriverActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith( RobolectricTestRunner.class )
public class BookingTest
{
	@Rule
	public final AppHost	host	= new AppHost();

	/** The map screen, opened by 预约 on the main screen. */
	static AppointmentActivity mapScreen()
	{
		KzdriverappActivity main = mainScreen();
		click( main , R.id.appoint_panel );
		// The map is a separate activity that the main screen starts, so it is fetched with next.
		return (AppointmentActivity) next( main );
	}

	/** The form, opened by 预约 from the map screen located at the given point. */
	static KzdriverappActivity orderForm( double latitude , double longitude )
	{
		SysSetupUtils.saveAppIsFrist( app() );
		AppointmentActivity map = launch( AppointmentActivity.class , new Intent() );
		gps( latitude , longitude );
		// currentAddress stays null until a location has been turned into an address; top_right is
		// refused before that, as formOpensWithTheLocatedAddressOnlyOnceLocated shows.
		waitFor( () -> map.currentAddress != null );
		click( map , R.id.top_right );
		return (KzdriverappActivity) next( map );
	}

	static EditText askedText()
	{
		// Each form row opens an alert dialog whose custom view is a single EditText.
		return (EditText) shadowOf( dialog() ).getView();
	}

	static void answer( String text )
	{
		askedText().setText( text );
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		// idle lets the form handle the answer before the caller reads toasts or labels.
		idle();
	}

	static String tapMap( Activity activity , float x , float y )
	{
		MapView map = activity.findViewById( R.id.map_mapView );
		// A down and an up at the same point make a tap; the bubble title then names the tapped
		// point.
		map.dispatchTouchEvent( MotionEvent.obtain( 0 , 0 , MotionEvent.ACTION_DOWN , x , y , 0 ) );
		map.dispatchTouchEvent( MotionEvent.obtain( 0 , 0 , MotionEvent.ACTION_UP , x , y , 0 ) );
		idle();
		return text( activity , R.id.map_bubbleTitle );
	}

	@Test
	public void mapScreenLocatesTapsAndLeadsToTheOtherScreens()
	{
		AppointmentActivity map = launch( AppointmentActivity.class , new Intent() );
		// This toast appears at launch, before any location arrives.
		assertEquals( "请在BMapApiDemoApp.java文件输入正确的授权Key！" , toast() );
		// The progress overlay stays up until the first GPS position.
		assertEquals( View.VISIBLE , map.findViewById( R.id.linearlayout_progressbar ).getVisibility() );
		assertEquals( View.VISIBLE , map.findViewById( R.id.appoint_bottom ).getVisibility() );

		gps( 23.1291 , 113.2644 );
		assertEquals( View.GONE , map.findViewById( R.id.linearlayout_progressbar ).getVisibility() );
		// The bubble shows the position's coordinates, and currentAddress puts the province and
		// city in front of them.
		assertEquals( "北纬23.1291东经113.2644" , text( map , R.id.map_bubbleTitle ) );
		assertEquals( "广东省广州市北纬23.1291东经113.2644" , map.currentAddress );

		String tapped = tapMap( map , 10 , 10 );
		assertNotEquals( "北纬23.1291东经113.2644" , tapped );
		// A tap at (10,10) moves the bubble to another point near the position; the centre button
		// then brings it back.
		assertTrue( tapped.startsWith( "北纬23.1" ) );
		click( map , R.id.mapView_setcenter );
		assertEquals( "北纬23.1291东经113.2644" , text( map , R.id.map_bubbleTitle ) );

		// Each pair is a strip button and the layout the main activity then shows; every pass
		// launches a fresh map because each click finishes it.
		int[][] strip = { { R.id.driver_panel , R.layout.view_freedriverlist } , { R.id.history_image , R.layout.view_appointhistory } ,
				{ R.id.help_panel , R.layout.web_view } , { R.id.invite_image , R.layout.view_invateshare } };
		for ( int[] entry : strip )
		{
			AppointmentActivity again = (AppointmentActivity) launch( AppointmentActivity.class , new Intent() );
			click( again , entry[0] );
			assertTrue( again.isFinishing() );
			KzdriverappActivity shown = (KzdriverappActivity) next( again );
			assertEquals( entry[1] , current( shown ) );
		}

		// The first back returns false and only warns; it does not exit.
		assertFalse( map.onKeyDown( KeyEvent.KEYCODE_BACK , new KeyEvent( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_BACK ) ) );
		assertEquals( "再按一次退出程序!" , toast() );
	}

	@Test
	public void theMapScreenStopsItsLocationUpdatesWhenItCloses()
	{
		LocationManager manager = (LocationManager) app().getSystemService( Context.LOCATION_SERVICE );
		int before = shadowOf( manager ).getLocationUpdateListeners().size();
		ActivityController<AppointmentActivity> map = Robolectric.buildActivity( AppointmentActivity.class , new Intent() ).setup();
		// setup adds one location listener and destroy removes it again, so the count ends where
		// it began.
		assertEquals( before + 1 , shadowOf( manager ).getLocationUpdateListeners().size() );
		map.pause().stop().destroy();
		assertEquals( before , shadowOf( manager ).getLocationUpdateListeners().size() );
	}

	@Test
	public void formOpensWithTheLocatedAddressOnlyOnceLocated()
	{
		SysSetupUtils.saveAppIsFrist( app() );
		AppointmentActivity map = launch( AppointmentActivity.class , new Intent() );
		click( map , R.id.top_right );
		// Before any position the form cannot open and nothing is started.
		assertEquals( "定位尚未成功，不能进行预约" , toast() );
		assertNull( shadowOf( map ).getNextStartedActivity() );

		gps( 23.1291 , 113.2644 );
		// Once located, a tap on the bubble itself opens the form with the located start and an
		// empty destination.
		map.findViewById( R.id.popview_relativelayout ).performClick();
		KzdriverappActivity form = (KzdriverappActivity) next( map );
		assertEquals( R.layout.view_editorder , current( form ) );
		assertEquals( "出发地 : 广东省广州市北纬23.1291东经113.2644" , text( form , R.id.address_textview ) );
		assertEquals( "目的地 : " , text( form , R.id.targetaddress_textview ) );
		click( form , R.id.top_left );
		assertTrue( next( form ) instanceof AppointmentActivity );
	}

	@Test
	public void formFieldsCheckWhatIsTyped()
	{
		KzdriverappActivity form = orderForm( 23.1291 , 113.2644 );
		click( form , R.id.order_drivercount_relativerlayout );
		assertEquals( "1" , askedText().getText().toString() );
		// The count dialog starts at 1; an empty answer and 0 share one message, a fraction gets a
		// format message, 11 breaks the limit of 10, and 2 is accepted and shown with no space
		// before 人.
		answer( "" );
		assertEquals( "请输入司机人数" , toast() );
		click( form , R.id.order_drivercount_relativerlayout );
		answer( "0" );
		assertEquals( "请输入司机人数" , toast() );
		click( form , R.id.order_drivercount_relativerlayout );
		answer( "1.5" );
		assertEquals( "格式有误" , toast() );
		click( form , R.id.order_drivercount_relativerlayout );
		answer( "11" );
		assertEquals( "司机人数不能超过10 人" , toast() );
		click( form , R.id.order_drivercount_relativerlayout );
		answer( "2" );
		assertEquals( "司机人数 : 2人" , text( form , R.id.drivercount_textview ) );

		click( form , R.id.telephone_relativelayout );
		// Seven digits fail the phone format.
		answer( "1391234" );
		assertEquals( "手机号码格式有误" , toast() );
		click( form , R.id.telephone_relativelayout );
		answer( "13912345678" );
		assertEquals( "手机号 : 13912345678" , text( form , R.id.telephone_textview ) );

		click( form , R.id.username_relativelayout );
		// An empty contact is refused.
		answer( "" );
		assertEquals( "请输入联系人" , toast() );
		click( form , R.id.username_relativelayout );
		answer( "老李" );
		assertEquals( "联系人 : 老李" , text( form , R.id.name_textview ) );
	}

	/** Picks a departure time the given minutes from the picker's "now" and returns what the form shows. */
	static String pickTime( KzdriverappActivity form , int minutes )
	{
		click( form , R.id.starttime_relativelayout );
		Dialog picker = ShadowDialog.getLatestDialog();
		DatePicker date = picker.findViewById( R.id.date_and_time_picker_datepicker );
		TimePicker time = picker.findViewById( R.id.date_and_time_picker_timepicker );
		Calendar c = Calendar.getInstance();
		// The picker's preset date and time are taken as the base, with seconds set to zero.
		c.set( date.getYear() , date.getMonth() , date.getDayOfMonth() , time.getCurrentHour() , time.getCurrentMinute() , 0 );
		c.add( Calendar.MINUTE , minutes );
		// Stored so that shown builds its expected labels from the same base.
		picked = c;
		// Calendar months and DatePicker months both count from zero, so the month passes through
		// unchanged.
		date.updateDate( c.get( Calendar.YEAR ) , c.get( Calendar.MONTH ) , c.get( Calendar.DAY_OF_MONTH ) );
		time.setCurrentHour( c.get( Calendar.HOUR_OF_DAY ) );
		time.setCurrentMinute( c.get( Calendar.MINUTE ) );
		picker.findViewById( R.id.date_and_time_picker_yes_btn ).performClick();
		idle();
		return text( form , R.id.time_textview );
	}

	/** The time the last pickTime picked. */
	static Calendar	picked;

	/** The form's text for the given minutes after the last picked time. */
	static String shown( int minutes )
	{
		// Works on a clone so that repeated calls do not move picked.
		Calendar c = (Calendar) picked.clone();
		c.add( Calendar.MINUTE , minutes );
		// Builds the label the same way the form shows it: a base of 10:05 plus 20 minutes reads
		// 10:25 after the date.
		return "出发时间 : " + new java.text.SimpleDateFormat( "yyyy-MM-dd HH:mm" ).format( c.getTime() );
	}

	@Test
	public void departureTimeRules()
	{
		KzdriverappActivity form = orderForm( 23.1291 , 113.2644 );
		String before = text( form , R.id.time_textview );
		// Ten minutes in the past is refused and leaves the label as it was.
		pickTime( form , -10 );
		assertEquals( "订单时间有误" , toast() );
		assertEquals( before , text( form , R.id.time_textview ) );
		// Thirteen hours ahead is refused too, so the upper limit lies between one and thirteen
		// hours.
		pickTime( form , 13 * 60 );
		assertEquals( "订单时间有误" , toast() );
		// Five minutes ahead is pushed 20 minutes later: preset 10:00, pick 10:05, label 10:25; an
		// hour ahead is shown exactly as picked.
		String soon = pickTime( form , 5 );
		assertEquals( shown( 20 ) , soon );
		String later = pickTime( form , 60 );
		assertEquals( shown( 0 ) , later );
	}

	/** Opens the address editor for the start (true) or destination, and returns it with its request. */
	static ShadowActivity.IntentForResult editAddress( KzdriverappActivity form , boolean start )
	{
		click( form , start ? R.id.startaddress_relativelayout : R.id.targetaddress_relativelayout );
		// The form starts the editor for a result; the test launches it itself from the recorded
		// intent.
		return shadowOf( form ).getNextStartedActivityForResult();
	}

	static void handBack( Activity from , Activity to , ShadowActivity.IntentForResult request )
	{
		assertTrue( from.isFinishing() );
		// Hands the finished activity's result code and intent to the requester under the original
		// request intent, and idle then runs what the result triggers.
		shadowOf( to ).receiveResult( request.intent , shadowOf( from ).getResultCode() , shadowOf( from ).getResultIntent() );
		idle();
	}

	@Test
	public void addressesFromTypingTheMapAndHistory()
	{
		KzdriverappActivity form = orderForm( 23.1291 , 113.2644 );
		ShadowActivity.IntentForResult request = editAddress( form , false );
		EditAddressActivity editor = launch( EditAddressActivity.class , request.intent );
		assertEquals( "编辑目的地" , text( editor , R.id.textview_title ) );
		( (EditText) editor.findViewById( R.id.edittext_address ) ).setText( "" );
		// An empty address is refused and the editor stays open.
		click( editor , R.id.top_right );
		assertEquals( "请输入地址信息" , toast() );

		editor = launch( EditAddressActivity.class , request.intent );
		( (EditText) editor.findViewById( R.id.edittext_address ) ).setText( "天河体育中心" );
		click( editor , R.id.top_right );
		handBack( editor , form , request );
		assertEquals( "目的地 : 天河体育中心" , text( form , R.id.targetaddress_textview ) );

		request = editAddress( form , true );
		editor = launch( EditAddressActivity.class , request.intent );
		// The start editor opens with the current start text already in it.
		String typed = text( editor , R.id.edittext_address );
		click( editor , R.id.textView_lookmap );
		ShadowActivity.IntentForResult mapRequest = shadowOf( editor ).getNextStartedActivityForResult();
		FindTargetAddressActivity picker = launch( FindTargetAddressActivity.class , mapRequest.intent );
		assertEquals( "选择出发地" , text( picker , R.id.textview_title ) );
		// top_right on the picker hands back without changing the editor's text.
		click( picker , R.id.top_right );
		handBack( picker , editor , mapRequest );
		assertEquals( typed , text( editor , R.id.edittext_address ) );

		picker = launch( FindTargetAddressActivity.class , mapRequest.intent );
		String place = tapMap( picker , 100 , 100 );
		// After a tap, top_left hands back the picker's currentAddress, which the editor then
		// shows.
		click( picker , R.id.top_left );
		handBack( picker , editor , mapRequest );
		assertEquals( picker.currentAddress , text( editor , R.id.edittext_address ) );
		assertTrue( place.length() > 0 );
		click( editor , R.id.top_right );
		handBack( editor , form , request );
		assertEquals( "出发地 : " + picker.currentAddress , text( form , R.id.address_textview ) );
	}

	/** Picks the start (true) or destination with a tap on the map, and returns what the editor handed the form. */
	static AddressInfo pickOnMap( KzdriverappActivity form , boolean start , float x , float y )
	{
		ShadowActivity.IntentForResult request = editAddress( form , start );
		EditAddressActivity editor = launch( EditAddressActivity.class , request.intent );
		click( editor , R.id.textView_lookmap );
		ShadowActivity.IntentForResult mapRequest = shadowOf( editor ).getNextStartedActivityForResult();
		FindTargetAddressActivity picker = launch( FindTargetAddressActivity.class , mapRequest.intent );
		tapMap( picker , x , y );
		click( picker , R.id.top_left );
		handBack( picker , editor , mapRequest );
		click( editor , R.id.top_right );
		handBack( editor , form , request );
		// Read after handBack, this is the parcel the editor handed the form.
		return shadowOf( editor ).getResultIntent().getParcelableExtra( "address" );
	}

	@Test
	public void theStartKeepsItsPointWhenTheDestinationIsPickedOnTheMap()
	{
		KzdriverappActivity form = orderForm( 23.1291 , 113.2644 );
		AddressInfo start = pickOnMap( form , true , 100 , 100 );
		AddressInfo destination = pickOnMap( form , false , 300 , 300 );
		assertEquals( "目的地 : " + destination.getAddress() , text( form , R.id.targetaddress_textview ) );
		// The two picks land on different points, so a stored start equal to the start pick shows
		// that the destination pick did not overwrite it.
		assertNotEquals( start.getAddressLat() , destination.getAddressLat() );
		submit( form , "13912345678" , "老李" , "1" );
		assertTrue( waitFor( () -> form.isFinishing() ) );
		AppointmentOrderInfo stored = Database.getInstance( form ).getAppointmentInfo().get( 0 );
		// Compared as numbers within a microdegree rather than as strings.
		assertEquals( Double.parseDouble( start.getAddressLat() ) , Double.parseDouble( stored.getstartAddressLat() ) , 1e-6 );
		assertEquals( Double.parseDouble( start.getAddresslon() ) , Double.parseDouble( stored.getstartAddressLong() ) , 1e-6 );
	}

	@Test
	public void addressInfoKeepsItsCoordinatesThroughAParcel()
	{
		// Constructor order is address, a code, longitude, latitude, as the getters below read
		// them back.
		AddressInfo info = new AddressInfo( "天河" , "020" , "113.26" , "23.12" );
		Parcel parcel = Parcel.obtain();
		info.writeToParcel( parcel , 0 );
		// Rewinds so the creator reads from the first byte written.
		parcel.setDataPosition( 0 );
		AddressInfo back = AddressInfo.CREATOR.createFromParcel( parcel );
		assertEquals( "113.26" , back.getAddresslon() );
		assertEquals( "23.12" , back.getAddressLat() );
	}

	/** Fills the form and submits it, answering the confirmation. */
	static void submit( KzdriverappActivity form , String phone , String contact , String count )
	{
		click( form , R.id.telephone_relativelayout );
		answer( phone );
		click( form , R.id.username_relativelayout );
		answer( contact );
		click( form , R.id.order_drivercount_relativerlayout );
		answer( count );
		click( form , R.id.top_right );
		// Submitting always asks for confirmation before anything is sent.
		assertEquals( "确认提交订单吗？" , shadowOf( dialog() ).getMessage().toString() );
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
	}

	/** Books through the order form and returns the form, which has asked for the booked drivers. */
	static KzdriverappActivity booking( String count )
	{
		KzdriverappActivity form = orderForm( 23.1291 , 113.2644 );
		submit( form , "13912345678" , "老李" , count );
		// The form finishes only after the server has accepted the booking, so this wait covers
		// the request.
		assertTrue( waitFor( () -> form.isFinishing() ) );
		return form;
	}

	/** Books through the order form and returns the booking's id. */
	static String book( String count )
	{
		booking( count );
		// Index 0 is the newest stored booking, as the two-booking tests show.
		return Database.getInstance( app() ).getAppointmentInfo().get( 0 ).getappointmentId();
	}

	@Test
	public void submittingBooksTheNearestFreeDriversAndStoresTheBooking()
	{
		KzdriverappActivity form = orderForm( 23.1291 , 113.2644 );
		submit( form , "13912345678" , "老李" , "2" );
		assertTrue( waitFor( () -> "订单提交成功".equals( toast() ) ) );
		assertTrue( form.isFinishing() );
		// On success the form finishes and starts CheckDriverActivity.
		assertEquals( CheckDriverActivity.class.getName() , shadowOf( form ).getNextStartedActivity().getComponent().getClassName() );

		List<AppointmentOrderInfo> stored = Database.getInstance( form ).getAppointmentInfo();
		assertEquals( 1 , stored.size() );
		assertEquals( "23.1291" , stored.get( 0 ).getstartAddressLat() );
		assertEquals( "113.2644" , stored.get( 0 ).getstartAddressLong() );
		assertEquals( "13912345678" , SystemInfo.getInstance().getTelephone() );
		// The server holds one order per requested driver under the booking id, and both drivers
		// are then at Status 2.
		assertEquals( 2 , host.server.orderIds( stored.get( 0 ).getappointmentId() ).size() );
		assertEquals( 2 , host.server.drivers.get( "10001" ).optInt( "Status" ) );
		assertEquals( 2 , host.server.drivers.get( "10002" ).optInt( "Status" ) );

		// the second booking starts from the first one's start, picked from the history
		KzdriverappActivity second = orderForm( 22.5431 , 114.0579 );
		// A new form at another position fills contact and count from the stored booking; the
		// count then reads "2 人" with a space, unlike the typed "2人".
		assertEquals( "联系人 : 老李" , text( second , R.id.name_textview ) );
		assertEquals( "司机人数 : 2 人" , text( second , R.id.drivercount_textview ) );
		ShadowActivity.IntentForResult request = editAddress( second , true );
		EditAddressActivity editor = launch( EditAddressActivity.class , request.intent );
		ListView history = editor.findViewById( R.id.historyaddress_listview );
		assertEquals( 1 , history.getAdapter().getCount() );
		// The history holds the first booking's start, and choosing it brings back its
		// coordinates, which are stored again below.
		history.performItemClick( history.getAdapter().getView( 0 , null , history ) , 0 , 0 );
		click( editor , R.id.top_right );
		handBack( editor , second , request );
		submit( second , "13912345678" , "老李" , "1" );
		assertTrue( waitFor( () -> Database.getInstance( second ).getAppointmentInfo().size() == 2 ) );
		AppointmentOrderInfo last = Database.getInstance( second ).getAppointmentInfo().get( 0 );
		assertEquals( "23.1291" , last.getstartAddressLat() );
		assertEquals( "113.2644" , last.getstartAddressLong() );
	}

	@Test
	public void aNewFormBooksTheDriverCountItShowsFromTheStartAsTyped()
	{
		// a booking for two that an earlier run of the app stored
		Database.getInstance( app() ).saveAppointmentInfo( "00000000" , "天河" , "白云" , "2030-01-01 10:00" , "2030-01-01 09:00" , "13912345678" ,
				"2" , "老李" , "0" , "113.2644" , "23.1291" );
		KzdriverappActivity form = orderForm( 22.5431 , 114.0579 );
		assertEquals( "司机人数 : 2 人" , text( form , R.id.drivercount_textview ) );
		ShadowActivity.IntentForResult request = editAddress( form , true );
		EditAddressActivity editor = launch( EditAddressActivity.class , request.intent );
		ListView history = editor.findViewById( R.id.historyaddress_listview );
		history.performItemClick( history.getAdapter().getView( 0 , null , history ) , 0 , 0 );
		( (EditText) editor.findViewById( R.id.edittext_address ) ).setText( "体育西路" );
		click( editor , R.id.top_right );
		handBack( editor , form , request );
		assertEquals( "出发地 : 体育西路" , text( form , R.id.address_textview ) );

		// Submits with only the prefilled phone, contact and count.
		click( form , R.id.top_right );
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		assertTrue( waitFor( () -> Database.getInstance( form ).getAppointmentInfo().size() == 2 ) );
		AppointmentOrderInfo last = Database.getInstance( form ).getAppointmentInfo().get( 0 );
		assertEquals( "体育西路" , last.getappointStartAddress() );
		// The server gets two orders, the count the form showed.
		assertEquals( 2 , host.server.orderIds( last.getappointmentId() ).size() );
	}

	@Test
	public void aFieldLeftAtItsLabelOrAFailedSubmitIsRefused()
	{
		KzdriverappActivity form = orderForm( 23.1291 , 113.2644 );
		( (android.widget.TextView) form.findViewById( R.id.address_textview ) ).setText( "出发地 : " );
		click( form , R.id.top_right );
		assertEquals( "请选择出发地" , toast() );

		form = orderForm( 23.1291 , 113.2644 );
		// With the server down, the confirmed submit ends in the failure toast.
		host.stop();
		submit( form , "13912345678" , "老李" , "1" );
		assertTrue( waitFor( () -> "订单提交失败".equals( toast() ) ) );
	}
}
