/*
 * Builds a centered, clickable text row for a list and forwards its clicks to a listener that must
 * be set beforehand.
 */
package com.selvanor.kzdriverapp.Driver;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvanor.kzdriver.trans.result.info.IListViewItem;
import com.selvanor.kzdriverapp.R;

public class LastTextView implements IListViewItem {

	private IOnClickGetMoreListener onClickGetMore;

	public void setOnClickGetMoreListener(IOnClickGetMoreListener onclick) {
		this.onClickGetMore = onclick;
	}

	@Override
	public View getView(Context context) {
		TextView button = new TextView(context);
		
		button.setBackgroundResource(R.drawable.customer_comment_title_bg);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so setOnClickGetMoreListener may be
				// called after getView, but a tap before any listener is set has nothing to call.
				onClickGetMore.onClickGetMore(v);
			}
		});
		button.setGravity(Gravity.CENTER);
		button.setText("查看更多");
		button.setTextSize(18);
		button.setTextColor(context.getResources().getColor(R.color.Black));
		return button;
	}

}
