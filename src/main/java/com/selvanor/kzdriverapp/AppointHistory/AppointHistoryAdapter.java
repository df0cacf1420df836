/*
 * Fills a ListView with booking rows, each showing an item's id, display time and status text from
 * the list passed at construction. getView inflates listview_item only for rows the ListView
 * cannot recycle, keeps their three TextViews in a ListItemView stored as the row's tag, and
 * refills them on every call.
 */
package com.selvanor.kzdriverapp.AppointHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

// 自定义数据源适配器
public class AppointHistoryAdapter extends BaseAdapter {
	/**
	 * The same list object the caller passed in, so the owner can change it in place and call
	 * notifyDataSetChanged to refresh the rows.
	 */
	private List<AppointmentInfoForListView> mArrayList;
	private Context mContext;

	public AppointHistoryAdapter(Context context,
			ArrayList<AppointmentInfoForListView> arrayList) {
		this.mContext = context;
		this.mArrayList = arrayList;

	}

	@Override
	public int getCount() {

		return mArrayList.size();// 返回数组的长度
	}

	@Override
	public Object getItem(int position) {

		return mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its holder, so findViewById runs only for newly inflated
		// rows.
		ListItemView listItemView;
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listview_item, null);
			// 获取控件对象
			listItemView.id_textView = (TextView) convertView
					.findViewById(R.id.textview_appointid);
			listItemView.time_textView = (TextView) convertView
					.findViewById(R.id.textview_appointtime);
			listItemView.status_textView = (TextView) convertView
					.findViewById(R.id.textView_appointstatus);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {

			listItemView = (ListItemView) convertView.getTag();

		}

		// 设置文字
		listItemView.id_textView.setText(mArrayList.get(position)
				.getAppointmentId());
		listItemView.time_textView.setText(mArrayList.get(position)
				.getAppointTime());
		listItemView.status_textView.setText(mArrayList.get(position)
				.getStatus());

		return convertView;
	}

	/**
	 * Row holder kept in each row view's tag; its fields are set once, when the row is inflated.
	 */
	public final class ListItemView {

		public TextView id_textView, time_textView, status_textView;

	}

}
