/*
 * Holds one past appointment, filled either field by field through the setters or all at once by
 * parser from a JSON object, and read back through IAppointmentInfo and the extra getters. parser
 * overwrites every field and reformats the appointment time through SystemInfo on the way in.
 */
package com.selvanor.kzdriver.trans.result.info;

import com.selvanor.kzdriver.systempkg.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentHistoryInfo implements IAppointmentInfo {
	String mTime;
	String mCharge;
	int mStaus;
	String mUseTime;
	String mAppointmentId;
	String mDriverCount;
	
	/**
	 * Unlike setTime, setCharge and setDriverCount, this maps a null id to an empty string.
	 */
	public void setId(String id) {
		mAppointmentId = id == null ? "" : id;
	}
	
	public void setUseTime(String useTime) {
		mUseTime = useTime == null ? "" : useTime;
	}
	
	public void setTime(String time) {
		mTime = time;
	}
	
	public void setCharge(String charge) {
		mCharge = charge;
	}
	
	public void setStaus(int status) {
		mStaus = status;
	}
	
	public void setDriverCount(String driverCount) {
		mDriverCount = driverCount;
	}
	
	@Override
	public String getAppointmentId() {
		return mAppointmentId;
	}
	
	public String getTime() {
		return mTime;
	}
	
	@Override
	public String getUseTime() {
		return mUseTime;
	}
	
	/**
	 * The literal text "null" is shown as "--"; any other charge is returned unchanged.
	 */
	public String getCharge() {
		return mCharge.equals("null") ? "--" : mCharge;
	}
	
	@Override
	public int getStatus() {
		return mStaus;
	}
	
	public String getDriverCount() {
		return mDriverCount;
	}
	
	/**
	 * A missing key or a non-integer Status throws JSONException, and any fields assigned before
	 * it have already been overwritten.
	 */
	public void parser(JSONObject jo) throws JSONException {
		mAppointmentId = jo.getString("AppointmentId");
    	mTime = SystemInfo.getInstance().formatDateStr(jo.getString("AppointmentTime"));
    	mUseTime = jo.getString("UseTime");
    	mCharge = jo.getString("Charge");
    	mDriverCount = jo.getString("Count");
    	mStaus = jo.getInt("Status");
	}
}
