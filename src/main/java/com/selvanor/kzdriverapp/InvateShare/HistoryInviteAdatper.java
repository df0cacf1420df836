/*
 * Adapts a list of sent-invite records to rows that show the receiving number, the message text
 * and the send time, each behind a fixed label prefix. Row views are reused through a ListItemView
 * holder stored as the view tag, so findViewById runs only when a row is first inflated. The list
 * is held by reference, so a caller that adds to it and then calls notifyDataSetChanged sees the
 * change.
 */
package com.selvanor.kzdriverapp.InvateShare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanor.kzdriver.trans.result.info.InviteShareSMSInfo;
import com.selvanor.kzdriverapp.R;

import java.util.List;

public class HistoryInviteAdatper extends BaseAdapter {

	private Context mContext;
	private List<InviteShareSMSInfo> mArrayList;

	public HistoryInviteAdatper(Context context,
			List<InviteShareSMSInfo> list) {

		mContext = context;
		mArrayList = list;
	}

	@Override
	public int getCount() {
		return mArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView;
		InviteShareSMSInfo smsInfo = mArrayList.get(position);

		if (convertView == null) {

			listItemView = new ListItemView();
			// Inflated with a null parent, so the list does not apply the layout parameters of the
			// item layout's root.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.invite_share_history_item, null);

			listItemView.recv_textView = (TextView) convertView
					.findViewById(R.id.invite_recevi_phone_itme);
			listItemView.send_contentTextView = (TextView) convertView
					.findViewById(R.id.invite_send_content_itme);
			listItemView.time_texTextView = (TextView) convertView
					.findViewById(R.id.invite_send_date_itme);

			convertView.setTag(listItemView);
		} else {

			listItemView = (ListItemView) convertView.getTag();
		}

		listItemView.recv_textView.setText("接收号码：" + smsInfo.getRecvPhone());
		listItemView.send_contentTextView.setText("发送内容：" + smsInfo.getSendContent());
		listItemView.time_texTextView.setText("发送时间：" + smsInfo.getDate());

		return convertView;
	}

	/**
	 * Caches the three text views of one row so that a reused row skips the lookups.
	 */
	public class ListItemView {

		public TextView recv_textView;
		public TextView time_texTextView;
		public TextView send_contentTextView;
	}

}
