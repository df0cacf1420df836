/*
 * Sends each customer-side request through KzHttpPost, one method per path under /custom/. Every
 * method builds a new KzHttpPost on the shared HttpClient and adds named fields from its
 * arguments. It then runs Execute with its path and wraps the returned JsonResult in a typed
 * result object, which it returns. Values are added as given; only custom_query_order adds the
 * telephone and password stored in SystemInfo, and only it can return null. The client field is
 * the only state, and no method changes it after construction.
 */
package com.selvanor.kzdriver.datacontrolpkg;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.result.GetCheckCodeResult;
import com.selvanor.kzdriver.trans.result.OrderResult;
import com.selvanor.kzdriver.trans.result.RegResult;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.custom.AppointmentInfoResult;
import com.selvanor.kzdriver.trans.result.custom.AppointmentListResult;
import com.selvanor.kzdriver.trans.result.custom.AppointmentResult;
import com.selvanor.kzdriver.trans.result.custom.CommentInfoResult;
import com.selvanor.kzdriver.trans.result.custom.CurrentAppointmetnResult;
import com.selvanor.kzdriver.trans.result.custom.DriverInfoAndCommentResult;
import com.selvanor.kzdriver.trans.result.custom.DriverInfoResult;
import com.selvanor.kzdriver.trans.result.custom.NewPasswordCheckCodeResult;
import com.selvanor.kzdriver.trans.result.custom.OrderListResult;
import com.selvanor.kzdriver.trans.result.info.DestinationInfo;
import com.selvanor.kzdriver.trans.result.info.OrginalInfo;

import org.apache.http.client.HttpClient;

/**
 * Implements every ICustomMgr call over the one client passed to the constructor.
 */
public class CustomMgr implements ICustomMgr {

	/**
	 * Reused by every request; no method here replaces it.
	 */
	HttpClient mHttpClient = null;
    
    public CustomMgr(HttpClient httpClient) {
    	mHttpClient = httpClient;
    }
    
    /**
     * Adds the stored telephone and password only when both are non-null and non-empty, then
     * returns true; otherwise it adds nothing and returns false. Example: a stored telephone with
     * an empty password gives false and a post with no credentials.
     */
    private boolean setAuthenticateInfo(KzHttpPost httpPost)
    {
    	boolean bRet = false;
    	
    	String telephone = SystemInfo.getInstance().getTelephone();
    	String password = SystemInfo.getInstance().getPassword();
    	
    	if (telephone != null && !"".equals(telephone) && password != null && !"".equals(password) )
    	{
    		httpPost.AddValue("Telephone", telephone);
    		httpPost.AddValue("Password", password);
    		bRet = true;
    	}
    	
    	return bRet;
    }
    
