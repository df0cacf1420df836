package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;

import org.json.JSONException;

public class AppointmentResult extends WebResult{

	String mAppointmentId;
	public String getAppointmentId() {
		return mAppointmentId;
	}
	
	/**
	 * Unlike most siblings, a parse failure sets this object's result to ParseError, leaving jr unchanged.
	 */
	public AppointmentResult(KzHttpPost.JsonResult jr){
		super(jr);
		if(jr.result == 0){
			try {
				mAppointmentId = jr.jsonObject.getString("AppointmentId");
			} catch (JSONException e) {
				e.printStackTrace();
				result = ResultEnum.ParseError;
			}
		}
	}
}
