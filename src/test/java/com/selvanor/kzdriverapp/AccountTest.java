/*
 * Drives the account screens of KzdriverappActivity through the UI under Robolectric: login,
 * register, password recovery, invitation and the options menu. Each test gets a fresh backend
 * from the AppHost rule and seeds customers with registerCustomer. It then types into fields,
 * clicks and waits for the toasts and view changes that the app's background work produces.
 * Server-side results are checked through logsIn, which calls the app's own data control directly
 * instead of the screens.
 */
package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AppHost.*;
import static com.selvanor.kzdriverapp.MainScreenTest.mainScreen;
import static com.selvanor.kzdriverapp.MainScreenTest.registerCustomer;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.EncrptAlgorithm;
import com.selvanor.kzdriver.systempkg.GetPreference;
import com.selvanor.kzdriver.systempkg.SystemInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class AccountTest
{
	@Rule
	public final AppHost	host	= new AppHost();

	/**
	 * Replaces the field's whole text, so typing into the same field again overwrites it rather
	 * than appending.
	 */
	static void type( Activity activity , int id , String text )
	{
		( (EditText) activity.findViewById( id ) ).setText( text );
	}

	static void tap( View view )
	{
		// Sends only an ACTION_UP at (1,1) with no down before it; the preference checks after
		// login show that the remember and auto-login views accept it as a tap.
		view.dispatchTouchEvent( MotionEvent.obtain( 0 , 0 , MotionEvent.ACTION_UP , 1 , 1 , 0 ) );
	}

	static int current( KzdriverappActivity activity )
	{
		// The current view id is a layout resource id, which is why tests compare it with R.layout
		// constants.
		return activity.getViewAdapter().getCurrentViewInfo().getViewID();
	}

	/** The login screen, opened by 登录 on the main screen. */
	static KzdriverappActivity loginScreen()
	{
		KzdriverappActivity activity = mainScreen();
		// Checking the label first makes a main screen that is already logged in fail here, since
		// after login top_left is hidden.
		assertEquals( "登录" , text( activity , R.id.top_left ) );
		click( activity , R.id.top_left );
		assertEquals( R.layout.view_login , current( activity ) );
		return activity;
	}

	boolean logsIn( String phone , String password ) throws Exception
	{
		// Uses the same data control the app uses, with the password passed through
		// EncrptAlgorithm.DESEncode, and counts a result of 0 as accepted.
		return DataControlManager.getInstance().createNewDataControl().getCustomManager()
				.custom_login( phone , EncrptAlgorithm.DESEncode( password ) ).result == 0;
	}

	@Test
	public void loginChecksItsInputAndRemembersTheAccount()
	{
		registerCustomer( host , "13912345678" , "secret1" );
		KzdriverappActivity activity = loginScreen();
		// The checks fire in order: empty phone, then a phone that fails the format (one starting
		// with 2), then an empty password.
		click( activity , R.id.button_login );
		assertEquals( "请输入手机号!" , toast() );
		type( activity , R.id.userphone , "23912345678" );
		click( activity , R.id.button_login );
		assertEquals( "手机号码格式错误!" , toast() );
		type( activity , R.id.userphone , "13912345678" );
		click( activity , R.id.button_login );
		assertEquals( "请输入密码!" , toast() );

		type( activity , R.id.password , "secret1" );
		// Both boxes are ticked before logging in, so a successful login saves the account and
		// turns on automatic login.
		tap( activity.findViewById( R.id.remember_password ) );
		tap( activity.findViewById( R.id.auto_login ) );
		click( activity , R.id.button_login );
		// Login answers from a background thread, so the test polls with waitFor instead of
		// asserting straight after the click.
		assertTrue( waitFor( () -> current( activity ) == R.layout.view_freedriverlist ) );
		assertTrue( SystemInfo.getInstance().getIsLogIn() );
		assertEquals( View.GONE , activity.findViewById( R.id.top_left ).getVisibility() );
		assertTrue( GetPreference.isSaveAccount( activity ) );
		assertTrue( GetPreference.isLoginAutomatic( activity ) );

		// Opening the login view again refills the phone and password from what the remember box
		// saved.
		activity.getViewAdapter().updateView( R.layout.view_login , null );
		assertEquals( "13912345678" , text( activity , R.id.userphone ) );
		assertEquals( "secret1" , text( activity , R.id.password ) );
	}

	@Test
	public void backOnTheLoginScreenGoesToTheMainScreenOnly()
	{
		KzdriverappActivity activity = loginScreen();
		// Back on the login view returns to the driver list without finishing the activity.
		activity.onKeyDown( KeyEvent.KEYCODE_BACK , new KeyEvent( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_BACK ) );
		assertEquals( R.layout.view_freedriverlist , current( activity ) );
		assertFalse( activity.isFinishing() );
	}

	@Test
	public void wrongPasswordAndUnknownPhoneAreRefused()
	{
		registerCustomer( host , "13912345678" , "secret1" );
		KzdriverappActivity activity = loginScreen();
		type( activity , R.id.userphone , "13912345678" );
		type( activity , R.id.password , "wrong99" );
		click( activity , R.id.button_login );
		// A known phone with a wrong password and an unknown phone get different messages, and
		// neither one logs in.
		assertTrue( waitFor( () -> "密码错误，请重新输入!".equals( toast() ) ) );
		type( activity , R.id.userphone , "13700000000" );
		click( activity , R.id.button_login );
		assertTrue( waitFor( () -> "用户名或密码错误，请重新输入!".equals( toast() ) ) );
		assertEquals( R.layout.view_login , current( activity ) );
		assertFalse( SystemInfo.getInstance().getIsLogIn() );
	}

	@Test
	public void registerWithSmsCodeCountdownAndChecks() throws Exception
	{
		registerCustomer( host , "13911112222" , "secret1" );
		KzdriverappActivity activity = loginScreen();
		click( activity , R.id.textview_userregirst );
		assertEquals( R.layout.view_register , current( activity ) );

		type( activity , R.id.edittext_userphone , "13911112222" );
		click( activity , R.id.register_getverificationcode );
		// A phone that is already registered is refused as soon as a code is asked for.
		assertTrue( waitFor( () -> "该号码已被使用!".equals( toast() ) ) );

		type( activity , R.id.edittext_userphone , "13933334444" );
		click( activity , R.id.register_getverificationcode );
		// The wait needs both the code on the server and the toast, so reading lastCode later
		// cannot race the send.
		assertTrue( waitFor( () -> host.server.lastCode( "13933334444" ) != null && "校验码已经发送!".equals( toast() ) ) );
		// the countdown shows a second after the code went out
		assertTrue( waitFor( () -> {
			// Each pass moves the clock 100 ms, so the one-second countdown tick falls due within
			// about ten passes and the label shows 59.
			later( 100 );
			return text( activity , R.id.register_getverificationcode ).equals( "请等待60秒(59)..." );
		} ) );

		type( activity , R.id.edittext_username , "小王" );
		// Registration checks run in order: empty password, fewer than six characters, mismatch,
		// empty code, wrong code; each later step clears one of them.
		click( activity , R.id.top_right );
		assertEquals( "密码不能为空" , toast() );
		type( activity , R.id.edittext_inputpass , "abc" );
		type( activity , R.id.edittext_passagain , "abc" );
		click( activity , R.id.top_right );
		assertEquals( "密码不能小于六位" , toast() );
		// Seven and six characters both pass the length check, so the next message is the
		// mismatch.
		type( activity , R.id.edittext_passagain , "abcdefg" );
		type( activity , R.id.edittext_inputpass , "abcdef" );
		click( activity , R.id.top_right );
		assertEquals( "密码不一致" , toast() );
		type( activity , R.id.edittext_passagain , "abcdef" );
		click( activity , R.id.top_right );
		assertEquals( "验证码不能为空" , toast() );
		// Picks a code that surely differs from the one sent: 111111 if the sent code is 000000,
		// otherwise 000000.
		type( activity , R.id.edittext_verificationcode , "000000".equals( host.server.lastCode( "13933334444" ) ) ? "111111" : "000000" );
		click( activity , R.id.top_right );
		assertEquals( "注册失败,验证码错误" , toast() );

		type( activity , R.id.edittext_verificationcode , host.server.lastCode( "13933334444" ) );
		click( activity , R.id.top_right );
		assertEquals( "注册成功!" , toast() );
		assertEquals( R.layout.view_freedriverlist , current( activity ) );
		assertTrue( logsIn( "13933334444" , "abcdef" ) );
	}

	@Test
	public void findPasswordResetsItWithANewCode() throws Exception
	{
		registerCustomer( host , "13955556666" , "oldpass" );
		KzdriverappActivity activity = loginScreen();
		click( activity , R.id.textview_findpassword );
		assertEquals( R.layout.view_find_password , current( activity ) );
		// The recovery screen reuses the register screen's ids but has no name field and hides the
		// invite code.
		assertNull( activity.findViewById( R.id.edittext_username ) );
		assertEquals( View.GONE , activity.findViewById( R.id.edittext_invitecode ).getVisibility() );

		type( activity , R.id.edittext_userphone , "13955556666" );
		// Counting the outbox first proves that exactly one new message went out for this request.
		int sent = host.server.outbox.size();
		click( activity , R.id.register_getverificationcode );
		assertTrue( waitFor( () -> host.server.outbox.size() == sent + 1 && "验证码发送成功".equals( toast() ) ) );
		type( activity , R.id.edittext_inputpass , "newpass" );
		type( activity , R.id.edittext_passagain , "newpass" );
		type( activity , R.id.edittext_verificationcode , "000000".equals( host.server.lastCode( "13955556666" ) ) ? "111111" : "000000" );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> "修改密码失败,验证码错误".equals( toast() ) ) );

		type( activity , R.id.edittext_verificationcode , host.server.lastCode( "13955556666" ) );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> current( activity ) == R.layout.view_freedriverlist ) );
		assertEquals( "修改密码成功" , toast() );
		assertTrue( logsIn( "13955556666" , "newpass" ) );
		// The old password stops working, so the reset replaced it rather than adding a second
		// one.
		assertFalse( logsIn( "13955556666" , "oldpass" ) );
	}

	@Test
	public void inviteRegistersThePhoneWithItsLastSixDigits() throws Exception
	{
		registerCustomer( host , "13977778888" , "secret1" );
		KzdriverappActivity activity = loginScreen();
		// On the login screen the top-right button opens the invite form.
		click( activity , R.id.top_right );
		assertEquals( R.layout.invite_customer_layout , current( activity ) );

		type( activity , R.id.userphone , "13977778888" );
		// On the invite form the password field takes the invite code.
		type( activity , R.id.password , "10001" );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> "您手机号码已注册".equals( toast() ) ) );
		type( activity , R.id.userphone , "13600001234" );
		type( activity , R.id.password , "99999" );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> "邀请码错误，请核对后重新提交".equals( toast() ) ) );

		// An existing customer's phone number is accepted as the invite code.
		type( activity , R.id.password , "13977778888" );
		click( activity , R.id.top_right );
		assertTrue( waitFor( () -> current( activity ) == R.layout.view_login ) );
		assertEquals( "邀请成功" , toast() );
		// The invited phone gets its last six digits as its password: 13600001234 gives 001234.
		assertTrue( logsIn( "13600001234" , "001234" ) );
	}

	@Test
	public void optionsMenuAboutSwitchAccountAndExitQuestion()
	{
		KzdriverappActivity activity = mainScreen();
		// Menu item 2 shows the about message, 4 asks before exiting and 5 switches account.
		shadowOf( activity ).clickMenuItem( 2 );
		assertEquals( "版本号:1.0\n示例科技版权所有\nCopyright 2013\nAll Rights Reserved." ,
				shadowOf( dialog() ).getMessage().toString() );

		shadowOf( activity ).clickMenuItem( 4 );
		assertEquals( "确认退出吗？" , shadowOf( dialog() ).getMessage().toString() );
		// A negative answer closes the question and keeps the activity running.
		dialog().getButton( DialogInterface.BUTTON_NEGATIVE ).performClick();
		idle();
		assertFalse( dialog().isShowing() );
		assertFalse( activity.isFinishing() );

		activity.getViewAdapter().updateView( R.layout.web_view , null );
		// Switching account from any view, here the web view, finishes the activity and starts a
		// fresh one at login with an empty view history.
		shadowOf( activity ).clickMenuItem( 5 );
		assertTrue( activity.isFinishing() );
		KzdriverappActivity next = (KzdriverappActivity) next( activity );
		assertEquals( R.layout.view_login , current( next ) );
		assertNull( next.getViewAdapter().mHistoryViewList.getBack() );
	}
}
