/*
 * Extracts the CheckCode string from a successful reply; a failed reply skips parsing, so
 * mCheckCode stays null and result keeps the server's non-zero value.
 */
package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;

import org.json.JSONException;

public class NewPasswordCheckCodeResult extends WebResult{

    /**
     * A missing CheckCode sets this object's result to ParseError and leaves mCheckCode null.
     */
    public NewPasswordCheckCodeResult(KzHttpPost.JsonResult jr){
        super(jr);
        if(jr.result == 0){
            try {
                mCheckCode = jr.jsonObject.getString("CheckCode");
            } catch (JSONException e) {
                e.printStackTrace();
                // Written to this object, not jr, because super has already copied jr.result.
                result = ResultEnum.ParseError;
            }
        }
    }
    
    String mCheckCode;
    public String getCheckCode(){
        return mCheckCode;
    }
}
