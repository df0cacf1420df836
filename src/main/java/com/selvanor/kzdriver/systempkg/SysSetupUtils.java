/*
 * Opens Android settings screens and checks network state through the Context passed to the
 * constructor. Its static methods take their own Context and write preference values that
 * GetPreference reads back. When the first settings target has no matching activity, each launcher
 * falls back to the general settings screen and then swallows or logs any second failure, so
 * callers see no error.
 */
package com.selvanor.kzdriver.systempkg;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;

public class SysSetupUtils 
{
	private Context context;
    /**
     * goInSysSetup pairs this package with a class name such as NET_WORK_IN or GPS_NAME_IN to form
     * an explicit component.
     */
    public static final String SSP = "com.android.settings";
    //网络连接界面
    public static final String NET_WORK_IN = "com.android.settings.WirelessSettings";
    //GPS 连接设置
    public static final String GPS_NAME_IN = "com.android.settings.SecuritySettings";
       
	public SysSetupUtils(Context tookerActivity)
	{
		context = tookerActivity;
    }

   	/**
   	* 网络是否可用
   	*
   	* @param type
   	* @return
   	*/
   	public boolean isNetWorkAvaliable(int type) 
   	{
       ConnectivityManager manager = (ConnectivityManager) context
               .getSystemService(Context.CONNECTIVITY_SERVICE);

       if (manager == null)
           return false;

       // type is a ConnectivityManager network type; getNetworkInfo returns null for a type the
       // device does not support, which counts as unavailable.
       NetworkInfo network = manager.getNetworkInfo(type);

       // A network that is still connecting counts as available.
       if (null != network && network.isConnectedOrConnecting())
           return true;
       else
           return false;
   }
   
    public void goInSysSetup(String setupPackage) {
        try {
            Intent mIntent = new Intent("/");
            ComponentName comp = new ComponentName(SSP,
                    setupPackage);
            mIntent.setComponent(comp);
            // This replaces the action given to the constructor; the explicit component alone
            // chooses the activity.
            mIntent.setAction("android.intent.action.VIEW");
            // Any exception here, including a missing settings class, switches to the generic
            // settings screen.
            context.startActivity(mIntent);

        } catch (Exception e) {
            try {
                // 如果没安装，打开默认的系统设置
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                // NEW_TASK allows the start from a non-Activity Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e2) {
                Log.i("test", "e:" + e2.getMessage());
            }
        }
    }
   	
   	public String getGpsStatus()
   	{
   		// Returns the system's comma-separated list of enabled location providers.
   		return Settings.System.getString(context.getContentResolver(),Settings.System.LOCATION_PROVIDERS_ALLOWED);
   	}
	
	public void goInSysGpsSetup() 
	{
	    Intent intent = new Intent();  
	    intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    
		// Only ActivityNotFoundException triggers the fallback, and a failure of the fallback
		// itself is silently ignored.
		try
	    {
	            context.startActivity(intent);
	    
	    }
	    catch (ActivityNotFoundException ex)
	    {
	          // Location settings not available, fall back to the general settings
	          intent.setAction(android.provider.Settings.ACTION_SETTINGS);
	          try 
	          {
	              context.startActivity(intent);
	          } catch (Exception e) 
	          {
	          }
	      }
   }
	
	public static SharedPreferences.Editor getEditor(Context context)
	{
		// The file is named by SystemInfo's telephone value rather than its user name, and the
		// caller must commit or apply the returned editor.
		return context.getSharedPreferences(SystemInfo.getInstance().getTelephone(),Context.MODE_PRIVATE).edit();
	}
	
	public static void saveAppIsFrist(Context context)
	{
        //把首次打开应用的标志设为true
        Editor editorFrist = context.getSharedPreferences(PreferenceConstant.APP_FRIST, Context.MODE_PRIVATE).edit();
        // Sets the value that GetPreference.isShowProtocol reads from the same file and key;
        // commit writes synchronously, and its success result is not checked here.
        editorFrist.putBoolean(PreferenceConstant.APP_FRIST, true);
        editorFrist.commit();
	}
	
	public static void editLontitude(Context context,String lontitude)
	{
		SharedPreferences sharePreference = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
		Editor editor = sharePreference.edit();
		// Written to the current-user file that getLontitude reads.
		editor.putString(PreferenceConstant.CURRENT_USER_LONTITUDE, lontitude);
		editor.commit();
	}
	
	public static void editLatitude(Context context,String latitude)
	{
		SharedPreferences sharePreference = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
		Editor editor = sharePreference.edit();
		editor.putString(PreferenceConstant.CURRENT_USER_LATITUDE, latitude);
		editor.commit();
	}
	
	public static SharedPreferences.Editor getUserNameEditor(Context context)
	{
		// Writing CURRENT_ACCOUNT through this editor sets the name that getCurrentUserName
		// returns, which picks the per-user file for isSaveAccount and isLoginAutomatic.
		return context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE,Context.MODE_PRIVATE).edit();
	}

}
