package com.selvanor.kzdriver.trans.result;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.info.CouponInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCheckCodeResult extends WebResult implements Serializable {

	private static final long serialVersionUID = 1L;

	String code;

	CouponInfo mCouponInfo;
	
	public String getCode() {
		return code;
	}
	
	
    public CouponInfo getCouponInfo() {
		return mCouponInfo;
	}

    
    /**
     * The body is parsed only when the server reported success (result 0); a parse failure marks
     * the shared JsonResult with ParseError, while this object's own result keeps the value copied by
     * super.
     */
    public GetCheckCodeResult(KzHttpPost.JsonResult jr) {
		super(jr);
        try {
			if(jr.result==0){
				parse(jr.jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jr.result = ResultEnum.ParseError;
		}
	}
    
    
	/**
	 * A missing AppointmentCode is caught here and only printed, so the constructor never sees it
	 * and code stays null.
	 */
	public void parse(JSONObject jo) throws JSONException{
		try {
			code = jo.getString("AppointmentCode");
			if(jo.has("CouponInfo")){
				JSONObject obj = jo.getJSONObject("CouponInfo");
				if(obj!=null){
					mCouponInfo = new CouponInfo();
					mCouponInfo.setCouponInfo(obj);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
