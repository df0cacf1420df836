package com.selvanor.kzdriverapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the listener when the home key is pressed or held, from the reason of the system's
 * close-dialogs broadcast: "homekey" for a press, "recentapps" for the recent-apps key.
 */
public class HomeWatcher
{
	/**
	 * Called on the main thread from the broadcast, once per close-dialogs intent whose reason
	 * matches.
	 */
	public interface OnHomePressedListener
	{
		public void onHomePressed();

		public void onHomeLongPressed();
	}

	Context					mContext;
	OnHomePressedListener	mListener;

	BroadcastReceiver		mReceiver	= new BroadcastReceiver() {
		@Override
		public void onReceive( Context context , Intent intent )
		{
			String reason = intent.getStringExtra( "reason" );
			// Broadcasts without a reason, or arriving before a listener is set, are dropped.
			if ( mListener == null || reason == null ) return;
			if ( reason.equals( "homekey" ) )
			{
				mListener.onHomePressed();
			}
			else if ( reason.equals( "recentapps" ) )
			{
				mListener.onHomeLongPressed();
			}
		}
	};

	public HomeWatcher( Context context )
	{
		mContext = context;
	}

	public void setOnHomePressedListener( OnHomePressedListener listener )
	{
		mListener = listener;
	}

	public void startWatch()
	{
		mContext.registerReceiver( mReceiver , new IntentFilter( Intent.ACTION_CLOSE_SYSTEM_DIALOGS ) );
	}

	/**
	 * Call only after startWatch: Android throws IllegalArgumentException for a receiver that is
	 * not registered.
	 */
	public void stopWatch()
	{
		mContext.unregisterReceiver( mReceiver );
	}
}
