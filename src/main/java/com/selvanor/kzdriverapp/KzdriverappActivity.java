/*
 * Host activity that shows one IView at a time from the application's shared ViewAdapter. On
 * create it starts the location service, then either shows the agreement dialog or sets the
 * content to the adapter's current layout and calls onShow on the current view. Menu and
 * activity-result callbacks go to the adapter or the current view. The back key is mapped per
 * current layout to returning home, stepping back in the adapter, or launching another activity
 * and finishing this one.
 */
package com.selvanor.kzdriverapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.selvanor.kzdriver.systempkg.GetPreference;
import com.selvanor.kzdriver.systempkg.SysSetupUtils;
import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriverapp.AppointDriver.AppointmentActivity;
import com.selvanor.kzdriverapp.Driver.CheckDriverActivity;
import com.selvanor.kzdriverapp.service.LocationService;

public class KzdriverappActivity extends Activity implements IKzdriverappActivity
{
	protected KzApplication	mKzApplication;
	private boolean			appFrist			= false;
	LocationProvider		mLocationProvider;
	UpgradeApp				app;

	@Override
	public void setIsFirst( boolean isFrist )
	{
		// The flag lives on the application, so it is shared across activity instances.
		mKzApplication.setIsFrist( isFrist );
	}

	@Override
	public boolean getIsFirst()
	{
		return mKzApplication.getIsFrist();
	}

