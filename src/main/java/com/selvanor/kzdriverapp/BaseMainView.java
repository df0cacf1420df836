/*
 * Base for the main screens. On show it binds the shared top bar and bottom navigation of the
 * current layout to one click listener, then hands off to displayView for the screen's own
 * content. The listener turns taps into view swaps through the activity's ViewAdapter, except the
 * appointment entry, which starts another activity and finishes this one. onShow must run before
 * any click or helper call, since they all read mDriverappActivity, which onShow sets.
 */
package com.selvanor.kzdriverapp;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriverapp.AppointDriver.AppointmentActivity;
import com.selvanor.kzdriverapp.history.ViewInfo;

public class BaseMainView extends BaseView
{

	protected TextView	top_left;
	protected TextView	top_right;
	protected TextView	title;

	@Override
	public void onShow( IKzdriverappActivity owner , Object args )
	{
		// The cast means the owner must be a KzdriverappActivity; any other IKzdriverappActivity
		// implementation throws ClassCastException here.
		mDriverappActivity = (KzdriverappActivity) owner;

		// 登录按钮(top_left)，已登录时隐藏
		top_left = (TextView) mDriverappActivity.findViewById( R.id.top_left );
		top_left.setOnClickListener( mClickListener );
		top_left.setText( "登录" );
		// The label is set before the login check. When logged out the button shows the login
		// text. When logged in it is hidden but keeps its listener.
		if ( SystemInfo.getInstance().getIsLogIn() ) top_left.setVisibility( View.GONE );

		top_right = (TextView) mDriverappActivity.findViewById( R.id.top_right );
		top_right.setOnClickListener( mClickListener );

		// 标题
		title = (TextView) mDriverappActivity.findViewById( R.id.textview_title );
		// Subclasses override displayView. It runs after the top bar views are looked up, so
		// overrides can use top_left, top_right and title.
		displayView( owner , args );
		// Bottom navigation is wired last. Every id it looks up must exist in the current layout,
		// or setOnClickListener is called on null.
		showBottomView();
	}

	public void displayView( IKzdriverappActivity owner , Object args )
	{
	}

	/**
	 * Shared by the top bar and all bottom navigation views. Each image and panel pair maps to the
	 * same target, so tapping either area works. Ids not listed, including top_right, fall through
	 * and do nothing here.
	 */
	View.OnClickListener	mClickListener	= new View.OnClickListener() {
															@Override
															public void onClick( View view )
															{
																switch ( view.getId() )
																{
																	case R.id.top_left:
																		mDriverappActivity.getViewAdapter().updateView( R.layout.view_login , null );
																		break;

																	case R.id.driver_panel :
																	case R.id.driver_image :
																		mDriverappActivity.getViewAdapter().updateView( R.layout.view_freedriverlist , null );
																		break;

																	case R.id.appoint_panel :
																	case R.id.appoint_image :
																		// Unlike the other entries, this one leaves the
																		// current activity: it starts the appointment
																		// activity with the fade/hole transition and
																		// finishes this one.
																		Intent intent = new Intent();
																		intent.setClass( mDriverappActivity.getContext() , AppointmentActivity.class );
																		mDriverappActivity.getContext().startActivity( intent );
																		mDriverappActivity.overridePendingTransition( R.anim.fade , R.anim.hole );
																		mDriverappActivity.finish();
																		break;

																	case R.id.history_panel :
																	case R.id.history_image :
																		mDriverappActivity.getViewAdapter().updateView( R.layout.view_appointhistory , null );
																		break;
																	case R.id.help_panel :
																	case R.id.help_image :
																		mDriverappActivity.getViewAdapter().updateView( R.layout.web_view , null );
																		break;
																	case R.id.invite_panel :
																	case R.id.invite_image :
																		mDriverappActivity.getViewAdapter().updateView( R.layout.view_invateshare , null );
																		break;
																}
															}
														};

	public void showBottomView()
	{
		mDriverappActivity.findViewById( R.id.appoint_image ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.history_image ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.driver_image ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.help_image ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.invite_image ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.appoint_panel ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.history_panel ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.driver_panel ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.help_panel ).setOnClickListener( mClickListener );
		mDriverappActivity.findViewById( R.id.invite_panel ).setOnClickListener( mClickListener );

	}

	@Override
	public void onKeydown( int keyCode , KeyEvent event )
	{
	}

	/**
	 * Records the target view and its argument as the adapter's current view info, then starts a
	 * fresh KzdriverappActivity and finishes this one. The adapter lives on the application, so
	 * the new activity's startup reads this info to pick its layout and view.
	 */
	protected void updateView(int viewID , Object obj)
	{
		mDriverappActivity.getViewAdapter().mCurrentViewInfo = new ViewInfo( viewID , obj , KzdriverappActivity.class );
		final Intent intent = new Intent( mDriverappActivity.getContext() , KzdriverappActivity.class );
		mDriverappActivity.startActivity( intent );
		mDriverappActivity.overridePendingTransition( R.anim.fade , R.anim.hole );
		mDriverappActivity.finish();
	}
}