	/**
	 * Sends the five sign-up fields exactly as passed, under the server's field names, and parses
	 * the reply as RegResult.
	 */
	@Override
	public RegResult custom_register(String name, String telephone,
			String password, String checkCode, String inviteCode) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("username", name);
		kzHttpPost.AddValue("Telephone", telephone);
		kzHttpPost.AddValue("Password", password);
		kzHttpPost.AddValue("CheckCode", checkCode);
		kzHttpPost.AddValue("InviteCode", inviteCode);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_register");
		RegResult regResult = new RegResult(result);
		return regResult;
	}
	
	/**
	 * Credentials come from the arguments, not from SystemInfo, so this call does not depend on
	 * stored ones.
	 */
	@Override
	public WebResult custom_login(String telephone, String password) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", telephone);
		kzHttpPost.AddValue("Password", password);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_login");
		
		WebResult response = new WebResult(result);
		
		return response;
	}
	
	@Override
	public NewPasswordCheckCodeResult get_newpass_checkcode(String telephone) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", telephone);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/get_newpass_checkcode");
		
		NewPasswordCheckCodeResult response = new NewPasswordCheckCodeResult(result);
		
		return response;
	}
	
	/**
	 * Sends the telephone, the new password and the check code together, with no stored
	 * credentials attached.
	 */
	@Override
	public WebResult reset_password(String telephone,String password, String checkcode) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", telephone);
		kzHttpPost.AddValue("Password", password);
		kzHttpPost.AddValue("CheckCode", checkcode);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/reset_password");
		
		WebResult response = new WebResult(result);
		
		return response;
	}
	
	/**
	 * Builds one appointment post. customeId goes under Telephone, along with the origin's
	 * address, coordinates and city code, the coupon flag and ToNum as the destination count. Each
	 * destination adds five fields suffixed with its index. Example: two destinations give ToNum
	 * 2, then Address0 through Telephone0, then Address1 through Telephone1. A null orginalInfo or
	 * destinationInfo throws NullPointerException before anything is sent.
	 */
	@Override
	public AppointmentResult custom_appoint(String customeId,
			String beginTime, int driverNum,
			OrginalInfo orginalInfo,
			String isCoupon,
			DestinationInfo[] destinationInfo) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		// starttime 
		kzHttpPost.AddValue("BeginTime", String.valueOf(beginTime));
		// driver count
		kzHttpPost.AddValue("DriverNum", String.valueOf(driverNum));
		
		// orginalInfo
		kzHttpPost.AddValue("FromAddress", String.valueOf(orginalInfo.getAddress()));
		
		kzHttpPost.AddValue("FromLongitude", String.valueOf(orginalInfo.getLongitude()));
		
		kzHttpPost.AddValue("FromLatitude", String.valueOf(orginalInfo.getLatitude()));
		
		kzHttpPost.AddValue("CityCode", orginalInfo.getCityCode());
		
		kzHttpPost.AddValue("Telephone", customeId);

		kzHttpPost.AddValue("ToNum", String.valueOf(destinationInfo.length));
		
		//isCoupon
		kzHttpPost.AddValue("UseCoupon", isCoupon);
		
		// destinationInfo
		for( int i = 0; i< destinationInfo.length; i++) {
			kzHttpPost.AddValue("Address" + i , String.valueOf(destinationInfo[i].getAddress()));
			
			kzHttpPost.AddValue("Longitude" + i , String.valueOf(destinationInfo[i].getLongitude()));
			
			kzHttpPost.AddValue("Latitude" + i , String.valueOf(destinationInfo[i].getLatitude()));
			
			kzHttpPost.AddValue("ContactName" + i , String.valueOf(destinationInfo[i].getContactName()));

			kzHttpPost.AddValue("Telephone" + i , String.valueOf(destinationInfo[i].getTelephone()));
		}
		
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_appoint");
		
		AppointmentResult response = new AppointmentResult(result);
		
		return response;
		}

	/**
	 * Looks up one appointment by its id; no credentials are attached.
	 */
	@Override
	public AppointmentInfoResult custom_query_appointment(String appointmentId){
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("AppointmentId", appointmentId);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_query_appointment");
		
		AppointmentInfoResult response = new AppointmentInfoResult(result);
		
		return response;
	}
	
	/**
	 * Sends the telephone and the whole id list as one string under AppointmentIdList; the caller
	 * builds that string.
	 */
	public CurrentAppointmetnResult custom_query_currentappointment(String customeId,String appointmentIdList) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", customeId);

		kzHttpPost.AddValue("AppointmentIdList", appointmentIdList);
		

		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_query_appointment_bycustomid");
		
		CurrentAppointmetnResult response = new CurrentAppointmetnResult(result);
		
		return response;
	}

	/**
	 * Takes the same inputs as custom_query_currentappointment, but the list goes under
	 * appointmentIds to a different path and the reply becomes AppointmentListResult.
	 */
	public AppointmentListResult custom_query_appointmentlist(String customeId,String appointmentIdList) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", customeId);

		kzHttpPost.AddValue("appointmentIds", appointmentIdList);
		

		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_query_appointmentlist");
		
		AppointmentListResult response = new AppointmentListResult(result);
		
		return response;
	}
	
	/**
	 * Requests the order list of one appointment by its id, with no credentials attached.
	 */
	public OrderListResult custom_query_orderlist(String appointmentId) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("AppointmentId", appointmentId);

		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_get_orderlist");
		
		OrderListResult response = new OrderListResult(result);
		
		return response;
		
	}
	
	/**
	 * Returns null without sending anything when SystemInfo lacks a telephone or password, so
	 * callers must check for null. Otherwise the stored credentials go out together with OrderId.
	 */
	public OrderResult custom_query_order(String orderId){
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);
		OrderResult orderResult = null;
		
		if (setAuthenticateInfo(kzHttpPost))
		{
			kzHttpPost.AddValue("OrderId", orderId);
			KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_query_order");
			
			orderResult = new OrderResult(result);
		}
		
		return orderResult;
	}

	/**
	 * Paging values go as decimal strings along with the driver and comment ids;
	 * get_DriverCommentInfo sends the same four fields to another path.
	 */
	public DriverInfoAndCommentResult custom_getDriverInfoAndComment(String driverId,int pageSize,int pageNo,String commentId) {
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("DriverId", driverId);
		
		kzHttpPost.AddValue("CommentId", commentId);
		
		kzHttpPost.AddValue("PageNo", String.valueOf(pageNo));
		
		kzHttpPost.AddValue("PageSize", String.valueOf(pageSize));
		
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_get_driverdetail");
		
		DriverInfoAndCommentResult response = new DriverInfoAndCommentResult(result);
		
		return response;
		
	}

	/**
	 * userId is sent as Telephone and responseClass as Class.
	 */
	public WebResult post_CustomerEvaluation(String driverId, String userId,
			String orderId, String responseClass, String remark,String appointId) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("DriverId", driverId);
		
		kzHttpPost.AddValue("Telephone", userId);
		
		kzHttpPost.AddValue("Remark", remark);
		
		kzHttpPost.AddValue("OrderId", orderId);
		
		kzHttpPost.AddValue("Class", responseClass);
		
		kzHttpPost.AddValue("AppointmentId", appointId);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_comment");
		
		WebResult response = new WebResult(result);
		
		return response;
	}

	public CommentInfoResult get_DriverCommentInfo(String driverId,int pageSize,int pageNo,String commentId) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("DriverId", driverId);
		
		kzHttpPost.AddValue("CommentId", commentId);
		
		kzHttpPost.AddValue("PageNo", String.valueOf(pageNo));
		
		kzHttpPost.AddValue("PageSize", String.valueOf(pageSize));
		
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_get_commentInfo");
		
		CommentInfoResult response = new CommentInfoResult(result);
		
		return response;
	}
	
    /**
     * driverIds is sent unchanged as one field.
     */
    public DriverInfoResult getDriverInfos(String driverIds) {
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("DriverIds", driverIds);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_get_driverInfoList");
		
		DriverInfoResult response = new DriverInfoResult(result);
		
		return response;
	}

	/**
	 * Only the coordinates vary; serach is always a single space, pagesize is always 20 and
	 * pagenum is always 0.
	 */
	public DriverInfoResult getFreeDriverInfo(String Longitude,String latitude) {
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("serach", " ");
		
		kzHttpPost.AddValue("pagesize", "20");
		
		kzHttpPost.AddValue("pagenum", "0");
		
		kzHttpPost.AddValue("longitude", Longitude);
		
		kzHttpPost.AddValue("latitude", latitude);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_get_freedriverinfo");
		
		DriverInfoResult response = new DriverInfoResult(result);
		
		return response;
	}

	/**
	 * getAppointmentCheckCode and getResendCheckCode send this same Telephone field to other
	 * paths.
	 */
	public WebResult getCheckCode(String phone) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", phone);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_get_reg_checkcode");
		
		WebResult response = new WebResult(result);
		
		return response;
		
	}
	
	/**
	 * Unlike getCheckCode, the reply here is parsed as GetCheckCodeResult.
	 */
	public GetCheckCodeResult getAppointmentCheckCode (String phone) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", phone);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_get_appointment_checkcode");
		
		GetCheckCodeResult response = new GetCheckCodeResult(result);
		
		return response;
	}

	/**
	 * Uses the same Telephone field as getCheckCode, sent to the resend path.
	 */
	@Override
	public WebResult getResendCheckCode(String phone) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("Telephone", phone);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_resend_checkcode");
		
		WebResult response = new WebResult(result);
		
		return response;
	}
	
	/**
	 * All five call fields go as given; the times are strings whose format the caller sets.
	 */
	public WebResult recordCustomerCallInfo(String oNumber,String tNumber,String status,String bngTime,String endTime){
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("ONumber", oNumber);
		
		kzHttpPost.AddValue("TNumber", tNumber);
		
		kzHttpPost.AddValue("callStatus", status);

		kzHttpPost.AddValue("BgnTime", bngTime);

		kzHttpPost.AddValue("endTime", endTime);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_record_calling");
		
		WebResult response = new WebResult(result);
		
		return response;
	}

	/**
	 * Sends the same five fields as custom_register but to the spreader path, and wraps the reply
	 * as a plain WebResult instead of RegResult.
	 */
	@Override
	public WebResult inviteCustomer(String name, String telephone,
			String password, String checkCode, String inviteCode) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);

		kzHttpPost.AddValue("username", name);
		kzHttpPost.AddValue("Telephone", telephone);
		kzHttpPost.AddValue("Password", password);
		kzHttpPost.AddValue("CheckCode", checkCode);
		kzHttpPost.AddValue("InviteCode", inviteCode);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/custom_spreader");
		WebResult response = new WebResult(result);
		return response;
	}
	
	/**
	 * myPhone goes under SendPhoneNum, and phones goes as one string under RecvePhoneNum.
	 */
	@Override
	public WebResult sendSMS(String phones, String content, String myPhone) {
		
		KzHttpPost kzHttpPost = new KzHttpPost(mHttpClient);


		kzHttpPost.AddValue("SendPhoneNum", myPhone);
		kzHttpPost.AddValue("SMS", content);
		kzHttpPost.AddValue("RecvePhoneNum", phones);
		
		KzHttpPost.JsonResult result = kzHttpPost.Execute("/custom/send_sms");
		WebResult response = new WebResult(result);
		return response;
	}	

}
