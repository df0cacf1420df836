/*
 * Reads an optional CouponNum from a successful reply; ParseError goes to jr after super has
 * copied its result, so this object's result is unchanged.
 */
package com.selvanor.kzdriver.trans.result;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;

import org.json.JSONException;

public class RegResult extends WebResult {
    
    /**
     * Stays 0 when the reply failed or has no CouponNum key.
     */
    int mCouponNum = 0;
	public RegResult(KzHttpPost.JsonResult jr) {
		super(jr);
		try {
		    if(jr.result==0){
		        if(jr.jsonObject.has("CouponNum")){
	                mCouponNum = jr.jsonObject.getInt("CouponNum");
		        }
		    }
		        
        } catch (JSONException e) {
            e.printStackTrace();
            jr.result = ResultEnum.ParseError;
        }
	}

	public int getCouponNum() {
        return mCouponNum;
    }

}
