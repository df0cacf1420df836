/*
 * Holds the SharedPreferences file names, keys and default values that GetPreference reads and
 * SysSetupUtils writes, plus profile attribute keys and status labels. The string values are the
 * names used on disk, so changing one leaves data saved under the old value unreachable.
 */
package com.selvanor.kzdriver.systempkg;

public class PreferenceConstant 
{

	/**
	 * This value is a file name, not a key: the private file holding the account, password,
	 * coordinates and last view for the current user.
	 */
	public static final String CURRENT_USER_PREFERENCE = "current_user_preference";
	public static final String CURRENT_ACCOUNT = "current_account";
	public static final String CURRENT_PASSWORD = "current_password";
	public static final String CURRENT_USER_LONTITUDE ="Lontitude";
	public static final String CURRENT_USER_LATITUDE = "Latitude";
	public static final String CURRENT_LAST_VIEW_ID = "user_last_view_id";
	/**
	 * Holds a Base64 string of a Java-serialized object, which getLastViewArgs decodes.
	 */
	public static final String CURRENT_LAST_VIEW_ARGS = "user_last_view_args";
	
	/**
	 * Stored as an int percentage that getVedioRecordQuanlity divides by 100.
	 */
	public static final String POST_VEDIO_RECORD_QUANLITY = "vedio_record_quanlity";
	public static final String POST_VEDIO_RECORD_MAX_TIME = "vedio_record_max_time";
	public static final String POST_VEDIO_REAL_MAX_TIME   = "vedio_real_max_time";
	public static final String POST_IS_COMMIT_CITY        = "is_commit_city";
	
	public static final String LOGIN_AUTOMATIC = "login_automatic";
	public static final String LOGIN_SAVE_ACCOUNT = "login_save_account";
	/**
	 * The stored key is this value string, whose spelling differs from the constant name.
	 */
	public static final String IS_LOCALMANAGER_ALLOW = "is_loaclmaanger_allow";
	public static final String MAP_SHOW_REMOTE = "map_show_remote";
	public static final String MAP_SHOW_LOCAL = "map_show_local";
	
	/**
	 * The same string serves as both the file name and the key inside that file.
	 */
	public static final String APP_FRIST = "isFrist";   // 检测本次登录是否首次安装应用
	
	/**
	 * The boolean defaults below are used only when a key is missing from its file, so a stored
	 * false overrides a true default.
	 */
	public static final boolean DEFAULT_VALUE_LOGIN_AUTOMATIC = false; //默认不自动登录
	public static final boolean DEFAULT_VALUE_LOGIN_SAVE_USERNAME = false;//默认不保存用户名
	public static final boolean DEFAULT_VALUE_IS_LOACLMANAGER_ALLOW = true;//默认同意本地管理权限
	public static final boolean DEFAULT_VALUE_MAP_SHOW_TEMOTE = true;  //远程显示默认True
	public static final boolean DEFAULT_VALUE_MAP_SHOW_LOACL = true; //本地显示默认True
	public static final boolean DEFAULT_VALUE_IS_COOMIT_CITY = true; //默认提交位置信息
	
	/**
	 * Read as a percentage when no quality is stored; 80 becomes 0.8f in getVedioRecordQuanlity.
	 */
	public static final int    DEFAULT_VALUE_VEDIO_RECORD_QUANLITY = 80;   //video recordquanlity 80
	public static final int     DEFAULT_VALUE_VEDIO_RECORD_MAX_TIME = 10;   //video max time  = 10
	public static final int     DEFAULT_VALUE_VEDIO_REAL_MAX_TIME = 10;   //video real time  = 10
	
	public static final boolean DEFAULT_VALUE_APP_IS_FRIST = false; //默认不首次安装
	
	
	/*****************句柄类 保存数据类 保存句柄中的 attri**********************/
	public static final String M_COMPANY		=	"mCompany";
	/**
	 * The attribute keys below use field-style names such as mSex as their string values.
	 */
	public static final String M_SEX		= "mSex";
	public static final String M_AGE		= "mAge";
	public static final String M_STAR	= "mStar";
	public static final String M_ANIMAL		= "mAnimal";
	public static final String M_PUBLIC			= "mPublic";
	public static final String M_AREAPUBLIC =	"mAreaPublic";
	public static final String M_BIRTHDATE    = "mBirthDate";
	public static final String M_MOBILE_PHONE    = "mMobilePhone";
	public static final String M_LOGIN_DATE  = "mLoginDate";
	public static final String M_MOBILE_STATE = "mMobileState";
	public static final String M_EMAIL_STATE  ="mEmailstate" ; 
	public static final String M_ONLINE_STATUS   ="mOnlineStatus" ;
	public static final String M_VISITORNUM  ="mVisitorNum" ; 
	public static final String M_GPS_STATE  ="mGPSState" ; 
	public static final String M_REGISTER_DATE="mRegisterDate" ;
	public static final String M_SCHOOL				=	"mSchool";
	public static final String M_OCCUPATION			=	"mOccupation";
	public static final String M_CITY     			= 	"mCity";
	public static final String M_HOBBY      		=   "mHobby";
	public static final String	M_HOME_PAGE      	=	"mHomepage";
	public static final String M_EMAIL_ADDRESS     =	"mEmailAddress";
	public static final String M_ADDRESS  		=   "mAddress";
	public static final String M_Picture         = "mPicture";//用户头像，二进制方式
	public static final String M_SIGNATURE      = "mSignature";//用户交流签名
	/***************************状态枚举*********************************/
	
	public static final String LOGIN_STATU_MODE = "login_statu_mode";
	/**
	 * These status values are the Chinese display text itself (online, invisible, friends only)
	 * rather than codes.
	 */
	public static final String	LOGIN_STATU_ON_LINE = "在线";
	public static final String LOGIN_STATU_HIDE   = "隐身";
	public static final String	LOGIN_STATU_SIGHT_FOR_FRIENDS  = "仅好友可见";
}
