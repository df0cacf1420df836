/*
 * Reads the appointment id, the status and the OrderInfo_Custom array from a successful reply,
 * turning each array element into an OrderInfo that is given the appointment id before its own
 * fields are parsed.
 */
package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderListResult extends WebResult {

	String mAppointmentId;
	
	int mAppointmentStatus;

	public String getAppointmentId() {
		return mAppointmentId;
	}

    public int getAppointmentStatus() {
        return mAppointmentStatus;
    }

	public List<OrderInfo> getOrderIdList() {
		return mOrderInfoList;
	}

	List<OrderInfo> mOrderInfoList = new ArrayList<OrderInfo>();

	public OrderListResult(KzHttpPost.JsonResult jr) {
		super(jr);
		int result = jr.result;
		try {
			if (result == 0) {
				mAppointmentId = jr.jsonObject.getString("AppointmentId");
				JSONArray OrderId = jr.jsonObject.getJSONArray("OrderInfo_Custom");
				// Read after the array lookup but before the loop, so a missing Status leaves the
				// id set and the order list empty.
				mAppointmentStatus = jr.jsonObject.getInt("Status");
				for (int i = 0; i < OrderId.length(); i++) {
					OrderInfo info = new OrderInfo();
					info.setAppointmentId(mAppointmentId);
					info.parse(OrderId.getJSONObject(i));
					mOrderInfoList.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Only jr is marked; mAppointmentStatus stays 0 when parsing stops early.
			jr.result = ResultEnum.ParseError;
		}
	}

}
