/*
 * Keeps app-wide session and device state for the driver app in one shared instance: login flags,
 * the user profile, the last known position and the activity wrapper used to reach Android
 * resources and files. Alongside that state it offers helpers that find storage directories and
 * create them as needed, download and save bitmaps, crop-scale them and work out decode sample
 * sizes, format dates, turn distances into text and mask part of a string. getSDPath,
 * getUserHeadImage and filePath can read mContext, so setContext must run before them; only
 * isLoginAuto checks for null. The position getters return 0 while allowLocation is false, which
 * clear() sets and queryIsAllowLocation reloads from preferences.
 */
package com.selvanor.kzdriver.systempkg;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//系统跟具体项目相关
public class SystemInfo {
	
	/**
	 * These constants index both address arrays below, whose entries come in the same order:
	 * release, test, local device, local emulator.
	 */
	public static final int RELEASESYS = 0;
	public static final int TESTSYS = 1;
	public static final int DEBUG = 2;
	public static final int LOCALSERVER = 3;
	public static final int whichSys = RELEASESYS;
	
	/**
	 * Created on the first getInstance call and never reset in this class, so every caller shares
	 * the same state.
	 */
	private static SystemInfo instance = null; 
	/**
	 * Null until setContext is called; the storage, head-image and preference helpers go through
	 * it.
	 */
	private IKzdriverappActivity mContext = null;
	public static String[] mServerAddressArray = {"http://www.driverhost.example:80/driver",//正式地址
						                          "http://www.driverhost.example:80/driverfortest",//测试地址
						                          "http://192.168.1.105:8080/KzDriverWeb",//本地真机地址
						                          "http://192.168.1.101:8080/driver"};//本地模拟器地址	
	public static String[] mUpgradeServerAddressArray = {"http://www.driverhost.example:80/product/customer/version.xml",//正式地址
                                                  "http://www.driverhost.example:80/product/customerfortest/version.xml",//测试地址
                                                  "http://www.driverhost.example:80/product/customerfortest/version.xml",//本地真机地址
                                                  "http://www.driverhost.example:80/product/customerfortest/version.xml"};//本地模拟器地址
	
 	private boolean isLogin = false;
 	public int messageCounter = 0;
 	private String telephone = "";
 	private String cityCode = "";
 	private String servicePhone = "4000000000";
 	boolean isLocation = false;
 	boolean networkValid = true; 	
 
 	private int driverStatus = 1;
 	
 	private boolean mIsAutoLonin;
 	private boolean mRememberPassword;
 	private Bitmap linkRemoteHeadPic;
 	
 	private String mAddress = "";
 	private int mGender;
	private Bitmap mHeadImage;
	private String mUserName = "";
	private String mPassword = "";
	private String mSignature = "";
 	private String area;
 	
 	/**
 	 * Starts as Offline until setRunMode changes it.
 	 */
 	private RunMode mRunMode = RunMode.Offline;
 	
 	private double longitude=0;
 	private double latitude=0;
 	private long time;
 	private String city ; 
 	/**
 	 * When false, getLongitude, getLatitude and getGpsTime return 0 instead of the stored values.
 	 */
 	private boolean allowLocation=true; //是否允许GPS定位
 	private String email;
 	private boolean isEmailVertificated;
 	private long systemTime;
 	
 	public static SystemInfo getInstance() {
 		// Lazy creation: the instance is built only on the first request.
 		if ( instance  == null ) {
 			instance = new SystemInfo();
 		}
		return instance;
	}
 	
 	/**
 	 * Always returns the release entry, whatever whichSys holds.
 	 */
 	public static String getServerAddress() {
 		// 正式系统地址
 		return mServerAddressArray[RELEASESYS];
 	}
 	
 	public static String getUpgradeAddress() {
 		return mUpgradeServerAddressArray[RELEASESYS];
 	}
 	
