/*
 * Keeps one application-wide session with the native map engine. init must run first: it reads the
 * app label, creates the engine once, stores the listener statically and attaches a new handler
 * under codes 2000 and 2010. Only if engine setup on the context succeeds does it listen for
 * connectivity and Wi-Fi broadcasts, start the engine and run the permission check with this
 * object as result listener. Permission results return through the handler as code 2012, and
 * handleEngineMessage turns engine messages into listener callbacks. destroy undoes this setup and
 * clears the static listener and the context.
 */
package com.baidu.mapapi;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.utils.PermissionCheck;
import com.baidu.platform.comapi.a_2;
import com.baidu.platform.comapi.d.c;

public class BMapManager implements PermissionCheck.b
{
  /**
   * Runs once, on first use of the class; a missing library makes class initialization fail with
   * UnsatisfiedLinkError.
   */
  static
  {
    System.loadLibrary("BaiduMapSDK_v2_3_5");
  }
  
  /**
   * Shared by all instances: each init overwrites it and destroy nulls it.
   */
  static MKGeneralListener listener = null;
  
  private a_2 engine = null;
  private Handler handler = null;
  private Context context;
  
  private String appName = null;
  /**
   * Never reset, so the -200 or -300 network report fires at most once per object.
   */
  private boolean networkErrorReported = false;
  
  private b receiver = null;
  /**
   * Prevents calling Context.unregisterReceiver for a receiver that is not registered, which
   * Android rejects with IllegalArgumentException.
   */
  private boolean receiverRegistered = false;
  

  public BMapManager(Context context)
  {
    if (!(context instanceof Application))
    {
      throw new IllegalArgumentException("BMapManager is a Globle object , context should be a Application context");
    }
    
    this.context = context;
    this.receiver = new b();
    
  }
  
  private void registerReceiver()
  {
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    
    if ((this.context != null) && (this.receiver != null))
    {
      this.context.registerReceiver(this.receiver, filter);
      this.receiverRegistered = true;
    }
  }
  
  private void unregisterReceiver()
  {
    if ((this.receiver != null) && (this.context != null) && this.receiverRegistered)
    {
      this.context.unregisterReceiver(this.receiver);
      this.receiverRegistered = false;
    }
  }
  
  public void destroy()
  {
    stop();
    if (this.handler != null)
    {
      com.baidu.platform.comjni.engine.a.b(2000, this.handler);
      com.baidu.platform.comjni.engine.a.b(2010, this.handler);
      this.handler = null;
    }
    
    PermissionCheck.destory();
    // Only a receiver that init registered is unregistered.
    unregisterReceiver();
    
    b.c();
    listener = null;
    this.receiver = null;
    this.context = null;
  }
  
  public Context getContext()
  {
    return this.context;
  }
  
  /**
   * Acts only when an engine exists and a_2.a_3 is true. Code 2010 with arg2 of 1 or 4 reruns the
   * permission check. Code 2012 reports arg2 as the permission state and, for arg1 of -200 or
   * -300, reports network state 2 once. Other codes map arg2 3 to state 3, and arg2 2, 404 or 5 to
   * state 2. Example: 2012 with arg1 -300 and arg2 7 gives onGetPermissionState(7), then
   * onGetNetworkState(2) the first time only.
   */
  public void handleEngineMessage(Message message)
  {
    if (this.engine != null)
    {
      a_2 currentEngine = this.engine;
      if (a_2.a_3)
      {
        if (message.what == 2010)
        {
          switch (message.arg2)
          {
          case 1: 
          case 4: 
            PermissionCheck.check();
          }
          
        }
        else if (message.what == 2012)
        {
          if (listener != null)
          {
            listener.onGetPermissionState(message.arg2);
          }
          
          switch (message.arg1)
          {
          case -200: 
          case -300: 
            if ((this.networkErrorReported) || (listener == null)) break;
            this.networkErrorReported = true;
            listener.onGetNetworkState(2);
          }
          
        }
        else
        {
          if ((message.arg2 == 3) && (listener != null))
          {
            listener.onGetNetworkState(3);
          }
          
          if (((message.arg2 == 2) || (message.arg2 == 404) || (message.arg2 == 5)) && (listener != null))
          {
            listener.onGetNetworkState(2);
          }
        }
      }
    }
  }
  
  public boolean init(String key, MKGeneralListener generalListener)
  {
    boolean checked = false;
    try
    {
      // A failed lookup leaves appName null, and PermissionCheck.init then receives that null.
      this.appName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).applicationInfo.loadLabel(this.context.getPackageManager()).toString();
    }
    catch (Exception e)
    {
      this.appName = null;
    }
    
    if (this.engine == null)
    {
      this.engine = new a_2();
    }
    
    listener = generalListener;
    
    // A new handler is made on every call; the earlier one is unregistered first.
    if (this.handler != null)
    {
      com.baidu.platform.comjni.engine.a.b(2000, this.handler);
      com.baidu.platform.comjni.engine.a.b(2010, this.handler);
    }
    this.handler = new a(this);
    com.baidu.platform.comjni.engine.a.a(2000, this.handler);
    com.baidu.platform.comjni.engine.a.a(2010, this.handler);
    
    // On failure init returns false with the handler attached, but with no receiver, no start and
    // no permission check.
    if (this.engine.a(this.context))
    {
      com.baidu.platform.comapi.d.a.a(this.context);
      registerReceiver();
      start();
      
      PermissionCheck.init(this.context, key, this.appName, com.baidu.mapapi.utils.a.a(this.context));
      PermissionCheck.setPermissionCheckResultListener(this);
      checked = PermissionCheck.check();
    }
    return checked;
  }
  
  
  @Override
  public void onGetPermissionCheckResult(PermissionCheck.a result)
  {
    if (result == null)
    {
      return;
    }
    
    if (this.handler != null)
    {
      // arg1 carries result.a and arg2 carries result.b, matching what the 2012 branch of
      // handleEngineMessage reads; after destroy the handler is null and nothing is posted.
      Message.obtain(this.handler, 2012, result.a, result.b, null).sendToTarget();
    }
    
    switch (result.a)
    {
    case 0: 
      c.a("" + result.c, "" + result.d);
      break;
    case -1: 
      Log.e("baidumapsdk", "Authentication Error,status: " + result.b + " message: " + result.e);
    }
  }
  
  public boolean start()
  {
    return this.engine.a();
  }
  
  public boolean stop()
  {
    // Returns false when init never created an engine.
    return this.engine != null ? this.engine.b() : false;
  }
}
