/*
 * Robolectric tests that take the invite-by-SMS screen from the main screen through contact
 * picking, sending and the send history. AddressBook is registered as the contacts provider and
 * serves three fixed contacts. pick() opens the multi-select picker, checks its rows and hands its
 * result back to the invite screen, and send() presses the send button. The tests then check
 * toasts, the recipients field, the server's SMS reports, the local database and the SMS manager's
 * last multipart send. setUp must run before each test: it registers the provider, the telephony
 * feature and the "isms" binder, and clears AddressBook's static cursor list, which would
 * otherwise carry over.
 */
package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AccountTest.current;
import static com.selvanor.kzdriverapp.AppHost.*;
import static com.selvanor.kzdriverapp.MainScreenTest.mainScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriverapp.InvateShare.CopyContactsListMultipleActivity;
import com.selvanor.kzdriverapp.InvateShare.InvateShareHistoryView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith( RobolectricTestRunner.class )
public class InviteSmsTest
{
	/** The device's address book: id, name and the numbers of each contact. */
	public static class AddressBook extends ContentProvider
	{
		/**
		 * The second contact has two numbers, the first with a country prefix. The first test
		 * expects only that first number, without its prefix, in the recipients field, and the
		 * picker expects exactly these three rows.
		 */
		static final String[][]	CONTACTS	= { { "1" , "张三" , "13911112222" } , { "2" , "李四" , "+8613922223333" , "110" } ,
				{ "3" , "客服" , "10086" } };
		/** The phone cursors handed out, one per contact read. */
		static final List<Cursor>	phoneCursors	= new ArrayList<Cursor>();

		@Override
		public boolean onCreate()
		{
			return true;
		}

		@Override
		public Cursor query( Uri uri , String[] projection , String selection , String[] args , String sortOrder )
		{
			// The contacts-list query gets one row per CONTACTS entry, with a null photo id. Every
			// other URI is answered as a phone-number lookup below.
			if ( uri.equals( ContactsContract.Contacts.CONTENT_URI ) )
			{
				MatrixCursor cursor = new MatrixCursor( new String[] { ContactsContract.Contacts._ID , ContactsContract.Contacts.DISPLAY_NAME ,
						ContactsContract.Contacts.PHOTO_ID } );
				for ( String[] contact : CONTACTS )
				{
					cursor.addRow( new Object[] { contact[0] , contact[1] , null } );
				}
				return cursor;
			}
			MatrixCursor cursor = new MatrixCursor( new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER } );
			// The contact id is whatever follows the first '=' in the selection, trimmed, so a
			// selection such as "x = 2" gives "2". With no '=', indexOf gives -1 and the whole
			// selection is used, and a null selection throws.
			String id = selection.substring( selection.indexOf( '=' ) + 1 ).trim();
			for ( String[] contact : CONTACTS )
			{
				// The id check sits in the loop condition, so a contact that doesn't match adds no
				// rows. Numbers start at index 2, after the id and the name, and an unknown id
				// yields an empty cursor.
				for ( int i = 2; contact[0].equals( id ) && i < contact.length; i++ )
				{
					cursor.addRow( new Object[] { contact[i] } );
				}
			}
			// Every lookup cursor is kept so a test can check afterwards that the picker closed
			// it. The list is static and is emptied only by setUp or by a test.
			phoneCursors.add( cursor );
			return cursor;
		}

		@Override
		public String getType( Uri uri )
		{
			return null;
		}

		@Override
		public Uri insert( Uri uri , ContentValues values )
		{
			return null;
		}

		@Override
		public int delete( Uri uri , String selection , String[] args )
		{
			return 0;
		}

