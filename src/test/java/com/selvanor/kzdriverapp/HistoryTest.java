/*
 * Robolectric tests for the booking history screen, the booking detail with its orders, rating a
 * finished order and the driver detail with its statistics and paged ratings. Each test prepares
 * server state through host.server or the app's own ICustomMgr calls, launches a screen and drives
 * it by clicks. The tests then poll with waitFor until the asynchronously loaded views match. The
 * static helpers history, detail and orders chain together: history opens the list from the map
 * screen, and detail opens one row of that list inside the same activity. Tests that call
 * host.stop() check that a refresh with no server leaves the earlier content or an empty list.
 */
package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AccountTest.current;
import static com.selvanor.kzdriverapp.AppHost.*;
import static com.selvanor.kzdriverapp.BookingTest.book;
import static com.selvanor.kzdriverapp.MainScreenTest.mainScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.ICustomMgr;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.trans.result.info.DestinationInfo;
import com.selvanor.kzdriver.trans.result.info.OrginalInfo;
import com.selvanor.kzdriverapp.AppointDriver.AppointmentActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith( RobolectricTestRunner.class )
public class HistoryTest
{
	/**
	 * Fresh host per test; it supplies the fake server that the tests read and change, and stop(),
	 * after which the screens' requests fail as the assertions below expect.
	 */
	@Rule
	public final AppHost	host	= new AppHost();

	/** The history, opened by 历史 on the map screen's bottom strip, once its rows are shown. */
	static KzdriverappActivity history( int rows )
	{
		// The history panel sits on the appointment map screen, so the history is reached from
		// there, and the next started activity is the one that shows it.
		AppointmentActivity map = launch( AppointmentActivity.class , new Intent() );
		click( map , R.id.history_panel );
		KzdriverappActivity activity = (KzdriverappActivity) next( map );
		assertEquals( R.layout.view_appointhistory , current( activity ) );
		ListView list = activity.findViewById( R.id.appointhistory_listview );
		// The row count includes the header row, so two bookings give rows == 3; waiting on both
		// visibility and count avoids reading a half-filled adapter.
		assertTrue( waitFor( () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == rows ) );
		return activity;
	}

	static String row( ListView list , int position )
	{
		// Builds a fresh row view from the adapter rather than a laid-out child, so it works even
		// before the list is measured.
		return texts( list.getAdapter().getView( position , null , list ) );
	}

	static LinearLayout orders( KzdriverappActivity activity )
	{
		return activity.findViewById( R.id.linearlayout_appointment );
	}

	/** The booking detail of the history row, once its orders are shown. */
	static KzdriverappActivity detail( KzdriverappActivity activity , int position , int orderCount )
	{
		ListView list = activity.findViewById( R.id.appointhistory_listview );
		// Positions count the header row, so position 1 is the newest booking.
		list.performItemClick( null , position , 0 );
		idle();
		assertEquals( R.layout.view_appointmentdetail_new , current( activity ) );
		// The container holds two views before the order views, so one order gives 3 children; the
		// first order view is therefore child 2.
		assertTrue( waitFor( () -> orders( activity ).getChildCount() == 2 + orderCount ) );
		return activity;
	}

	@Test
	public void withNoPhoneAndNoBookingThereIsNoRecord()
	{
		KzdriverappActivity activity = mainScreen();
		click( activity , R.id.history_panel );
		// With no phone and no booking, the history never shows a list; only the message area is
		// filled.
		assertTrue( waitFor( () -> texts( activity.findViewById( R.id.linearlayout_message ) ).equals( "没有预约记录\n" ) ) );
	}

