/*
 * Holds a driver's running statistics (call, trip and rating counts, grade and account balance),
 * filled only by parse and read through final getters.
 */
package com.selvanor.kzdriver.trans.result.info;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingInfo {
	String mDriverId;
	int mCallNum;
	int mDrivingNum;
	int mOrdinaryNum;
	int mGoodNum;
	int mBadNum;
	int mGrade;
	float mAccountBalance;
	
	public final String getDriverId(){
		return mDriverId;
	}

	public final int getCallNum(){
		return mCallNum;
	}

	public final int getDrivingNum(){
		return mDrivingNum;
	}

	public final int getGoodNum(){
		return mGoodNum;
	}


	public final int getBadNum(){
		return mBadNum;
	}

	public final int getGrade(){
		return mGrade;
	}

	public final float getAccountBalance(){
		return mAccountBalance;
	}
	
	public final int getOrdinaryNum(){
		return mOrdinaryNum;
	}
	/**
	 * Each count must convert to an int, otherwise JSONException is thrown. AccountBalance is read
	 * as a double and narrowed to float, so large or fine-grained balances lose precision.
	 */
	public void parse(JSONObject jo) throws JSONException {
		mDriverId = jo.getString("DriverId");
		mCallNum = jo.getInt("CallNum");
		mDrivingNum = jo.getInt("DrivingNum");
		mGoodNum = jo.getInt("GoodNum");
		mBadNum = jo.getInt("BadNum");
		mOrdinaryNum = jo.getInt("OrdinaryNum");
		mGrade = jo.getInt("Grade");
		mAccountBalance = (float) jo.getDouble("AccountBalance");
	}
}