 	public void setIsLogin(boolean b) {
 		isLogin = b;
 	}
 	
 	public boolean getIsLogIn() {
 		return isLogin;
 	}
 	
	public String getServicePhone() {
		return servicePhone;
	}

	public void setTelephone(String s) {
		telephone = s;
	}

	public String getTelephone() {
		return telephone;
	}
	
	public boolean getIsLocation() {
		return isLocation;
	}
	
	public void setIsLocation(boolean b) {
		isLocation = b;
	}

	public void setNetworkValid(boolean b) {
		networkValid = b;
	}

	public boolean getNetworkValid() {
		return networkValid;
	}
		
	/**
	 * An existing regular file at the path is deleted first so that mkdirs can create a directory
	 * in its place; an existing directory is left as it is.
	 */
	public void CreateDir(String path) {
		File destDir = new File(path);
		if (!destDir.exists()) {
			
			destDir.mkdirs();
		} else {
			if (destDir.isFile()) {
				destDir.delete();
			}
			destDir.mkdirs();
		}
	}
	
	public File creatVoiceFile(Activity activity) {
		File file = null;  
		try {  
		    // Resolving the cache directory also creates the tuke and cache folders, and mkdirs
		    // then adds data/files below them.
		    File fpath = new File(getInstance().getTookerCacheDir()+"/data/files/");
		    fpath.mkdirs();
		    // createTempFile adds a unique part between the prefix and the suffix, so repeated
		    // recordings do not overwrite each other.
		    file = File.createTempFile("recording", ".pcm", fpath);  
		} catch (IOException e) {  
		}
		
		// Null when the file could not be created, because the IOException is swallowed.
		return file;
	}
	
	public String getSDPath() {
		String path = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			path = Environment.getExternalStorageDirectory().toString();
		} else {
			path = mContext.getFilesDir().toString();
		}

