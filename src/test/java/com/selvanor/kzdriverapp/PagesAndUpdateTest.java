/*
 * Robolectric tests of the price page, the agreement page and the manual update check. pricesShown
 * checks the price content both in the main activity's help panel and in WebBrowsActivity on its
 * own. checkForUpdate picks the menu entry and waits for UpgradeApp to stop running. The tests
 * raise the server's latest version and stop the server to reach each outcome: nothing newer, a
 * declined download, an accepted download that ends in an install intent, and a download that
 * fails.
 */
package com.selvanor.kzdriverapp;

import static com.selvanor.kzdriverapp.AccountTest.current;
import static com.selvanor.kzdriverapp.AppHost.*;
import static com.selvanor.kzdriverapp.MainScreenTest.mainScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriverapp.driverInstructment.WebBrowsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class PagesAndUpdateTest
{
	@Rule
	public final AppHost	host	= new AppHost();

	static void pricesShown( android.app.Activity activity )
	{
		assertEquals( "收费标准" , text( activity , R.id.textview_title ) );
		String content = texts( activity.findViewById( R.id.content ) );
		// The content must begin with the heading and the first daytime price row and must contain
		// the service notes heading.
		assertTrue( content , content.startsWith( "收费标准\n07:00-22:00  起步价 39元" ) );
		assertTrue( content , content.contains( "服务说明\n" ) );
	}

	@Test
	public void pricePageInTheAppAndAsItsOwnActivity()
	{
		KzdriverappActivity main = mainScreen();
		click( main , R.id.help_panel );
		assertEquals( R.layout.web_view , current( main ) );
		pricesShown( main );

		WebBrowsActivity page = launch( WebBrowsActivity.class , new Intent() );
		pricesShown( page );
		// The standalone page hides top_right. Its top_left button and the back key must each lead
		// to the main activity showing the driver list.
		assertEquals( View.GONE , page.findViewById( R.id.top_right ).getVisibility() );
		click( page , R.id.top_left );
		assertEquals( R.layout.view_freedriverlist , current( (KzdriverappActivity) next( main ) ) );
		page.onKeyDown( KeyEvent.KEYCODE_BACK , new KeyEvent( KeyEvent.ACTION_DOWN , KeyEvent.KEYCODE_BACK ) );
		assertEquals( R.layout.view_freedriverlist , current( (KzdriverappActivity) next( main ) ) );

		SetupProtocolActivity protocol = launch( SetupProtocolActivity.class , new Intent() );
		assertTrue( texts( protocol.getWindow().getDecorView() ).contains( "速代驾服务协议" ) );
	}

	static void checkForUpdate( KzdriverappActivity main )
	{
		// Menu item 6 starts the update check. The wait's result is not asserted, and idle lets
		// the outcome reach the screen.
		shadowOf( main ).clickMenuItem( 6 );
		waitFor( () -> !UpgradeApp.isrunning );
		idle();
	}

	@Test
	public void checkForUpdateOffersANewerReleaseAndInstallsIt() throws Exception
	{
		KzdriverappActivity main = mainScreen();
		checkForUpdate( main );
		assertTrue( waitFor( () -> "没有新版本可供下载!".equals( toast() ) ) );

		// At version 1 no update is offered, and raising it to 2 makes the check ask to download.
		host.server.latestVersion = 2;
		checkForUpdate( main );
		assertTrue( waitFor( () -> dialog() != null && dialog().isShowing() && "下载软件新版本?".equals( String.valueOf( shadowOf( dialog() ).getMessage() ) ) ) );
		// Declining must close the dialog and start nothing.
		dialog().getButton( DialogInterface.BUTTON_NEGATIVE ).performClick();
		idle();
		assertFalse( dialog().isShowing() );
		assertNull( shadowOf( main ).getNextStartedActivity() );

		checkForUpdate( main );
		assertTrue( waitFor( () -> dialog().isShowing() && "下载软件新版本?".equals( String.valueOf( shadowOf( dialog() ).getMessage() ) ) ) );
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		assertEquals( "开始下载更新数据包" , toast() );
		assertTrue( waitFor( () -> shadowOf( main ).peekNextStartedActivity() != null ) );
		Intent install = shadowOf( main ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW , install.getAction() );
		assertEquals( "application/vnd.android.package-archive" , install.getType() );
		// The file handed to the installer must hold exactly the bytes served for version 2.
		assertEquals( "placeholder release 2" , new String( Files.readAllBytes( new File( install.getData().getPath() ).toPath() ) ) );
	}

	@Test
	public void aDownloadThatFailsClosesItsDialogAndSaysSo()
	{
		KzdriverappActivity main = mainScreen();
		host.server.latestVersion = 2;
		checkForUpdate( main );
		assertTrue( waitFor( () -> dialog() != null && dialog().isShowing() && "下载软件新版本?".equals( String.valueOf( shadowOf( dialog() ).getMessage() ) ) ) );
		// The server stops after the dialog is shown but before the download is accepted, so the
		// download itself fails. Its progress dialog must appear, then close with a failure toast
		// and no install intent.
		host.stop();
		dialog().getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		idle();
		assertEquals( "文件下载中" , String.valueOf( shadowOf( dialog() ).getTitle() ) );
		assertTrue( waitFor( () -> "下载失败，请检查网络连接".equals( toast() ) ) );
		assertFalse( dialog().isShowing() );
		assertNull( shadowOf( main ).getNextStartedActivity() );
	}
}
