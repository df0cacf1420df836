/*
 * Holds one coupon record, filled by setCouponInfo from a JSON object and read through final
 * getters.
 */
package com.selvanor.kzdriver.trans.result.info;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponInfo {
	String mId;
	float mValue;
	String mConsumeDt;
	String mCustomerPhone;
	String mCreateDt;
	String mOrderId;
	String mActivityId;
	String mActNum;
	String mOwnerId;
	int mOwnerType;
	
	/**
	 * Value is read as a double and narrowed to float, so some precision can be lost. A missing
	 * key throws JSONException, and fields read before it are already overwritten.
	 */
	public void setCouponInfo(JSONObject obj) throws JSONException {
		mId = obj.getString("Id");
		mValue = (float)obj.getDouble("Value");
		mConsumeDt = obj.getString("ConsumeDt");
		mCreateDt = obj.getString("CreateDt");
		mOrderId = obj.getString("OrderId");
		mActivityId = obj.getString("ActivityId");
		mActNum = obj.getString("ActNum");
		mOwnerId = obj.getString("OwnerId");
		mOwnerType = obj.getInt("OwnerType");
	}
	

	public final String getId(){
		return mId;
	}

	public final float getValue(){
		return mValue;
	}

	public final String getCustomerPhone(){
		return mCustomerPhone;
	}

	public final String getCreateDt(){
		return mCreateDt;
	}

	public final String getOrderId(){
		return mOrderId;
	}

	public final String getActivityId(){
		return mActivityId;
	}

	public final String getActNum(){
		return mActNum;
	}

	public final String getOwnerId(){
		return mOwnerId;
	}

	public final int getOwnerType(){
		return mOwnerType;
	}
}