		return path;
	}

	public String getTookerDataDir() {
		// getSDPath is evaluated twice here, and CreateDir makes sure the directory exists before
		// its path is returned.
		CreateDir(getSDPath() + "/tuke");
		return  getSDPath() + "/tuke";
	}
	
	public String getTookerTempDir() {
		// Builds on getTookerDataDir, so one call creates both the tuke folder and its temp
		// subfolder.
		CreateDir(getTookerDataDir()+ "/temp");
		return  getTookerDataDir()+ "/temp";
	}
	
	public String getTookerCacheDir() {
		CreateDir(getTookerDataDir()+"/cache");
		return  getTookerDataDir()+"/cache";
	}
	
	public void setDriverStatus(int drivetStatus) {
		driverStatus = drivetStatus; 
	}
	
	public int getDrivetStatus() {
		return driverStatus;
	}
	
	public void setIsRememberPassword(boolean isEnable) {
		mRememberPassword = isEnable;
	}
	
	public boolean getIsRememberPassword() {
		return mRememberPassword;
	}
	
	public void setIsAutoLonin(boolean isAuto) {
		mIsAutoLonin = isAuto;
	}

	public boolean getIsAutoLogin() {
		return mIsAutoLonin;
	}
	
	public Bitmap getLinkRemoteHeadPic() {
		return linkRemoteHeadPic;
	}

	public synchronized void setLinkRemoteHeadPic(Bitmap linkRemoteHeadPic) {
		this.linkRemoteHeadPic = linkRemoteHeadPic;
	}

	public void setAddress(String address){
		mAddress = address;
	}
	
	public String getAddress(){
		return mAddress;
	}
	
	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}
	
	public void setGender(int sex) {
		mGender = sex;
	}

	public int getGender() {
		return mGender;
	}
	
	public void setSignature(String signature) {
		// A null signature falls back to the user name that is current at this moment.
		if (signature == null) {
			mSignature = mUserName;
		} else {
			mSignature = signature;
		}
	}

	public String getSignature() {
		// Also falls back to the user name when mSignature is null, as it is after clear().
		return mSignature == null ? mUserName : mSignature;
	}
	
	public RunMode getRunMode() {
		return mRunMode;
	}
	
	public void setRunMode(RunMode runMode) {
		mRunMode = runMode;
	}
	
	public void setUserHeadImage(Bitmap headImage) {
		mHeadImage = headImage;
	}
	
	public Bitmap getUserHeadImage() {
		// Without a stored head image a bundled default is decoded again on each call: one
		// drawable for gender 0 and the other for any other value, including the -1 set by
		// clear().
		return mHeadImage == null ? 
			   (mGender == 0 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nandi_02) : BitmapFactory.decodeResource(mContext.getResources(), R.drawable.nvdi_01)) : 
			   (mHeadImage);
	}

	public String getUserName() {
		return mUserName;
	}
	
	public long getUID() {
		// Long.parseLong throws NumberFormatException when the user name is not numeric or is
		// null, for example after clear().
		return Long.parseLong(mUserName);
	}

	public String getPassword() {
		return mPassword;
	}

	public void setUserName(String name) {
		mUserName = name;
	}
	
	public void setPassword(String password) {
		mPassword = password;
	}
	
	/**
	 * 连咖时定义的城市 
	 * @return 
	 */
	public String getCityForLink() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public double getLongitude() {
		// A disallowed location gives 0, which callers cannot tell apart from a real zero
		// coordinate.
		if(allowLocation==true){
			return longitude;
		}else
			return 0;
		
	}

	public  double getLatitude() {
		if(allowLocation==true)
			return latitude;
		else
			return 0;
	}

	public  long getGpsTime() {
		if(allowLocation==true)
			return time;
		else
			return 0;
	}
	
	public void setCityCode(String cityCodetemp) {
		this.cityCode = cityCodetemp;
	}
	
	public String getCityCode() {
		return this.cityCode;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public  void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setGpsTime(long time) {
		this.time = time;
	}
	
	public void setContext(IKzdriverappActivity context) {
		mContext = context;
	}
	
	public IKzdriverappActivity getContext() {
		return mContext;
	}
	
	/**
	 * 获取屏幕宽度
	 * 
	 * @param activity
	 * @return
	 */
	public int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	/**
	 * 获取屏幕高度
	 * 
	 * @param activity
	 * @return
	 */
	public int getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 获取屏幕分辨率高度
	 * 
	 * @param activity
	 * @return
	 */
	public int getScreenSizeHeight(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * 获取屏幕分辨率宽度
	 * 
	 * @param activity
	 * @return
	 */
	public int getScreenSizeWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	/**
	 * 当前日期和时间
	 * @return
	 */
	public String getDateCN() {
 		// Uses the default locale and time zone; getDateEN below produces the same text.
 		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
 		Date d1  = new Date(System.currentTimeMillis());
 		String t1=format.format(d1);  
		return t1;
 	}
	/**
	 * 当前日期和时间
	 * @return
	 */
	public String getDateEN() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1  = new Date(System.currentTimeMillis());
		String t1=format.format(d1);  
		return t1;
	}

	/**
	 * 获取当时的时间
	 * @return
	 */
	public  String getDate(){
		// Time of day only, for example 14:05:09.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
 		Date d1  = new Date(System.currentTimeMillis());
		String t1=format.format(d1);
 		return t1;
	}
	
	 public String filePath(){
         String path = "";
         // Same storage test as getSDPath, but the fallback is a private app directory named apk,
         // which getDir creates if needed.
         boolean sdCardExist = Environment.getExternalStorageState().equals(
                         android.os.Environment.MEDIA_MOUNTED);
         if (sdCardExist) {
                 path = Environment.getExternalStorageDirectory().getAbsolutePath();
         } else {
                 path = mContext.getContext().getDir("apk", Context.MODE_PRIVATE).getAbsolutePath();
                 
         }
         return path;
 	}
	 
	 public void storeInSD(Bitmap bitmap,String tempFileName){
		 if (bitmap != null) {
				String path = filePath();
				// mkdir creates only the tempHeadPic folder, so the root returned by filePath must
				// already exist.
				File f = new File(path + "/" + "tempHeadPic");
				if (!f.exists())
					f.mkdir();
				f = new File(f, tempFileName + ".PNG");
				
				try {
					f.createNewFile();
					FileOutputStream fos = new FileOutputStream(f);
					// PNG is lossless, so Android ignores the quality value of 50 for this format.
					bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
					fos.flush();
					fos.close();
 				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
	 }
	 
	 private void setallowLocationInfo(boolean allowLocationtemp){
		 this.allowLocation=allowLocationtemp;
 	 }
	 
	 public boolean queryIsAllowLocation(){
		 // Reloads allowLocation from the stored preference before returning it, so later calls to
		 // the coordinate getters follow the new value.
		 setallowLocationInfo(GetPreference.isLocationManagerAllow(null));

		 return this.allowLocation;
		  
	 }

	 /**
	  * 判断是否开启了自动登录功能
	  */
	 public boolean isLoginAuto(){
		 boolean isAllow=true;
		 // Without a context there is nothing to read preferences from, so auto login is reported
		 // as off.
		 if (mContext==null) {
			 Log.e("eeeeeeeeeeeeeeeeee", "sssssssss");
			 isAllow= false;
		 }
		 else{
		 isAllow=GetPreference.isLoginAutomatic(mContext.getContext());
		 }
		 return isAllow;
	 }
	 
	 public void setEmail(String email){
		 this.email = email;
	 }
	 
	 public String getEmail(){
		 return this.email;
	 }
	 
	 public void setEmailVertificated(boolean is){
		 this.isEmailVertificated = is;
	 }
	 
	 public boolean isEmailVertificated(){
		 return this.isEmailVertificated;
	 }
	 
	 public long getSystemTime(){
		 return this.systemTime;
	 }
	 
	 public void setSystemTime(long time){
		 this.systemTime = time;
	 }
	 
	 public static String getVersionInfo(Context context) 
				throws PackageManager.NameNotFoundException {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			return getServerAddress().contains("driverfortest") ? "版本号:" + pi.versionName + "_test" : "版本号:" + pi.versionName;
		}

	// 下载图片并保存到本地
	 public Bitmap loadImageFromUrl(String url,String bitID) {
        	// Downloads the image, decodes it as RGB_565, which uses two bytes per pixel and keeps
        	// no alpha, and saves a PNG copy named after bitID through storeInSD. Any exception
        	// yields null, and a stream that fails to decode gives a null bitmap that storeInSD
        	// skips.
        	Bitmap bitmap = null;
        	 URL myFileUrl = null;  
        	 HttpURLConnection conn = null;  
        	 InputStream is = null;  
        	 try {  
        		 myFileUrl = new URL(url);  
        		 conn = (HttpURLConnection) myFileUrl.openConnection();  
        		 conn.setDoInput(true);  
        		 conn.connect();  
        		 is = conn.getInputStream();
        		 BitmapFactory.Options opt = new BitmapFactory.Options();
     			opt.inPreferredConfig = Bitmap.Config.RGB_565;

     			// 设置这个图片可以被动态的回收
     			opt.inPurgeable = true;
     			// 它和inPurgeable同时使用，inPurgeable为true的情况下才生效。设置的是否创建一个可变的Bitmap。
     			opt.inInputShareable = true;
        		 bitmap = BitmapFactory.decodeStream(is, null, opt );
        		is.close();
        		// The file is written on the calling thread as part of the download.
        		storeInSD(bitmap,bitID);
        	 } catch (Exception e) { 
        		 e.printStackTrace();
        	 }  

           return bitmap;
  }
	 
	 public String formatDateStr(String dateStr){
		 try{
				// Keeps the text up to the first dot, parses its leading yyyy-MM-dd HH:mm part and
				// formats it again, so seconds and fractions are dropped. Without a dot, indexOf
				// returns -1 and substring throws; a null input throws as well. The catch then
				// returns the input unchanged.
				if (!dateStr.equals("")) {
					SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					java.util.Date date = f.parse(dateStr.substring(0, dateStr.indexOf(".")));
					dateStr = f.format(date);
					
				}else dateStr = "";
			   }catch(Exception ex){}
			 return dateStr;
	 }
	 
	 //对图片进行缩放
	 public Bitmap ScaleBitmap(Bitmap bitmapOrg,int width,int height) {
		 // Center-crops the source to the target aspect ratio, then scales the crop to exactly
		 // width by height. Example: a 400x300 source with a 100x100 target has ratio 1.33 > 1, so
		 // the crop is 300x300 at x=50, y=0 and is scaled by 1/3. The intermediate is RGB_565, so
		 // transparency is lost; any exception returns null.
		 Bitmap result = null;
			try {	
				float imageWidth = bitmapOrg.getWidth();// 获取源图片的宽。
		        float imageHeight = bitmapOrg.getHeight();// 获取源图片的高。
		        float cropWidth = width;
		        float cropHeight = height;
		        float imageRatio = imageWidth / imageHeight;
		        float targetRatio = cropWidth / cropHeight;
		        float targetRatioInv = cropHeight / cropWidth;
		        // 源图片比目标更宽时保留全部高度，否则保留全部宽度，按目标宽高比居中裁剪
		        if (imageRatio > targetRatio) {
		            cropHeight = imageHeight;
		            cropWidth = cropHeight * targetRatio;
		        }
		        else {
		            cropWidth = imageWidth;
		            cropHeight = cropWidth * targetRatioInv;
		        }
		        float x = imageWidth / 2.0f - cropWidth / 2.0f;
		        float y = imageHeight / 2.0f - cropHeight / 2.0f;
		        Bitmap bm= Bitmap.createBitmap((int)cropWidth, (int)cropHeight, Bitmap.Config.RGB_565);     
		        Canvas cs = new Canvas(bm);
		        Rect rect = new Rect((int)x, (int)y, (int)(x + cropWidth), (int)(y + cropHeight));
		        Rect r = new Rect(0, 0, (int)cropWidth, (int)cropHeight);
		        cs.drawBitmap(bitmapOrg, rect, r, new Paint());
		        Matrix matrix = new Matrix();
		        // The separate x and y factors map the crop onto the exact requested size, which
		        // makes up for the rounding in the int casts above.
		        matrix.setScale((float)(width * 1.0 / cropWidth), (float)(height * 1.0 / cropHeight));
		        result = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		        if (!bm.isRecycled()) {
		        	bm.recycle();
		        }
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

	public String getDistatce(double lati2,double longi2){
		// Haversine distance from the stored latitude and longitude fields to the given point, on
		// a sphere of radius 6371 km, in meters. These fields are read directly, so allowLocation
		// does not affect the result.
		String returnStr="";
		

		double lat1 = latitude; // 起点纬度
		double lon1 = longitude; // 起点经度
		double lat2 =  lati2;
		double lon2 = longi2;
		float EARTH_RADIUS = 6371;
		double dLat = (lat2 - lat1) * Math.PI / 180.0;
		double dLon = (lon2 - lon1) * Math.PI / 180.0;
		double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0) + Math.cos(Math.PI * lat1 / 180.0)
				* Math.cos(Math.PI * lat2 / 180.0) * Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0);
		// 单位：米
		double d = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * EARTH_RADIUS * 1000.0;
		
		
		// US symbols make sure the decimal separator is a dot, so the Double.parseDouble below can
		// read the text back.
		DecimalFormat formater = new DecimalFormat("#0.#", new DecimalFormatSymbols(Locale.US));

		double diffStr=Double.parseDouble(formater.format(d));
		// Example: 1534.27 m rounds to 1534.3, which is above 1000, so the result is 1.5 plus the
		// km unit; 850.66 m rounds to 850.7 and is cut to 850 plus the meter unit.
		if(diffStr>1000){
			returnStr = formater.format(d/1000)+"公里";
			
		}else{
 			
 			returnStr = (int)diffStr+"米";
		}
		return returnStr;
		}
		

	
	public int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// Rounds the initial estimate up to a power of two when it is at most 8, otherwise up to a
		// multiple of 8. Example: 5 gives 1, 2, 4, 8 and so 8; 11 gives (11+7)/8*8 = 16. An
		// estimate of 0 or 1 gives 1.
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;

		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		// Reads outWidth and outHeight, so the options must already hold the image bounds,
		// typically from a decode with inJustDecodeBounds.
		double w = options.outWidth;
		double h = options.outHeight;

		// Passing -1 turns a limit off. lowerBound is the smallest factor that keeps the pixel
		// count within maxNumOfPixels. Example: 4000x3000 with a limit of 1,000,000 gives
		// ceil(sqrt(12)) = 4.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		// upperBound is the largest factor that keeps both sides at least minSideLength; 128
		// stands in when that limit is off.
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));
		if (upperBound >= lowerBound) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				return 1;
			} else if (minSideLength == -1) {
				return lowerBound;
			} else {
				return upperBound;
			}
		}	 
		
		// When the two limits conflict (upper below lower), the pixel limit wins.
		return lowerBound;
	}

	public enum RunMode {
		Online, Offline
	}
	
	/**
	 * 清除用户数据
	 */
	public void clear() {
		// Resets only profile and location-permission fields. Telephone, address, the login flags
		// and the stored coordinates are left as they are, and mUserName becomes null, so
		// getSignature then returns null too.
		allowLocation = false;
		email = null;
		isEmailVertificated = false;
		linkRemoteHeadPic = null;
		mGender = -1;
		mHeadImage = null;
		mUserName = null;
		mPassword = null;
		mSignature = null;
	}
	public String replace(String strSource,int strFrom,int strTo){
		// Null or empty input is returned as it is.
		if(strSource==null||strSource.equals("")){
			return strSource;
		}
		// Replaces the characters from index strFrom up to but not including strTo with one
		// asterisk each. Example: "abcdef" with 2 and 4 gives "ab**ef". Indexes out of range leave
		// the string unchanged.
		if(strSource.length()>=strTo&&strFrom>=0&&strFrom<=strTo){
			String startStr=strSource.substring(0,strFrom);
			String endStr=strSource.substring(strTo,strSource.length());		
			String temp="*"; 
			StringBuilder builder = new StringBuilder();  
			builder.append(startStr);
			for(int i=0;i<strTo-strFrom;i++) {
				builder.append(temp); 
			}
			builder.append(endStr);
			strSource=builder.toString();
			return strSource;
		}
		else{
			return strSource;
		}
		
	}

	/**
	 * An inner, non-static class, so each instance needs an enclosing SystemInfo to be created; it
	 * pairs a server address with three port numbers.
	 */
	public class ServerInfo {
		public ServerInfo(String addr, int control, int media, int voice) {
			mAddr = addr;
			mControlPort = control;
			mMediaPort = media;
			mVoicePort = voice;
		}
		
		public String getServerAddr() {
			return mAddr;
		}
		
		public int getControlPort() {
			return mControlPort;
		}
		
		public int getMediaPort() {
			return mMediaPort;
		}
		
		public int getVoicePort() {
			return mVoicePort;
		}
		
		public void setServerAddr(String addr) {
			mAddr = addr;
		}
		
		String mAddr;
		int mControlPort;
		int mMediaPort;
		int mVoicePort;
	}
}
