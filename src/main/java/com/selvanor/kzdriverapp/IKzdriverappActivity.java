/*
 * Describes the host activity that views work against: the shared ViewAdapter, view lookup,
 * activity launching, transitions and a first-run flag. Most methods match Activity's own
 * signatures, so KzdriverappActivity satisfies them without extra code. getViewAdapter, getContext
 * and the first-run methods need their own implementations.
 */
package com.selvanor.kzdriverapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import java.io.File;

public interface IKzdriverappActivity 
{
	public ViewAdapter	getViewAdapter();
	public <T extends View> T findViewById( int res );
	public void			startActivity( Intent intent );
	public void			startActivityForResult( Intent intent, int requestCode );
	public void			finish();
	public Resources	getResources();
	public void			setContentView( int layoutResID );
	public void			openOptionsMenu();
	public Context		getContext();
	public Application getApplication();
	public File getFilesDir();
	public void setIsFirst(boolean isFirst);
	public boolean getIsFirst();
	public void overridePendingTransition(int enterAnim,int exitAnim);
}
