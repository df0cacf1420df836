/*
 * Describes one navigation-history entry: a layout id, the argument passed to that view, and the
 * activity class that hosts it.
 */
package com.selvanor.kzdriverapp.history;

import com.selvanor.kzdriverapp.R;

/**
 * 用于记录界面跳转历史
 */
public class ViewInfo {

	int mViewID;
	Object mArgs;
	Class<?> mCurrentActivityClass;
	public void setCurrentActivityClass(Class<?> cla){
		mCurrentActivityClass = cla;
	}
	/**
	 * With only a class, the entry points at the welcome layout and mArgs stays null.
	 */
	public ViewInfo(Class<?> cla){
		mViewID=R.layout.view_welcom;
		mCurrentActivityClass = cla;
	}
	public ViewInfo(int vi, Object obj, Class<?> cla){
		mViewID = vi;
		mArgs=obj;
		mCurrentActivityClass = cla;
	}
	
	public final int getViewID(){
		return mViewID;
	}
	
	public final Object getArgs(){
		return mArgs;
	}
	
	public final Class<?> getActivityClass(){
		return mCurrentActivityClass;
	}
	
	/**
	 * Overwrites all three fields, so one entry can be reused in place.
	 */
	public void setViewInfo(int vi, Object obj, Class<?> cla){
		mViewID = vi;
		mArgs=obj;
		mCurrentActivityClass = cla;
	}
}
