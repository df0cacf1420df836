/*
 * Sets up the title bar of the appointment history address screen when displayView is called. Both
 * title buttons get their labels and share one click listener. The listener dispatches on the
 * clicked view's id, and for the left button it returns to the previous view through the
 * activity's view adapter.
 */
package com.selvanor.kzdriverapp.AppointDriver.FindHistoryAddress;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.kzdriverapp.BaseView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

/**
 * 预约单发单的历史地址列表
 * 
 *
 */
public class FindHistoryAppointmentView extends BaseView {

	/**
	 * 返回键
	 */
	TextView button_back;
	/**
	 * 清空历史记录
	 */
	TextView button_clean;
	
	
	ListView mListView;
	
	@Override
	public void displayView(IKzdriverappActivity owner, Object args) {
		
		button_back = (TextView)owner.findViewById(R.id.top_left);
		button_back.setText("返回");
		button_back.setOnClickListener( buttonListener );
		
		button_clean = (TextView)owner.findViewById(R.id.top_right);
		button_clean.setText("清空历史记录");
		button_clean.setOnClickListener( buttonListener );
		
		mListView = (ListView)owner.findViewById(R.id.listview_history);
		
		
	}
	
	
	View.OnClickListener buttonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View button) {
			// Both buttons share this listener, so the view id tells which one was pressed.
			switch (button.getId()) {
			case R.id.top_left:
				mDriverappActivity.getViewAdapter().goback();
				break;
			default:
				break;
			}
		}
	};

}
