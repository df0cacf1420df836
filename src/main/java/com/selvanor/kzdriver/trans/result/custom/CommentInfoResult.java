/*
 * Builds a list of CommentInfo from the CommentInfo array of a successful reply, parsing each
 * element with CommentInfo.parse in server order.
 */
package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.info.CommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CommentInfoResult extends WebResult {

	/**
	 * Created with the object, so getCommentInfoList returns an empty list rather than null when
	 * the reply failed.
	 */
	List<CommentInfo> mCommentInfoList = new ArrayList<CommentInfo>();

	/**
	 * An empty CommentInfo array gives an empty list; an error keeps items parsed before it and
	 * marks jr with ParseError.
	 */
	public CommentInfoResult(KzHttpPost.JsonResult jr) {
		super(jr);
		int result = jr.result;
		try {
			if(result==0){
				JSONArray comments = jr.jsonObject.getJSONArray("CommentInfo");
				for (int i = 0; i < comments.length(); i++) {
					CommentInfo info = new CommentInfo();
					info.parse(comments.getJSONObject(i));
					mCommentInfoList.add(info);
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			// Only jr is marked; this object's result keeps the value super copied.
			jr.result = ResultEnum.ParseError;
		}
	}

	public List<CommentInfo> getCommentInfoList() {
		return mCommentInfoList;
	}
}
