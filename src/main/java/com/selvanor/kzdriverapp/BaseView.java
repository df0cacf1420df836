/*
 * Default IView with no-op callbacks, for views to extend, overriding only what they need. onShow
 * stores the owning activity and then calls displayView, the hook subclasses fill in.
 * onOptionsItemSelected returns false, so menu selections go unhandled unless overridden.
 */
package com.selvanor.kzdriverapp;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.selvanor.kzdriver.trans.result.WebResult;

public class BaseView implements IView 
{
	protected IKzdriverappActivity mDriverappActivity;
	
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		return false;
	}
	
	@Override
	public void onShow( IKzdriverappActivity owner, Object args)
	{
		// The owner must be a KzdriverappActivity or this cast throws.
		mDriverappActivity = (KzdriverappActivity) owner;
		displayView( owner , args );
	}
	
	public void displayView( IKzdriverappActivity owner, Object args )
	{
		
	}
	
	@Override
	public void onKeydown( int keyCode, KeyEvent event )
	{
	}
	
	@Override
	public void onReceiveData( WebResult result )
	{
	}
	
	@Override
	public void onLeave()
	{
	}
	
	@Override
	public void setLastViewId( int lastViewId )
	{
	}
	
	@Override
	public void onRelease()
	{
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		
	}

	@Override
	public void onBrocastReceive( Intent intent )
	{
		
	}

}
