/*
 * Holds the appointment currently in progress and exposes its status, use time and id through
 * IAppointmentInfo; parser and the setters write overlapping fields.
 */
package com.selvanor.kzdriver.trans.result.info;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentAppointmentInfo implements IAppointmentInfo {
	String mUseTime;
	String mBeginTime;
	String mAppointmentTime;
	String mAppointmentId;
	int mDriverNum;
	int mStatus;

	public void setAppointmentId(String id) {
		mAppointmentId = id;
	}
	
	public void setUseTime(String useTime) {
		mUseTime = useTime;
	}
	
	public void setAppointmentmStatus(int status) {
		mStatus = status;
	}
	
	
	@Override
	public String getUseTime() {
		return mUseTime;
	}
	
	public String getBeginTime() {
		return mBeginTime;
	}
	
	public String getAppointmentTime() {
		return mAppointmentTime;
	}
	
	@Override
	public String getAppointmentId() {
		return mAppointmentId;
	}
	
	@Override
	public int getStatus() {
		return mStatus;
	}

	/**
	 * Sets begin time, appointment time, status and id only. mUseTime comes solely from
	 * setUseTime, so calling parser leaves it unchanged.
	 */
	public void parser(JSONObject jo) throws JSONException {
		mBeginTime 	  = jo.getString("BeginTime");
		mAppointmentTime  = jo.getString("AppointmentTime");
		mStatus			   = jo.getInt("Status");
		mAppointmentId	  = jo.getString("AppointmentId");
	}
}
