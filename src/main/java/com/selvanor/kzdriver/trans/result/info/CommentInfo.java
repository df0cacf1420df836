/*
 * Holds one customer comment on an order. parse fills it from JSON, and getView, its IListViewItem
 * method, inflates a list row and writes the phone, rating label, shortened date and remark into
 * it. Both the phone and the date pass through SystemInfo helpers before they are displayed.
 */
package com.selvanor.kzdriver.trans.result.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriverapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInfo implements IListViewItem{
	private String mDriverId;
	private String mCommentId;
	private String mOrderId;
	private int mClass;
	private String mRemark;
	private String mCommentDt;
	private String mCustormerPhone;

	public CommentInfo(){
		
	}

	public String getDriverId(){
		return mDriverId;
	}

	public String getCommentId(){
		return mCommentId;
	}

	public String getOrderId(){
		return mOrderId;
	}

	/**
	 * Returns the stored phone run through SystemInfo.replace with positions 3 and 7, not the raw
	 * value taken by parse.
	 */
	public String getCustormerPhone(){
		return SystemInfo.getInstance().replace(mCustormerPhone, 3, 7);
	}


	/**
	 * Maps the numeric class to a label: -1 not yet rated, 0 good, 1 average, 2 bad. Any other
	 * value gives an empty string.
	 */
	public String getCommentClass(){
		String str = "";
		switch (mClass){
			case -1:
				str = "未作评价";
				break;
			case 0:
				str = "好评";
				break;
			case 1:
				str = "一般";
				break;
			case 2:
				str = "差评";
				break;
		}
		return str;
	}

	public String getRemark(){
		return mRemark;
	}

	public String getCommentDt(){
		return mCommentDt;
	}

	public void parse(JSONObject jo) throws JSONException{
		mDriverId=jo.getString("DriverId");
		mOrderId=jo.getString("OrderId");
		mCommentId=jo.getString("CommentId");
		mCustormerPhone=jo.getString("CustomerPhone");
		mClass=jo.getInt("Class");
		mRemark=jo.getString("Remark");
		mCommentDt=SystemInfo.getInstance().formatDateStr(jo.getString("CommentDt"));
	}

	public View getView(Context context) {
		// Inflated with no parent, so each call builds a new, detached row.
		View rangeView = LayoutInflater.from(context).inflate(R.layout.commentinfo_item, null);

		TextView textview_custormerPhone = (TextView)rangeView.findViewById(R.id.textview_custormerPhone);
		textview_custormerPhone.setText(getCustormerPhone());

		TextView textview_evaluation = (TextView)rangeView.findViewById(R.id.textview_evaluation);
		textview_evaluation.setText(getCommentClass());

		TextView textView_commnettime = (TextView)rangeView.findViewById(R.id.textView_commnettime);
		// Drops the first five characters of the formatted date; a non-null string shorter than
		// five characters throws StringIndexOutOfBoundsException.
		textView_commnettime.setText(mCommentDt == null ? "" : mCommentDt.substring(5));
		TextView textview_commentcontent = (TextView)rangeView.findViewById(R.id.textview_commentcontent);
		textview_commentcontent.setText(mRemark);

		return rangeView;
	}
}
