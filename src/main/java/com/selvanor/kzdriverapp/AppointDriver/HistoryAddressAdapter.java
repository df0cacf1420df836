/*
 * Adapter that shows one address per history appointment order, either the start or the end
 * address as chosen at construction. It highlights the row whose position matches the last
 * setSelectItem value. getView reuses recycled rows through a ListItemView holder stored in the
 * view's tag, and it sets the background on every call.
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryAddressAdapter extends BaseAdapter {

	private Context mContext;
	
	private List<AppointmentOrderInfo> mArrayList;
	
	/**
	 * Fixed per adapter: true shows each order's start address, false its end address.
	 */
	private boolean misStart;
	
	public HistoryAddressAdapter( Context context, ArrayList<AppointmentOrderInfo> arrayList, boolean isStart ){
		mContext = context;
		mArrayList = arrayList;
		misStart = isStart;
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
	
	/**
	 * -1 matches no position, so no row is highlighted at first. setSelectItem does not refresh
	 * the list itself.
	 */
	private int selectItem = -1;
	
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView = null;
		
		String address;
		
		if ( misStart ){
			address = mArrayList.get(position).getappointStartAddress();
		}else {
			address = mArrayList.get(position).getappointEndAddress();
		}
		
		if( convertView == null )
        {
           listItemView = new ListItemView();                                           
           convertView = LayoutInflater.from(mContext).inflate(R.layout.history_item, null);
           listItemView.addressName_textView = (TextView)convertView.findViewById(R.id.textview_history);
           // The holder lets a recycled row skip findViewById.
           convertView.setTag(listItemView); // 设置convertView的额外数据
        }
        else
        {
        	listItemView = (ListItemView)convertView.getTag();
        }

        listItemView.addressName_textView.setText( address );
        
        
        // Both branches set a background, because a recycled view may still carry the selected
        // background from another position.
        if ( position == selectItem ){
			convertView.setBackgroundResource(R.drawable.list_seleector_bg);
		}else {
			convertView.setBackgroundResource(R.drawable.customer_select_address_list_bg);			
		}
        
        
        return convertView;
	}
	
	/**
	 * 具体得ListView 中得Item
	 */
	public final class ListItemView
    {                              
		public TextView addressName_textView;
    }

}
