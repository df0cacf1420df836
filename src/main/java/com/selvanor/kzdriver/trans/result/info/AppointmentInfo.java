/*
 * Read-only holder for an appointment slot, filled only by parser from a JSON object.
 */
package com.selvanor.kzdriver.trans.result.info;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentInfo {
	String mAppointmentTime;
	String mBeginTime;
	String mEndTime;
	Long mDriverNum;
	
	public String getAppointmentTime() {
		return mAppointmentTime;
	}
	
	public String getBeginTime() {
		return mBeginTime;
	}
	
	public Long getDriverNum() {
		return mDriverNum;
	}
	
	public String getEndTime() {
		return mEndTime;
	}
	
	/**
	 * mEndTime is read from the UseTime key; until this runs, every getter returns null.
	 */
	public void parser(JSONObject jo) throws JSONException {
		mBeginTime = jo.getString("BeginTime");
		mEndTime = jo.getString("UseTime");
		mAppointmentTime = jo.getString("AppointmentTime");
		mDriverNum = jo.getLong("DriverNum");
	}
}