	/**
	 * 检测应用是否已安装，已安装则提示卸载
	 */
	public Runnable	mRunnable	= new Runnable() {

									@Override
									public void run()
									{
										// A NameNotFoundException means the package is absent;
										// packageinfo stays null and only a message is printed.
										PackageInfo packageinfo = null;
										try
										{
											packageinfo = getPackageManager().getPackageInfo( "com.selvanor.kzdriverapp" ,
													0 );
										}
										catch ( PackageManager.NameNotFoundException e )
										{
											packageinfo = null;
											e.printStackTrace();
										}
										if ( packageinfo == null )
										{
											System.out.println( "没有安装" );
										}
										else
										{
											// When the package is found, a dialog offers one
											// button that opens the system uninstall screen for
											// it, via ACTION_DELETE with a package: URI.
											AlertDialog.Builder builder = new AlertDialog.Builder(KzdriverappActivity.this)
													.setTitle("提示")
													.setMessage("已经安装了最新版本的速代驾软件，旧版本应用将会被卸载！")
													.setNegativeButton("卸载",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog,
																		int which)
																{
																	Uri packageURI = Uri
																			.parse("package:com.selvanor.kzdriverapp");
																	Intent uninstallIntent = new Intent(
																			Intent.ACTION_DELETE,
																			packageURI);
																	startActivity(uninstallIntent);
																}
															});
											AlertDialog dialog = builder.create();
											dialog.show();
										}

									}
								};

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// No title bar
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		mKzApplication = (KzApplication) getApplication();
		// The location service starts on every creation, before the agreement check, so it runs
		// even while the agreement dialog is pending.
		this.startService( new Intent( KzdriverappActivity.this , LocationService.class ) );

		// 判断协议是否同意
		if ( !GetPreference.isShowProtocol( this ) )
		{
			// Until the agreement is accepted the current view is not shown; accepting calls
			// intoDriverView.
			showProtocol();
		}
		else
		{
			intoDriverView();
		}
	}

	/**
	 * Shows the adapter's current view. The adapter is pointed at this activity first, then the
	 * current view info's layout becomes the content. onShow runs only after that, so the view's
	 * findViewById calls see the new layout.
	 */
	private void intoDriverView()
	{
		UpgradeApp.mApplication = this;
		getViewAdapter().setContext( this );
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		setContentView( getViewAdapter().getCurrentViewInfo().getViewID() );
		getViewAdapter().getCurrentView().onShow( this , getViewAdapter().getCurrentViewInfo().getArgs() );
	}

	/**
	 * 显示协议
	 */
	private void showProtocol()
	{
		// A background layout is set behind a dialog whose body is inflated from a separate
		// agreement layout.
		setContentView( R.layout.dirver_show_protocol );
		View view = LayoutInflater.from( this ).inflate( R.layout.driver_protocol , null );
		AlertDialog dialog = new AlertDialog.Builder( this )
				.setPositiveButton( "确定" , new DialogInterface.OnClickListener() {
					@Override
					public void onClick( DialogInterface dialog , int which )
					{
						// Shows the current view first, then saves a flag through
						// SysSetupUtils.saveAppIsFrist.
						intoDriverView();
						SysSetupUtils.saveAppIsFrist( KzdriverappActivity.this );
						dialog.dismiss();
					}
				} ).
				setNegativeButton( "取消" , new DialogInterface.OnClickListener() {
					@Override
					public void onClick( DialogInterface dialog , int which )
					{
						// Declining finishes the activity and kills its own process, so the calls
						// after killProcess do not get to run.
						KzdriverappActivity.this.finish();
						android.os.Process.killProcess( android.os.Process.myPid() );
						System.exit( 0 );
						dialog.dismiss();
					}
				} ).
				setView( view ).create();
		dialog.show();
	}

	@Override
	protected void onStop()
	{
		Log.w( "" , "App stopped" );
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		Log.w( "" , "App destoryed" );
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{

		// When a caller has set the go-home flag, it is consumed here: the view returns to main
		// and the flag is cleared so the next resume does not repeat it.
		if ( mKzApplication.getIsGoHome() )
		{
			getViewAdapter().goMain( this );
			mKzApplication.setIsGoHome( false );
		}

		super.onResume();
	}

	@Override
	public ViewAdapter getViewAdapter()
	{
		return mKzApplication.getViewAdapter();
	}

	@Override
	public Context getContext()
	{
		return this;
	}

	protected void onActivityResult( int requestCode , int resultCode , Intent data )
	{
		super.onActivityResult( requestCode , resultCode , data );
		// The current view receives results after the platform's own handling, so it can react to
		// requests it started.
		getViewAdapter().getCurrentView().onActivityResult( requestCode , resultCode , data );
	}

	// Menu item selection
	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		return mKzApplication.getViewAdapter().onCreateOptionsMenu( menu , this );
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		return mKzApplication.getViewAdapter().onOptionsItemSelected( item , this );
	}

	@Override
	public boolean onKeyDown( int keyCode , KeyEvent event )
	{
		// Starts as true and the back branch never changes it, so back is always consumed here and
		// super.onKeyDown never sees it. Other keys return whatever super returns.
		boolean result = true;

		if ( keyCode == KeyEvent.KEYCODE_BACK )
		{
			if ( app != null )
			{
				UpgradeApp.isrunning = false;
			}

			// The current layout id picks the back action. Login, history and invite return to
			// main. Free driver list and edit order open the appointment activity. Driver list
			// opens the driver-check activity. Detail only forwards the key. Register and password
			// recovery forward it, then go back. Any other layout steps back in the adapter.
			if ( getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_login )
			{
				getViewAdapter().goMain( this );
			}
			else if ( getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_freedriverlist )
			{
				// Branches that launch an activity finish this one after starting the target,
				// using the same fade/hole transition as elsewhere.
				Intent intent1 = new Intent();
				intent1.setClass( KzdriverappActivity.this , AppointmentActivity.class );
				startActivity( intent1 );
				overridePendingTransition( R.anim.fade , R.anim.hole );
				finish();
			}
			else if ( getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_driverlist )
			{
				Intent intent = new Intent();
				intent.setClass( KzdriverappActivity.this , CheckDriverActivity.class );
				startActivity( intent );
				overridePendingTransition( R.anim.fade , R.anim.hole );
				finish();
			}
			else if ( getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_editorder )
			{
				Intent intent = new Intent();
				intent.setClass( KzdriverappActivity.this , AppointmentActivity.class );
				startActivity( intent );
				overridePendingTransition( R.anim.fade , R.anim.hole );
				finish();
			}
			else if ( getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_driverdetail )
			{
				// The driver detail view handles back itself; nothing else happens here.
				getViewAdapter().getCurrentView().onKeydown( keyCode , event );
			}
			else if ( getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_register
					|| getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_find_password )
			{
				// The view sees the key before the adapter moves back, so it can react while it is
				// still current.
				getViewAdapter().getCurrentView().onKeydown( keyCode , event );
				getViewAdapter().goback();
			}
			else if ( getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_appointhistory ||getViewAdapter().getCurrentViewInfo().getViewID() == R.layout.view_invateshare )
			{
				getViewAdapter().goMain( this );
			}
			else
			{
				getViewAdapter().goback();
			}

		}
		else if ( keyCode == KeyEvent.KEYCODE_HOME )
		{
			// Home clears all views through the adapter before default handling decides the
			// result.
			mKzApplication.getViewAdapter().finishAll( this );
			result = super.onKeyDown( keyCode , event );
		}
		else
		{
			// Other keys reach the current view first; default handling then decides the result.
			getViewAdapter().getCurrentView().onKeydown( keyCode , event );
			result = super.onKeyDown( keyCode , event );
		}

		return result;
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

}
