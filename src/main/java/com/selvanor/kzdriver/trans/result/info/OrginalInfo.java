/*
 * Holds an address, its city code and a longitude/latitude pair, set through the four-argument
 * constructor, the setters or parse. parse reads only Address, Longitude and Latitude and throws
 * JSONException if any is missing. The city code keeps its previous value, which is null on an
 * object built with the no-argument constructor.
 */
package com.selvanor.kzdriver.trans.result.info;

import org.json.JSONException;
import org.json.JSONObject;

public class OrginalInfo {
	String mAddress;
	double mLongitude;
	double mLatitude;
	String mCityCode; //城市编码
	public String getAddress()
	{
		return mAddress;
	}
	public String getCityCode()
	{
		return mCityCode;
	}
	public void setCityCode(String cityCode)
	{
		mCityCode = cityCode;
	}
	public void setAddress(String address)
	{
		mAddress = address;
	}
	public void setLongitude(double longitude)
	{
		mLongitude = longitude;
	}
	public void setLatitude(double latitude)
	{
		mLatitude = latitude;
	}
	public double getLongitude()
	{
		return mLongitude;
	}
	public double getLatitude()
	{
		return mLatitude;
	}
	/**
	 * Leaves every field at its default: null strings and zero coordinates.
	 */
	public OrginalInfo()
	{
		
	}
	public OrginalInfo(String address, String cityCode, double longitude, double latitude)
	{
		mAddress = address;
		mCityCode = cityCode;
		mLongitude = longitude;
		mLatitude = latitude;
	}
	public void parse(JSONObject jo) throws JSONException 
	{
		mAddress = jo.getString("Address");
		mLongitude = jo.getDouble("Longitude");
		mLatitude = jo.getDouble("Latitude");
	}
}
