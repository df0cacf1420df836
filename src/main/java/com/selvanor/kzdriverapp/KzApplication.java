/*
 * Process-wide state. It keeps a static instance set in onCreate, owns the single ViewAdapter
 * every activity shares, and holds the map manager plus flags read across activities. The map
 * manager is created in onCreate, so init must only be called after that.
 */
package com.selvanor.kzdriverapp;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.BMapManager;

public class KzApplication extends Application
{
	/**
	 * Created once with the application, so the current view info survives activity restarts.
	 */
	ViewAdapter			mViewAdapter	= new ViewAdapter();

	public Activity		mActivity;

	// 使用百度
	public BMapManager			mBMapManager	= null;

	private boolean				isGoHome		= false;

	private boolean				isFrist			= true;

	private boolean				mCheckNewVersion	= true;

	public void setIsGoHome( boolean isgo )
	{
		isGoHome = isgo;
	}

	public boolean getIsGoHome()
	{
		return isGoHome;
	}

	public void setIsFrist( boolean frist )
	{
		isFrist = frist;
	}

	public boolean getIsFrist()
	{
		return isFrist;
	}

	// 测试数据
	public final static String		test			= "YOUR_BAIDU_MAP_TEST_KEY";

	// 发布版本
	public final static String		release			= "YOUR_BAIDU_MAP_RELEASE_KEY";

	static KzApplication	mInstance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static KzApplication getInstance()
	{
		return mInstance;
	}

	public void initBMapManager()
	{
		if (mBMapManager == null)
		{
			mBMapManager = new BMapManager( getApplicationContext() );
		}
	}

	/**
	 * Initialises the map manager with the release key. mBMapManager must already exist, which
	 * onCreate ensures.
	 */
	public void init( BMapBaseActivity.MyGeneralListener myGeneralListener )
	{

		mBMapManager.init( release , myGeneralListener );

	}

	public void setAppActivity( Activity mActivity )
	{
		this.mActivity = mActivity;
	}

	public Activity getActivity()
	{

		return mActivity;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		mInstance = this;
		/**
		 * 地图初始化
		 */
		initBMapManager();
	}

	public ViewAdapter getViewAdapter()
	{
		return mViewAdapter;
	}

	/**
	 * Returns true on the first call in the process and false on every later call, because the
	 * flag is cleared as it is read.
	 */
	public boolean checkNewVersion()
	{
		if (mCheckNewVersion)
		{
			mCheckNewVersion = false;
			return true;
		}
		else
			return false;
	}

}
