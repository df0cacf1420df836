/*
 * Builds one order-history row. The constructor inflates a row layout and keeps its text views.
 * setViewForTextView fills them and returns the inflated layout, not this View, for a list to
 * display. The evaluation text doubles as a clickable link tagged with the row index.
 */
package com.selvanor.kzdriverapp;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class OrderDetailView  extends View 
{

	View mView;
	
	TextView mDriverName;
	TextView mOverTime;
	TextView mUseTime;
	TextView mOrderStatus;
	TextView mEvaluation;
	public OrderDetailView( Context context )
	{
		super( context );
		// The inflated row is kept in mView and not attached to this View, so callers must use the
		// view that setViewForTextView returns.
		mView = LayoutInflater.from(context).inflate(R.layout.order_detail_view, null);
		mDriverName = (TextView) mView.findViewById(R.id.textview_drivername);
		mOverTime = (TextView) mView.findViewById(R.id.textview_overtime);
		mUseTime = (TextView) mView.findViewById(R.id.textview_orderusetime);
		mOrderStatus = (TextView) mView.findViewById(R.id.textview_orderstatus);
		mEvaluation = (TextView) mView.findViewById(R.id.textview_evaluation);
	}
	
	public View setViewForTextView(int index, String driverName, String overTime, String useTime, String orderStatus, String commentInfo)
	{
		mDriverName.setText(driverName);
		mOrderStatus.setText(orderStatus);
		mEvaluation.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线  
		mEvaluation.getPaint().setAntiAlias(true);//抗锯齿 
		// The index tag lets one shared click listener tell which row's evaluation was tapped.
		mEvaluation.setTag(index);//设置tag值为index标识
		mUseTime.setText(useTime);
		mOverTime.setText(overTime);
		mEvaluation.setVisibility(View.VISIBLE);
		// Only a status equal to the completed text fills the evaluation link: the comment if it
		// is non-null and non-empty, otherwise a prompt to comment. Any other status gets empty
		// text. orderStatus must be non-null or equals throws.
		if (orderStatus.equals("已经完成"))
		{
			if (commentInfo != null && !commentInfo.equals(""))
			{
				mEvaluation.setText(commentInfo);
			}
			else
			{
				mEvaluation.setText("点击进行评论");
			}
		}
		else
		{
			mEvaluation.setVisibility(View.VISIBLE);
			mEvaluation.setText("");
		}
		
		return mView;
	}
	
	/**
	 * Overrides View.setOnClickListener to attach the listener to the evaluation text rather than
	 * to this View.
	 */
	public void setOnClickListener(OnClickListener onClick)
	{
		mEvaluation.setOnClickListener(onClick);
	}
}
