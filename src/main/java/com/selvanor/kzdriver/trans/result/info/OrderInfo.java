/*
 * Holds one driver order record, filled either through the setters or from a JSON object by parse,
 * and read back through the getters. parse needs every key it reads except EvaluationContent. A
 * missing or mistyped key throws JSONException and leaves the fields assigned before it already
 * overwritten. The confirm and complete times pass through SystemInfo's date formatter before they
 * are stored. parse never fills the coordinates or the origin and destination holders, so they
 * keep whatever the constructor or earlier code left in them.
 */
package com.selvanor.kzdriver.trans.result.info;

import com.selvanor.kzdriver.systempkg.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	String mCompleteTime;
	String mDriverId;
	String mAppointmentId;
	String mDriverName;
    int mOrderStatus;
	String mCustomName;
	String mTelephone;
	String mOrderId;
	String mEndAddress;
	String mBeginAddress;
	String mCharge;
	String mTimeUsed;
	String mEvaluationContent;
	int mEvaluation;
	double mFromLongitude;
	double mFromLatitude;
	double mToLongitude;
	double mToLatitude;
	String mConfirmTime;
	String mAppointmentTime;
	/**
	 * Created in the constructor and never reassigned here, so getFrom and getTo never return
	 * null.
	 */
	OrginalInfo mFrom;
	DestinationInfo mTo;
	/**
	 * Starts false in the constructor and changes only through setIsActivity.
	 */
	boolean isActivity;
	/**
	 * No method here reads or writes this field; callers use it directly.
	 */
	public boolean appDriver;
	public OrderInfo()
	{
		mFrom = new OrginalInfo();
		mTo = new DestinationInfo();
		isActivity = false;
	}
	public void setIsActivity(boolean isActivity)
	{
		this.isActivity = isActivity;
	}
	public boolean getIsActivity()
	{
		return isActivity;
	}
	public void setDriverId(String driverId)
	{
		mDriverId = driverId;
	}
	public void setDriverName(String driverName)
	{
		mDriverName = driverName;
	}
	public void setOrderStatus(int orderStatus)
	{
		mOrderStatus = orderStatus;
	}
	public void setEvaluation(int evaluation)
	{
		mEvaluation = evaluation;
	}
	public void setEvaluationContent(String evaluationContent)
	{
		mEvaluationContent = evaluationContent;
	}
	
	public void setOrderId(String orderId)
	{
		mOrderId = orderId;
	}
	public void setTimeUsed(String timeUsed)
	{
		mTimeUsed = timeUsed;
	}
	/**
	 * Stores the value as given; only parse formats completion times through SystemInfo.
	 */
	public void setCompleteDt(String completeDt)
	{
		mCompleteTime = completeDt;
	}
	public void setCharge(String charge)
	{
		mCharge = charge;
	}
	public void setAppointmentId(String appointmentId)
	{
		mAppointmentId = appointmentId;
	}
	
	public final String getAppointmentId()
	{
		return mAppointmentId;
	}
	public final String getDriverId()
	{
		return mDriverId;
	}
	public final String getDriverName()
	{
		return mDriverName;
	}
	public final String getCompleteTime()
	{
		return mCompleteTime;
	}
	public final int getEvaluation()
	{
		return mEvaluation;
	}
	public final String getEvaluationContent()
	{
		return mEvaluationContent;
	}
	public final String getBeginAddress()
	{
		return mBeginAddress;
	}
	public final String getEndAddress()
	{
		return mEndAddress;
	}
	public final String getCharge()
	{
		return mCharge;
	}
	public final String getTimeUsed()
	{
		return mTimeUsed;
	}
	public final String getOrderId()
	{
		return mOrderId;
	}
	public final String getCustomName()
	{
		return mCustomName;
	}
	public final String getTelephone()
	{
		return mTelephone;
	}
	public final OrginalInfo getFrom()
	{
		return mFrom;
	}
	public final double getFromLongitude()
	{
		return mFromLongitude;
	}
	public final double getFromLatitude()
	{
		return mFromLatitude;
	}
	public final DestinationInfo getTo()
	{
		return mTo;
	}
	public final String getAppointmentTime()
	{
		return mAppointmentTime;
	}
	public final String getConfirmTime()
	{
		return mConfirmTime;
	}
	public final int getOrderStatus()
	{
		return mOrderStatus;
	}
	/**
	 * Fields are assigned in order, so a failure part way through leaves a mix of new and old
	 * values in this object.
	 */
	public void parse(JSONObject jo) throws JSONException 
	{
		mOrderId = jo.getString("OrderId");
		mDriverId = jo.getString("DriverId");
		mCustomName = jo.getString("CustomName");
		// The raw JSON string is reformatted by SystemInfo before storage; getConfirmTime and
		// getCompleteTime return the formatted form.
		mConfirmTime = SystemInfo.getInstance().formatDateStr(jo.getString("ConfirmTime"));
		mCompleteTime = SystemInfo.getInstance().formatDateStr(jo.getString("CompleteTime"));	
		mDriverName = jo.getString("DriverName");
		// getInt throws JSONException when the value cannot be read as a number, which ends parse
		// at this field.
		mOrderStatus = jo.getInt("OrderStatus");
		mBeginAddress =jo.getString("OriginAddr");
		mEndAddress = jo.getString("EndAddr");
		mCharge = jo.getString("ServiceCharge");
		mTimeUsed = jo.getString("TimeUsed");
		mEvaluation = jo.getInt("Evaluation");
	    // EvaluationContent is optional: any exception while reading it, such as a missing key,
	    // stores an empty string instead of failing the whole parse.
	    try
	    {
	    	mEvaluationContent = jo.getString("EvaluationContent");
	    }catch (Exception e)
	    {
	    	mEvaluationContent = "";
	    }
	}
}
