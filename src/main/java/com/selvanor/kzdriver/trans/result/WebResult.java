package com.selvanor.kzdriver.trans.result;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base for all server replies; result 0 means success, any other value is failure, and ParseError is used
 * by subclasses for unparsable replies.
 */
public class WebResult {
	public int result;// 0: success; all other: failed.
	
	public long mSystemTime;
	
	KzHttpPost.JsonResult mJsonResult;

	public int yesOrNo;

	public WebResult() {
		super();
		result = 0;
		mSystemTime = System.currentTimeMillis();
		mJsonResult = null; 
	}

	public WebResult(int result) {
		super();
		this.result = result;
		mSystemTime = System.currentTimeMillis();
		mJsonResult = null;
	}

	/**
	 * If SystemTime is missing, mSystemTime stays 0 rather than the local clock, and the error is
	 * only printed.
	 */
	public WebResult(KzHttpPost.JsonResult jr) {
		super();
		result = jr.result;
		try {
			mSystemTime = jr.jsonObject.getLong("SystemTime");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mJsonResult = jr;
	}
	
	/**
	 * yesOrNo is read as a string then converted; if SystemTime is missing, yesOrNo is not read
	 * either and stays 0.
	 */
	public WebResult(KzHttpPost.JsonResult jr, String name) {
        super();
        result = jr.result;
        try {
            mSystemTime = jr.jsonObject.getLong("SystemTime");
            yesOrNo = Integer.valueOf(jr.jsonObject.getString(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mJsonResult = jr;
    }
	
	/**
	 * Get String array by key name.
	 * If there is exception in this procedure, the result of jr is set to ParseError and null is returned.
	 * @return String[], or null if the array is missing or empty
	 */
	public String[] getStringArray(KzHttpPost.JsonResult jr, String name) {
		String[] array = null;
		try {
			JSONArray ja = jr.jsonObject.getJSONArray(name);
			if(ja!=null && ja.length()!=0){
				array = new String[ja.length()];
				for(int i=0;i<ja.length();i++){
					array[i] = ja.getString(i);
				}				
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jr.result = ResultEnum.ParseError;
			array = null;
		}
		return array;
	}
	
	/**
	 * Falls back to Object.toString when no JSON reply is held, as with the non-JSON constructors.
	 */
	public String getJsonString(){
		if(mJsonResult != null && mJsonResult.jsonObject != null ){
			return mJsonResult.jsonObject.toString();
		}
		return toString();
	}
}
