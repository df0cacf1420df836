/*
 * Binds a list of OrderInfo records to ListView rows, one appointmentdetail_item layout per order.
 * getView reuses a recycled row by reading back the ListItemView holder stored as its tag. It then
 * copies the driver name, completion time, time used, status and evaluation of the order at that
 * position into the holder's TextViews. The row count comes straight from the list given to the
 * constructor, which is stored as is and not copied. getItem and getItemId return only null and 0,
 * so callers cannot look orders up through them.
 */
package com.selvanor.kzdriverapp.AppointHistory;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvanor.kzdriver.trans.result.info.OrderInfo;
import com.selvanor.kzdriverapp.R;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<OrderInfo> orderInfoList;
	

	public OrderDetailAdapter(Context context,List<OrderInfo> orderInfoList) {
		this.mContext=context;
		this.orderInfoList=orderInfoList;
	}

	@Override
	public int getCount() {
		// Reads the constructor's list on each call, so the list must be non-null; an empty list
		// yields no rows.
		return orderInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView  listItemView;
        if (convertView == null) {  
            listItemView = new ListItemView();    
           
            // The row is inflated with a null root, so it is not attached here; the ListView adds
            // the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.appointmentdetail_item, null);   
            listItemView.textview_drivername=(TextView) convertView.findViewById(R.id.textview_drivername);
            listItemView.textview_endtime=(TextView) convertView.findViewById(R.id.textview_endtime);
            listItemView.textView_usetime=(TextView) convertView.findViewById(R.id.textView_usetime);
            listItemView.textView_orderstatus=(TextView) convertView.findViewById(R.id.textView_orderstatus);
            listItemView.textView_orderevaluation=(TextView) convertView.findViewById(R.id.textView_orderevaluation);

            //设置控件集到convertView  
            convertView.setTag(listItemView);  
        }else {  
            // A recycled row already holds its five TextViews in the tag, which avoids repeating
            // the findViewById lookups on every bind.
            listItemView = (ListItemView)convertView.getTag();  
        }
        listItemView.textview_drivername.setText(orderInfoList.get(position).getDriverName());
        listItemView.textview_endtime.setText(orderInfoList.get(position).getCompleteTime());
        listItemView.textView_usetime.setText(orderInfoList.get(position).getTimeUsed());
        listItemView.textView_orderstatus.setText(orderInfoList.get(position).getOrderStatus());
        listItemView.textView_orderevaluation.setText(orderInfoList.get(position).getEvaluation());

        // Every row except the first is painted opaque light blue (alpha 255, RGB 224,243,250);
        // position 0 only gets 10 pixels of top and bottom padding.
        if (position!=0) {
            convertView.setBackgroundColor(Color.argb(255, 224, 243, 250));
		}else {
			convertView.setPadding(0, 10, 0, 10);

		}
		
		return convertView;
	}
    /** 
     * 组建中包含的所有控件 
     * */  
    public final class ListItemView{     
        public TextView textview_drivername;  //驾驶员名称
        public TextView textview_endtime;  //订单完成时间
        public TextView textView_usetime;  //订单用时
        public TextView textView_ordercharge;  //订单费用
        public TextView textView_orderstatus;  //订单状体
        public TextView textView_orderevaluation;  //评价
    }  

}
