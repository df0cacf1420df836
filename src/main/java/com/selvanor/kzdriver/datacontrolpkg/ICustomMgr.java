/*
 * Declares the customer-side server calls, each taking plain values and returning a parsed result
 * object; CustomMgr implements it, and DataControl hands out that implementation.
 */
package com.selvanor.kzdriver.datacontrolpkg;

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

public interface ICustomMgr {
	
	 RegResult custom_register(String name, String telephone,
			String password, String checkCode, String inviteCode);

	 WebResult custom_login(String telephone, String password);

	 NewPasswordCheckCodeResult get_newpass_checkcode(String telephone);

	 WebResult reset_password(String telephone, String password, String checkCode);

	 /**
	  * destinationInfo must be non-null; its length becomes the destination count, and each entry
	  * is sent with its index.
	  */
	 AppointmentResult custom_appoint(String customeId,
			String beginTime, int driverNum,
			OrginalInfo orginalInfo, String isCoupon,
			DestinationInfo[] destinationInfo);

	 /**
	  * appointmentIdList is a single string, not a collection.
	  */
	 CurrentAppointmetnResult custom_query_currentappointment(
			String customeId, String appointmentIdList);

	 AppointmentInfoResult custom_query_appointment(String appointmentId);

	 OrderListResult custom_query_orderlist(String appointmentId);

	 /**
	  * The CustomMgr version returns null when no telephone or no password is stored.
	  */
	 OrderResult custom_query_order(String orderId);

	 /**
	  * pageSize and pageNo are sent as decimal text.
	  */
	 DriverInfoAndCommentResult custom_getDriverInfoAndComment(String driverId,
			int pageSize, int pageNo, String commentId);

	 /**
	  * class1 is sent as the Class field, and customeId as Telephone.
	  */
	 WebResult post_CustomerEvaluation(String driverId,
			String customeId, String orderId,
			String class1, String remark,String appointId);

	 CommentInfoResult get_DriverCommentInfo(String driverId,
			int pageSize, int pageNo, String commentId);

	DriverInfoResult getDriverInfos(String driverIds);

	/**
	 * Coordinates are strings and are passed on unchanged.
	 */
	DriverInfoResult getFreeDriverInfo(String Longitude, String latitude);

	WebResult getCheckCode(String phone);
	
	GetCheckCodeResult getAppointmentCheckCode (String phone);

	WebResult getResendCheckCode(String phone);

	AppointmentListResult custom_query_appointmentlist(String customeId,
			String appointmentIdList);

	/**
	 * Takes the same fields as custom_register but returns a plain WebResult.
	 */
	WebResult inviteCustomer(String name, String telephone, String password,
			String checkCode, String inviteCode);

	/**
	 * phones goes as one string in the recipient field, and currentPhone goes in the sender field.
	 */
	WebResult sendSMS(String phones, String content, String currentPhone);

}
