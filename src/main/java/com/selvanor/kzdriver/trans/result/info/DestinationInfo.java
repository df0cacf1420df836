/*
 * Holds a destination with its coordinates and contact, built either directly through the
 * five-argument constructor or empty and then filled by parse.
 */
package com.selvanor.kzdriver.trans.result.info;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinationInfo {
	
	String mAddress;
	double mLongitude;
	double mLatitude;
	String mContactName;
	String mTelephone;
	 
	public String getAddress() {
		return mAddress;
	}
	
	public double getLongitude() {
		return mLongitude;
	}
	
	public double getLatitude() {
		return mLatitude;
	}
	
	public String getContactName() {
		return mContactName;
	}
	
	public String getTelephone() {
		return mTelephone;
	}
	
	/**
	 * Leaves the strings null and the coordinates at 0.0 until parse runs.
	 */
	public DestinationInfo() {
		
	}
	
	public DestinationInfo(String address, double longitude, double latitude, String contactName, String telephone) {
		mAddress = address; 
		mLongitude = longitude;
		mLatitude = latitude;
		mContactName = contactName;
		mTelephone = telephone;
	}
	
	/**
	 * Longitude and Latitude must be JSON numbers or numeric strings, otherwise JSONException is
	 * thrown, and fields read before the failing key are already replaced.
	 */
	public void parse(JSONObject jo) throws JSONException {
		mAddress = jo.getString("Address");
		mLongitude = jo.getDouble("Longitude");
		mLatitude = jo.getDouble("Latitude");
		mContactName = jo.getString("ContactName");
		mTelephone = jo.getString("Telephone");
	}
}