	@Test
	public void historyListsBookingsAndFollowsTheirStatus()
	{
		String first = book( "1" );
		String second = book( "2" );
		KzdriverappActivity activity = history( 3 );
		ListView list = activity.findViewById( R.id.appointhistory_listview );
		// Row 0 is the column header; bookings follow newest first, so the second booking is row 1
		// and the first is row 2.
		assertEquals( "预约号\n日期\n状态\n" , row( list , 0 ) );
		assertTrue( row( list , 1 ).startsWith( second + "\n" ) );
		assertTrue( row( list , 1 ).endsWith( "服务中\n" ) );
		assertTrue( row( list , 2 ).startsWith( first + "\n" ) );

		// Only the older booking's first order is finished; top_right then refreshes the list so
		// row 2 picks up the new status.
		host.server.finish( host.server.orderIds( first ).get( 0 ) , 40 , 59 );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> row( list , 2 ).endsWith( "已完成\n" ) ) );
		// Checks that the refresh also wrote the new status into the local database, not only the
		// row.
		assertEquals( "3" , Database.getInstance( activity ).getAppointmentInfoById( first ).getappointmentStatus() );
	}

	@Test
	public void bookingDetailShowsItsOrdersAndGoesBack()
	{
		String id = book( "2" );
		List<String> orderIds = host.server.orderIds( id );
		host.server.accept( orderIds.get( 0 ) );
		// One order is accepted and one finished, so the detail shows one driver as serving and
		// one as done with a rating link.
		host.server.finish( orderIds.get( 1 ) , 30 , 45 );
		KzdriverappActivity activity = detail( history( 2 ) , 1 , 2 );
		String shown = texts( orders( activity ) );
		assertTrue( shown , shown.contains( "出发地址:广东省广州市北纬23.1291东经113.2644" ) );
		assertTrue( shown , shown.contains( "预约号 : " + id ) );
		assertTrue( shown , shown.contains( "司机 : \n张伟\n正在服务" ) );
		assertTrue( shown , shown.contains( "李强\n已经完成" ) );
		// The third finish argument is what shows as the time used: finish(…, 30, 45) gives 30
		// minutes.
		assertTrue( shown , shown.contains( "用时 : \n30分钟\n点击进行评论" ) );

		host.server.finish( orderIds.get( 0 ) , 50 , 60 );
		click( activity , R.id.top_right );
		// After the second order finishes with 50, the total shown after a refresh is 30 + 50 = 80
		// minutes.
		assertTrue( waitFor( () -> texts( orders( activity ) ).contains( "服务总时长 : 80分钟" ) ) );

		click( activity , R.id.top_left );
		assertEquals( R.layout.view_appointhistory , current( activity ) );
	}

	@Test
	public void aBookingDetailWhoseOrdersCannotBeFetchedShowsWhatIsStored()
	{
		book( "1" );
		KzdriverappActivity activity = detail( history( 2 ) , 1 , 1 );
		// The status is read before the server stops, so the assertions can show the refresh left
		// it untouched.
		String status = text( activity , R.id.textView_appointmentstatus );
		host.stop();
		click( activity , R.id.top_right );
		// The refresh shows a progress dialog; waiting for it to close marks the end of the failed
		// request.
		assertTrue( waitFor( () -> !ShadowDialog.getLatestDialog().isShowing() ) );
		assertEquals( status , text( activity , R.id.textView_appointmentstatus ) );
		// Still 2 + 1 children, so the one stored order view stays in place.
		assertEquals( 3 , orders( activity ).getChildCount() );
	}

	@Test
	public void aFinishedRatedBookingShowsItsOwnStatusAfterAnother()
	{
		String done = book( "1" );
		// The booking made second becomes row 1 and the finished, rated one becomes row 2.
		book( "1" );
		String order = host.server.orderIds( done ).get( 0 );
		host.server.finish( order , 30 , 45 );
		ICustomMgr mgr = DataControlManager.getInstance().createNewDataControl().getCustomManager();
		// Rates through the app's own manager; the test expects result 0 before opening the
		// history.
		assertEquals( 0 , mgr.post_CustomerEvaluation( "10001" , "13912345678" , order , "0" , "准时" , done ).result );
		KzdriverappActivity activity = detail( history( 3 ) , 2 , 1 );
		assertEquals( "预约状态 : 已完成" , text( activity , R.id.textView_appointmentstatus ) );
		click( activity , R.id.top_left );
		// Opening another booking in between, then returning to row 2, checks that each detail
		// shows its own status rather than the one seen last.
		detail( activity , 1 , 1 );
		assertEquals( "预约状态 : 服务中" , text( activity , R.id.textView_appointmentstatus ) );
		click( activity , R.id.top_left );
		detail( activity , 2 , 1 );
		assertEquals( "预约状态 : 已完成" , text( activity , R.id.textView_appointmentstatus ) );
	}

	/** Books one driver, finishes the order and opens its rating from the booking detail. */
	KzdriverappActivity ratingScreen()
	{
		String id = book( "1" );
		host.server.finish( host.server.orderIds( id ).get( 0 ) , 30 , 45 );
		KzdriverappActivity activity = detail( history( 2 ) , 1 , 1 );
		// Child 2 is the single order's view; its rating link opens the rating layout in the same
		// activity.
		orders( activity ).getChildAt( 2 ).findViewById( R.id.textview_evaluation ).performClick();
		idle();
		return activity;
	}

	@Test
	public void ratingAFinishedOrderShowsOnTheDetail()
	{
		KzdriverappActivity activity = ratingScreen();
		assertEquals( R.layout.view_driverdetail_evaluation , current( activity ) );
		assertEquals( "张伟" , text( activity , R.id.textview_drivername ) );
		ImageView good = activity.findViewById( R.id.imageView_good ), bad = activity.findViewById( R.id.imageView_bad );
		// The good choice is preselected; clicking bad swaps which image uses item_selected.
		assertEquals( R.drawable.item_selected , shadowOf( good.getDrawable() ).getCreatedFromResId() );
		bad.performClick();
		assertEquals( R.drawable.item_unselected , shadowOf( good.getDrawable() ).getCreatedFromResId() );
		assertEquals( R.drawable.item_selected , shadowOf( bad.getDrawable() ).getCreatedFromResId() );
		( (EditText) activity.findViewById( R.id.edittext_commentcontent ) ).setText( "来得太晚" );
		click( activity , R.id.top_right );
		// Submitting asks for confirmation first; nothing is sent until the positive button is
		// pressed.
		assertEquals( "确认提交吗？" , shadowOf( dialog() ).getMessage().toString() );
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		assertEquals( "评论提交成功" , toast() );
		assertEquals( R.layout.view_appointmentdetail_new , current( activity ) );
		// After a successful send the screen returns to the booking detail, which reloads and
		// shows the bad rating with its remark.
		assertTrue( waitFor( () -> texts( orders( activity ) ).contains( "差评 : 来得太晚" ) ) );
	}

	@Test
	public void aRatingThatCannotBeSentFails()
	{
		KzdriverappActivity activity = ratingScreen();
		host.stop();
		click( activity , R.id.top_right );
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		assertEquals( "评论提交失败" , toast() );
		// A failed send keeps the rating screen open, so the entered rating is not lost.
		assertEquals( R.layout.view_driverdetail_evaluation , current( activity ) );
	}

	/** Books driver 10001 through the app's own calls, finishes and rates the order. */
	void rated( ICustomMgr mgr , int commentClass , String remark )
	{
		// The booking uses the app's call, not book(), so the test controls the phone, origin and
		// destination directly.
		String id = mgr.custom_appoint( "13912345678" , "2030-01-01 10:00" , 1 , new OrginalInfo( "天河" , "020" , 113.2644 , 23.1291 ) ,
				"off" , new DestinationInfo[] { new DestinationInfo( "白云" , 0 , 0 , "老李" , "13912345678" ) } ).getAppointmentId();
		String order = host.server.orderIds( id ).get( 0 );
		host.server.finish( order , 20 , 39 );
		assertEquals( 0 , mgr.post_CustomerEvaluation( "10001" , "13912345678" , order , String.valueOf( commentClass ) , remark , id ).result );
	}

	@Test
	public void driverDetailShowsStatisticsStarsAndPagesOfRatings()
	{
		ICustomMgr mgr = DataControlManager.getInstance().createNewDataControl().getCustomManager();
		for ( int i = 1; i <= 7; i++ )
		{
			// Ratings 1–5 use class 0 and ratings 6–7 use class 2, so the good share is 5 / 7,
			// shown as 71%.
			rated( mgr , i <= 5 ? 0 : 2 , "评价" + i );
		}
		KzdriverappActivity activity = mainScreen();
		ListView drivers = MainScreenTest.driverList( activity );
		// The free driver list holds five drivers; position 0 is driver 10001, who received the
		// ratings.
		assertTrue( waitFor( () -> drivers.getAdapter().getCount() == 5 ) );
		drivers.performItemClick( null , 0 , 0 );
		idle();
		assertEquals( R.layout.view_driverdetail , current( activity ) );
		assertEquals( "44010*****01010011" , text( activity , R.id.textView_number ) );
		assertEquals( "12年" , text( activity , R.id.textView_drivertime ) );
		assertEquals( "7次" , text( activity , R.id.textView_times ) );
		assertEquals( "71%" , text( activity , R.id.textView_goodevaluation ) );
		assertEquals( R.drawable.customer_star , shadowOf( ( (ImageView) activity.findViewById( R.id.imageView4 ) ).getDrawable() ).getCreatedFromResId() );
		// The fourth star image is drawn and the fifth has no bitmap.
		assertNull( ( (BitmapDrawable) ( (ImageView) activity.findViewById( R.id.imageView5 ) ).getDrawable() ).getBitmap() );

		ListView ratings = activity.findViewById( R.id.listView_evaluation );
		// The first page holds five ratings and one trailing row, so the count is 6.
		assertTrue( waitFor( () -> ratings.getAdapter().getCount() == 6 ) );
		// Ratings are listed newest first, so row 0 is rating 7 with class 2.
		assertTrue( texts( ratings.getAdapter().getView( 0 , null , ratings ) ).contains( "139****5678\n差评" ) );
		ratings.getAdapter().getView( 5 , null , ratings ).performClick();
		// Clicking the trailing row loads the rest: 7 ratings plus the trailing row give 8, and
		// row 6 is the oldest rating.
		assertTrue( waitFor( () -> ratings.getAdapter().getCount() == 8 ) );
		assertTrue( texts( ratings.getAdapter().getView( 6 , null , ratings ) ).contains( "评价1" ) );
		click( activity , R.id.top_right );
		// top_right reloads from the first page, back to 6 rows.
		assertTrue( waitFor( () -> ratings.getAdapter().getCount() == 6 ) );

		ImageView photo = activity.findViewById( R.id.imageView_driverheader );
		assertTrue( waitFor( () -> photo.getDrawable() != null ) );
		photo.performClick();
		// Clicking the loaded photo opens it enlarged in an ImageLoadingDialog.
		assertTrue( ShadowDialog.getLatestDialog() instanceof ImageLoadingDialog );
		assertNotNull( ( (ImageView) ShadowDialog.getLatestDialog().findViewById( R.id.showimage ) ).getDrawable() );

		click( activity , R.id.button_calldriver );
		PopupWindow popup = shadowOf( app() ).getLatestPopupWindow();
		popup.getContentView().findViewById( R.id.button_call_driver ).performClick();
		// The call popup's driver button dials the driver's number shown here.
		assertEquals( "tel:13800000001" , shadowOf( activity ).getNextStartedActivity().getDataString() );

		// Back from the driver detail returns to the free driver list layout inside the same
		// activity.
		activity.onKeyDown( KeyEvent.KEYCODE_BACK , new KeyEvent( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_BACK ) );
		assertEquals( R.layout.view_freedriverlist , current( activity ) );
	}

	@Test
	public void aDriverDetailThatCannotLoadStillOffersTheServiceLine()
	{
		KzdriverappActivity activity = mainScreen();
		ListView drivers = MainScreenTest.driverList( activity );
		// The server is stopped before the click, so the driver detail loads nothing.
		host.stop();
		drivers.performItemClick( null , 0 , 0 );
		idle();
		assertEquals( R.layout.view_driverdetail , current( activity ) );
		click( activity , R.id.button_calldriver );
		PopupWindow popup = shadowOf( app() ).getLatestPopupWindow();
		// With no driver data the driver call button is hidden, and only the service line is left
		// to dial.
		assertEquals( View.GONE , popup.getContentView().findViewById( R.id.button_call_driver ).getVisibility() );
		popup.getContentView().findViewById( R.id.button_call_service_center ).performClick();
		assertEquals( "tel:4000000000" , shadowOf( activity ).getNextStartedActivity().getDataString() );
	}

	/** The rows the ratings list shows once the screen is measured at 480 x 800. */
	static int shownRows( Activity activity , ListView ratings )
	{
		View root = activity.findViewById( android.R.id.content );
		// A ListView only creates child views once it is measured and laid out, so the whole
		// content view is laid out at a fixed 480 × 800 first.
		root.measure( View.MeasureSpec.makeMeasureSpec( 480 , View.MeasureSpec.EXACTLY ) , View.MeasureSpec.makeMeasureSpec( 800 , View.MeasureSpec.EXACTLY ) );
		root.layout( 0 , 0 , 480 , 800 );
		return ratings.getChildCount();
	}

	@Test
	public void everyRatingRowAndMoreAreOnTheScreen()
	{
		ICustomMgr mgr = DataControlManager.getInstance().createNewDataControl().getCustomManager();
		for ( int i = 1; i <= 7; i++ )
		{
			rated( mgr , 0 , "评价" + i );
		}
		KzdriverappActivity activity = mainScreen();
		ListView drivers = MainScreenTest.driverList( activity );
		assertTrue( waitFor( () -> drivers.getAdapter().getCount() == 5 ) );
		drivers.performItemClick( null , 0 , 0 );
		idle();
		ListView ratings = activity.findViewById( R.id.listView_evaluation );
		assertTrue( waitFor( () -> ratings.getAdapter().getCount() == 6 ) );
		// All six rows fit on screen, including the trailing row, so its laid-out child 5 can be
		// clicked.
		assertEquals( 6 , shownRows( activity , ratings ) );
		ratings.getChildAt( 5 ).performClick();
		assertTrue( waitFor( () -> ratings.getAdapter().getCount() == 8 ) );
		assertEquals( 8 , shownRows( activity , ratings ) );

		// a refresh that cannot load leaves an empty list
		host.stop();
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> !ShadowDialog.getLatestDialog().isShowing() ) );
		// After the failed refresh the list lays out no rows at all.
		assertEquals( 0 , shownRows( activity , ratings ) );
	}
}
