/*
 * Parses a successful reply into one DriverInfo, one DrivingInfo and a list of comments. All three
 * fields are created with the object and filled in place, so they are non-null even after a
 * failure or a failed reply.
 */
package com.selvanor.kzdriver.trans.result.custom;

import com.selvanor.kzdriver.trans.KzHttpPost;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriver.trans.result.info.CommentInfo;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriver.trans.result.info.DrivingInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DriverInfoAndCommentResult extends WebResult {

	DriverInfo mDriverInfo = new DriverInfo();
	DrivingInfo mDrivingInfo = new DrivingInfo();
	List<CommentInfo> mCommentInfoList = new ArrayList<CommentInfo>();

	public DriverInfo getDriverInfo() {
		return mDriverInfo;
	}

	public DrivingInfo getDrivingInfo() {
		return mDrivingInfo;
	}

	public DriverInfoAndCommentResult(KzHttpPost.JsonResult jr) {
		super(jr);
		int result = jr.result;
		try {
			if (result == 0) {
				// Comments is looked up first, so a missing Comments key stops parsing before
				// DriverInfo or DriveringInfo is read, leaving both objects unfilled.
				JSONArray comments = jr.jsonObject.getJSONArray("Comments");
				mDriverInfo.parse(jr.jsonObject.getJSONObject("DriverInfo"));
				mDrivingInfo.parse(jr.jsonObject.getJSONObject("DriveringInfo"));
				for (int i = 0; i < comments.length(); i++) {
					CommentInfo info = new CommentInfo();
					info.parse(comments.getJSONObject(i));
					mCommentInfoList.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Marks only jr; this object's result keeps the copy made by super.
			jr.result = ResultEnum.ParseError;
		}

	}
}
