/*
 * Holds a driver's latest position as text coordinates, filled by the setters or by parse from a
 * JSON object with DriverId, Latitude and Longitude keys.
 */
package com.selvanor.kzdriver.trans.result.info;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverLocationInfo {
	String mDriverId;
	String mLatitude;
	String mLongitude;
	
	public void setDriverId(String driverId) {
		mDriverId = driverId;
	}
	
	public void setLongitude(String longitude) {
		mLongitude = longitude;
	}
	
	public void setLatitude(String latitude) {
		mLatitude = latitude;
	}
	
	public String getDriverId() {
		return mDriverId;
	}
	
	public String getLongitude() {
		return mLongitude;
	}
	
	public String getLatitude() {
		return mLatitude;
	}
	
	/**
	 * Coordinates stay strings; a missing key throws JSONException after the fields read before it
	 * are replaced.
	 */
	public void parse(JSONObject jo) throws JSONException {
		mDriverId = jo.getString("DriverId");
		mLatitude = jo.getString("Latitude");
		mLongitude = jo.getString("Longitude");
	}
}
