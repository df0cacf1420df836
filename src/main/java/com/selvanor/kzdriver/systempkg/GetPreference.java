/*
 * Reads app settings from three kinds of SharedPreferences files: per-user files named by a user
 * name, one current-user file holding account, password, coordinates and last screen, and a
 * first-launch file. Most per-user readers take the file name from SystemInfo, but isSaveAccount
 * and isLoginAutomatic take it from the account stored in the current-user file, so both sources
 * must match to reach the same file. Keys and defaults come from PreferenceConstant. SysSetupUtils
 * writes several of the same values, and cleanSharedPreference deletes the files in the app's
 * shared_prefs directory.
 */
package com.selvanor.kzdriver.systempkg;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selvanor.kzdriverapp.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;

public class GetPreference 
{
	public static boolean isLocationManagerAllow(Activity context)
	{
		// The file is named by SystemInfo's current user name, and the result is true when the key
		// was never stored.
		SharedPreferences shareprefs = context.getSharedPreferences(SystemInfo.getInstance().getUserName(), Context.MODE_WORLD_READABLE);
		return shareprefs.getBoolean(PreferenceConstant.IS_LOCALMANAGER_ALLOW, PreferenceConstant.DEFAULT_VALUE_IS_LOACLMANAGER_ALLOW);
	}
	
	public static void cleanSharedPreference(Context context) 
	{  
		// Only the files on disk are removed; SharedPreferences objects already loaded in this
		// process keep their in-memory values.
		File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs");  
		deleteFilesByDirectory(file);   
	}  

	private static void deleteFilesByDirectory(File directory) 
	{  
		// A missing or non-directory path is ignored, only direct children are deleted, and a
		// failed delete, such as on a non-empty subdirectory, goes unreported.
		if (directory != null && directory.exists() && directory.isDirectory()) 
		{  
			for (File item : directory.listFiles()) 
			{  
			    item.delete();  
			}  
		}
	}  
		   
	public static boolean isMapShowRemote(Activity context)
	{
		SharedPreferences shareprefs = context.getSharedPreferences(SystemInfo.getInstance().getUserName(), Context.MODE_WORLD_READABLE);
		return shareprefs.getBoolean(PreferenceConstant.MAP_SHOW_REMOTE, PreferenceConstant.DEFAULT_VALUE_MAP_SHOW_TEMOTE);
	}
	
	public static boolean isCommitCity(Activity context)
	{
		SharedPreferences shareprefs = context.getSharedPreferences(SystemInfo.getInstance().getUserName(), Context.MODE_WORLD_READABLE);
		return shareprefs.getBoolean(PreferenceConstant.POST_IS_COMMIT_CITY, PreferenceConstant.DEFAULT_VALUE_IS_COOMIT_CITY);
	}
	public static boolean isSaveAccount(Context context)
	{
		// The file name comes from the stored current account rather than from SystemInfo.
		String userName = getCurrentUserName(context);
		SharedPreferences shareprefs = context.getSharedPreferences(userName, Context.MODE_WORLD_READABLE);
		return shareprefs.getBoolean(PreferenceConstant.LOGIN_SAVE_ACCOUNT, PreferenceConstant.DEFAULT_VALUE_LOGIN_SAVE_USERNAME);
	}
	
	public static boolean isShowProtocol(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PreferenceConstant.APP_FRIST, Context.MODE_WORLD_READABLE);
		// The first-launch flag reads false until SysSetupUtils.saveAppIsFrist stores true under
		// this same file name and key.
		return prefs.getBoolean(PreferenceConstant.APP_FRIST, PreferenceConstant.DEFAULT_VALUE_APP_IS_FRIST);
	}


	public static boolean isLoginAutomatic(Context context)
	{
		SharedPreferences shareprefs;
		// Starts false, so an empty account or any exception while reading means no automatic
		// login.
		boolean ret = false;
		try {
			String userName = getCurrentUserName(context);
			if(!userName.equals(""))
			{
				shareprefs = context.getSharedPreferences(userName, Context.MODE_WORLD_READABLE);
				ret =  shareprefs.getBoolean( PreferenceConstant.LOGIN_AUTOMATIC, PreferenceConstant.DEFAULT_VALUE_LOGIN_AUTOMATIC);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static float getVedioRecordQuanlity(Activity context)
	{
        int videoQuality;
		SharedPreferences shareprefs = context.getSharedPreferences(SystemInfo.getInstance().getUserName(), Context.MODE_WORLD_READABLE);
		videoQuality = shareprefs.getInt(PreferenceConstant.POST_VEDIO_RECORD_QUANLITY, PreferenceConstant.DEFAULT_VALUE_VEDIO_RECORD_QUANLITY);
		// The value is stored as an int percentage and scaled to a fraction: the default 80 gives
		// 0.8f and a stored 100 gives 1.0f.
		return  (float)videoQuality / 100;
	}
	
	public static String getCurrentUserName(Context context)
	{
		SharedPreferences shareprefs = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
		// Returns an empty string when no account has been stored, which isLoginAutomatic checks
		// for.
		return shareprefs.getString(PreferenceConstant.CURRENT_ACCOUNT, "");
	}
	
	public static String getLontitude(Context context)
	{
		SharedPreferences shareprefs = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
		// Coordinates are stored as strings by SysSetupUtils.editLontitude and editLatitude, and
		// read back as empty when never written.
		return shareprefs.getString(PreferenceConstant.CURRENT_USER_LONTITUDE, "");
	}
	
	public static String getLatitude(Context context)
	{
		SharedPreferences shareprefs = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
		return shareprefs.getString(PreferenceConstant.CURRENT_USER_LATITUDE, "");
	}
	
	public static int getLastUseView(Context context)
	{
		SharedPreferences shareprefs = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
		// When nothing is stored, falls back to the layout resource id of
		// view_appointdriveractivity.
		return shareprefs.getInt(PreferenceConstant.CURRENT_LAST_VIEW_ID, R.layout.view_appointdriveractivity);
	}
	public static Object getLastViewArgs(Context context)
	{
		Object viewArgs;
		try
		{
			SharedPreferences shareprefs = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
			// An absent value gives an empty string that decodes to zero bytes, so the
			// ObjectInputStream constructor throws and null is returned; any decode or
			// deserialization error ends the same way.
			String objectStr = shareprefs.getString(PreferenceConstant.CURRENT_LAST_VIEW_ARGS, "");
			byte[] resoure = 	Base64.decode(objectStr, Base64.DEFAULT);
			ByteArrayInputStream bi = new ByteArrayInputStream(resoure);
			ObjectInputStream oi = new ObjectInputStream(bi);
	
			bi.close();
			oi.close();
			viewArgs = oi.readObject();
		}
		catch(Exception ex)
		{
			viewArgs = null;
			ex.printStackTrace();
		}
		return viewArgs;
	}
	
	public static String getCurrentPassword(Context context)
	{
		SharedPreferences shareprefs = context.getSharedPreferences(PreferenceConstant.CURRENT_USER_PREFERENCE, Context.MODE_PRIVATE);
		// The stored text is returned unchanged, or empty when none was saved.
		return shareprefs.getString(PreferenceConstant.CURRENT_PASSWORD, "");
	}
}
