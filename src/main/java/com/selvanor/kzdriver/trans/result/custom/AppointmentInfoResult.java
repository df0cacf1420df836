package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentInfoResult extends WebResult {

	AppointmentInfo mAppointmentInfo = new AppointmentInfo();
	
	public AppointmentInfo getAppointmentInfo() {
		return mAppointmentInfo;
	}
	
	public AppointmentInfoResult(KzHttpPost.JsonResult jr) {
		// On a parse error only jr is set to ParseError; mAppointmentInfo stays a non-null object possibly
		// partly filled.
		super(jr);
		if(jr.result==0){
			try {
				JSONObject jobj = jr.jsonObject.getJSONObject("AppointmentInfo");
				mAppointmentInfo.parser(jobj);
			} catch (JSONException e) {
				e.printStackTrace();
				jr.result = ResultEnum.ParseError;
			}
		}
	}

}
