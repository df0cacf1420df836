/*
 * Lifecycle contract for a screen hosted inside the activity. onShow delivers the owner and its
 * arguments. The host forwards key presses and activity results to the current view, and onLeave
 * and onRelease mark leaving and freeing it.
 */
package com.selvanor.kzdriverapp;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.selvanor.kzdriver.trans.result.WebResult;

public interface IView
{

	public void onShow( IKzdriverappActivity owner, Object args );

	public boolean onOptionsItemSelected( MenuItem item );

	public void onKeydown( int keyCode, KeyEvent event );

	public void onReceiveData( WebResult result );

	/**
	 * 当View离开时会调用此方法。
	 */
	public void onLeave();

	/**
	 * 释放当前View的资源。
	 */
	public void onRelease();

	public void setLastViewId( int lastViewID );

	public void onActivityResult( int requestCode, int resultCode, Intent data );

	public void onBrocastReceive(Intent intent);
}