		@Override
		public int update( Uri uri , ContentValues values , String selection , String[] args )
		{
			return 0;
		}
	}

	@Rule
	public final AppHost	host	= new AppHost();

	@Before
	public void setUp()
	{
		// Registers AddressBook under the contacts authority, so contact queries that the app
		// makes through its resolver reach it.
		Robolectric.setupContentProvider( AddressBook.class , ContactsContract.AUTHORITY );
		// Cleared here because the static list would otherwise still hold cursors from an earlier
		// test.
		AddressBook.phoneCursors.clear();
		// the device is a phone that sends SMS
		shadowOf( app().getPackageManager() ).setSystemFeature( PackageManager.FEATURE_TELEPHONY_MESSAGING , true );
		// Registers an "isms" binder whose methods are ISms.Default's. asBinder returns the one
		// Binder made with this object, so every call sees the same instance.
		ShadowServiceManager.addBinderService( "isms" , ISms.class , new ISms.Default() {
			final Binder binder = new Binder();

			@Override
			public IBinder asBinder()
			{
				return binder;
			}
		} );
	}

	/** Picks contacts in the picker (all of them with 全选, else the given rows) and hands them back. */
	static void pick( KzdriverappActivity activity , boolean all , int... rows )
	{
		// top_right on the invite screen starts the picker for a result. The shadow only records
		// that request, so the picker is launched here from the recorded intent.
		click( activity , R.id.top_right );
		ShadowActivity.IntentForResult request = shadowOf( activity ).getNextStartedActivityForResult();
		CopyContactsListMultipleActivity picker = launch( CopyContactsListMultipleActivity.class , request.intent );
		ListView list = picker.getListView();
		// The row checks wait until the adapter is set. The first row is formatted as number,
		// newline, name.
		assertTrue( waitFor( () -> list.getAdapter() != null ) );
		assertEquals( 3 , list.getAdapter().getCount() );
		assertEquals( "13911112222\n张三" , list.getAdapter().getItem( 0 ) );
		if ( all )
		{
			// Select-all toggles, and once everything is checked its label turns to the cancel
			// text.
			click( picker , R.id.select_all_contacts );
			assertEquals( "取消" , text( picker , R.id.select_all_contacts ) );
		}
		for ( int row : rows )
		{
			list.setItemChecked( row , true );
		}
		// top_right in the picker confirms and must finish it. Its result code and intent are then
		// passed back to the invite screen by hand, and idle lets the screen process them.
		click( picker , R.id.top_right );
		assertTrue( picker.isFinishing() );
		shadowOf( activity ).receiveResult( request.intent , shadowOf( picker ).getResultCode() , shadowOf( picker ).getResultIntent() );
		idle();
	}

	static void send( Activity activity )
	{
		click( activity , R.id.invate_share_send_invate_btn );
	}

	@Test
	public void invitingPickedContactsSendsReportsAndStores()
	{
		// An empty recipient list and an empty text must each be refused with a toast. A valid
		// send is then checked through the toast, the database, the server report and the SMS
		// manager.
		KzdriverappActivity activity = mainScreen();
		click( activity , R.id.invite_panel );
		assertEquals( R.layout.view_invateshare , current( activity ) );
		assertTrue( text( activity , R.id.invate_share_content_et ).contains( "服务热线：4000000000" ) );
		send( activity );
		assertEquals( "请选择联系人!" , toast() );

		pick( activity , false , 0 , 1 );
		// Each recipient is written as number(name) followed by a comma, and the second contact
		// appears without its country prefix.
		assertEquals( "13911112222(张三),13922223333(李四)," , text( activity , R.id.invate_share_phone_number_et ) );
		( (EditText) activity.findViewById( R.id.invate_share_content_et ) ).setText( "" );
		send( activity );
		assertEquals( "不能发送空内容!" , toast() );

		( (EditText) activity.findViewById( R.id.invate_share_content_et ) ).setText( "来试试速代驾" );
		send( activity );
		assertTrue( waitFor( () -> "短信发送成功".equals( toast() ) ) );
		// One send to two recipients must leave two stored rows, one per recipient.
		assertTrue( waitFor( () -> Database.getInstance( activity ).getInviteShareSMSInfoList().size() == 2 ) );
		// In a report, index 1 holds the receivers joined by a comma and a space, and index 2
		// holds the text.
		assertEquals( "13911112222, 13922223333" , host.server.smsReports.get( 0 )[1] );
		assertEquals( "来试试速代驾" , host.server.smsReports.get( 0 )[2] );
		// The last multipart send went to the second recipient, so the second recipient was sent
		// to last.
		assertEquals( "13922223333" , shadowOf( SmsManager.getDefault() ).getLastSentMultipartTextMessageParams().getDestinationAddress() );

		pick( activity , true );
		assertEquals( "13911112222(张三),13922223333(李四),10086(客服)," , text( activity , R.id.invate_share_phone_number_et ) );
		// Cleared so the null check below shows that this send made no multipart call.
		shadowOf( SmsManager.getDefault() ).clearLastSentMultipartTextMessageParams();
		send( activity );
		// With all three contacts picked, the send must fail with code 1 and no multipart send may
		// be recorded.
		assertTrue( waitFor( () -> "短信发送失败:1".equals( toast() ) ) );
		assertNull( shadowOf( SmsManager.getDefault() ).getLastSentMultipartTextMessageParams() );

		click( activity , R.id.sms_history );
		InvateShareHistoryView history = (InvateShareHistoryView) next( activity );
		ListView rows = history.findViewById( R.id.history_listview );
		// The history needs at least the two rows stored above. The first row must show the first
		// recipient and the earlier text, and its time is checked only for a leading 20.
		assertTrue( waitFor( () -> rows.getAdapter().getCount() >= 2 ) );
		String first = texts( rows.getAdapter().getView( 0 , null , rows ) );
		assertTrue( first , first.startsWith( "接收号码：13911112222\n发送内容：来试试速代驾\n发送时间：20" ) );
		click( history , R.id.top_left );
		assertTrue( history.isFinishing() );
	}

	@Test
	public void backInThePickerKeepsTheChosenRecipientsAndTheAddressBookIsClosed()
	{
		KzdriverappActivity activity = mainScreen();
		click( activity , R.id.invite_panel );
		pick( activity , false , 0 );
		// Cleared after the first pick so that only the lookups made by the reopened picker are
		// counted.
		AddressBook.phoneCursors.clear();
		click( activity , R.id.top_right );
		ShadowActivity.IntentForResult request = shadowOf( activity ).getNextStartedActivityForResult();
		CopyContactsListMultipleActivity picker = launch( CopyContactsListMultipleActivity.class , request.intent );
		assertTrue( waitFor( () -> picker.getListView().getAdapter() != null ) );
		// There must be one phone lookup per contact, three in all, and each cursor must already
		// be closed once the list is shown.
		assertEquals( 3 , AddressBook.phoneCursors.size() );
		for ( Cursor cursor : AddressBook.phoneCursors )
		{
			assertTrue( cursor.isClosed() );
		}
		// Back in the picker still delivers a result, and the recipients picked before must be
		// left as they were.
		picker.onKeyDown( KeyEvent.KEYCODE_BACK , new KeyEvent( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_BACK ) );
		shadowOf( activity ).receiveResult( request.intent , shadowOf( picker ).getResultCode() , shadowOf( picker ).getResultIntent() );
		idle();
		assertEquals( "13911112222(张三)," , text( activity , R.id.invate_share_phone_number_et ) );
	}

	@Test
	public void aSecondSendReportsAndStoresOnlyWhatItSent()
	{
		KzdriverappActivity activity = mainScreen();
		// The sender phone set here is the one the stored row must carry.
		SystemInfo.getInstance().setTelephone( "13912345678" );
		click( activity , R.id.invite_panel );
		pick( activity , false , 0 );
		send( activity );
		assertTrue( waitFor( () -> Database.getInstance( activity ).getInviteShareSMSInfoList().size() == 1 ) );
		assertEquals( "13912345678" , Database.getInstance( activity ).getInviteShareSMSInfoList().get( 0 ).getSendPhone() );
		// The second pick includes the contact already sent to, yet the database must end with two
		// rows and the second report must name only the new number.
		pick( activity , false , 0 , 1 );
		send( activity );
		assertTrue( waitFor( () -> Database.getInstance( activity ).getInviteShareSMSInfoList().stream()
				.anyMatch( info -> info.getRecvPhone().equals( "13922223333" ) ) ) );
		assertEquals( 2 , Database.getInstance( activity ).getInviteShareSMSInfoList().size() );
		assertEquals( "13922223333" , host.server.smsReports.get( 1 )[1] );
	}
}
