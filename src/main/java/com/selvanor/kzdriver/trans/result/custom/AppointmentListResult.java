/*
 * Turns a successful reply's AppointmentInfoAddChargeInfo array into AppointmentHistoryInfo
 * objects, each filled by its own parser call. The list is created with the object and never
 * reassigned, so the getter never returns null, even for a failed reply.
 */
package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentHistoryInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AppointmentListResult extends WebResult {
	ArrayList<AppointmentHistoryInfo> appointmentList = new ArrayList<AppointmentHistoryInfo>();

	/**
	 * Items keep server order here; a JSON error midway leaves earlier items in the list and sets
	 * jr to ParseError.
	 */
	public AppointmentListResult(KzHttpPost.JsonResult jr) {
		super(jr);
		// This local shadows the inherited result field for the rest of the constructor.
		int result = jr.result;
		try {
			if(result==0){
			JSONArray infoArray = jr.jsonObject.getJSONArray("AppointmentInfoAddChargeInfo");
			for(int i=0;i<infoArray.length();i++){
				AppointmentHistoryInfo appInfo = new AppointmentHistoryInfo();
				appInfo.parser(infoArray.getJSONObject(i));
				appointmentList.add(appInfo);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			jr.result = ResultEnum.ParseError;
		}
	}

	public ArrayList<AppointmentHistoryInfo> getAppointmentList() {
		// Hands out the internal list itself, so a caller's edits change this result.
		return appointmentList;
	}

}
