/*
 * Shows the locally stored invite SMS history in a list, with a back button and the right title
 * button hidden. The adapter wraps smsInfoList directly, so getData fills that list from the
 * database and posts message 1, whose handler calls notifyDataSetChanged on the UI thread.
 */
package com.selvanor.kzdriverapp.InvateShare;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.trans.result.info.InviteShareSMSInfo;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

public class InvateShareHistoryView extends Activity{

	HistoryInviteAdatper mAdapter;
	List<InviteShareSMSInfo> smsInfoList;
	ListView historyListView;

	Handler mHandler = new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_share_history_list_view);

		TextView titleTextView = (TextView) findViewById(R.id.textview_title);
		titleTextView.setText("历史记录");
		TextView leftTextView = (TextView) findViewById(R.id.top_left);
		leftTextView.setText("返回");
		leftTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.top_right)).setVisibility(View.GONE);
		
		smsInfoList = new ArrayList<InviteShareSMSInfo>();
		mAdapter = new HistoryInviteAdatper(this, smsInfoList);
		historyListView = (ListView) findViewById(R.id.history_listview);
		historyListView.setAdapter(mAdapter);
		
		getData();
	}

	private void getData() {

		// The database read runs synchronously on the UI thread during onCreate.
		List<InviteShareSMSInfo> mList = Database.getInstance(this).getInviteShareSMSInfoList(); 
		if(mList != null && mList.size() > 0){

			smsInfoList.addAll(mList);
			// Nothing is posted when the result is null or empty, which leaves the list blank.
			mHandler.sendEmptyMessage(1);
		}
	}
}
