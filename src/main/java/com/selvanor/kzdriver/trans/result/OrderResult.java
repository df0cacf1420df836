package com.selvanor.kzdriver.trans.result;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderResult extends WebResult {

	/**
	 * Always non-null, even when nothing was parsed.
	 */
	OrderInfo mOrderInfo = new OrderInfo();

	public OrderInfo getOrderInfo() {
		return mOrderInfo;
	}
	
	public OrderResult() {
		super();
		result = 0;
	}

	/**
	 * Failure (ParseError) is written to jr, not to this result, so result still reads 0 after a parse
	 * error.
	 */
	public OrderResult(KzHttpPost.JsonResult jr) {
		super(jr);
		try {
			if (jr.result == 0) {
				JSONObject jo = jr.jsonObject.getJSONObject("OrderInfo");
			
					mOrderInfo.parse(jo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jr.result = ResultEnum.ParseError;
		}
	}
}
