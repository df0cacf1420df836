/*
 * Binds DriverInfo records to driverlist_item rows that show the photo, a busy or free label, the
 * name, distance, driver number, years driving and home province. Each row's phone icon carries
 * its current position in its tag. Tapping the icon opens a CallDriverPopupWindow anchored at the
 * freedriver_linearlayout view, which getView looks up in the ListView's parent. The popup's
 * driver and service buttons report back to itemsOnClick, which dismisses the popup and opens the
 * dialer with the driver's phone or servicePhone. Rows are recycled through a ListItemView holder
 * kept as the view's tag.
 */
package com.selvanor.kzdriverapp.Driver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.DriverStatus;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriverapp.R;
import com.lidroid.xutils.bitmap.BitmapUtils;

import java.util.List;

public class AppointmentDriverListAdapter extends BaseAdapter {
	Context mContext;
	List<DriverInfo> mDriverInfoList;
    View freedriver_linearlayout;
	//拨打客服电话
	public static final String servicePhone="4000000000";
	  /**
	   * On message code 1, puts the Bitmap from msg.obj into the header image of listItemView,
	   * which is whichever row getView bound most recently; other codes are ignored.
	   */
	  Handler mHandler=new Handler(){
	    	public void handleMessage(Message msg){
	    		switch (msg.what) {
				case 1:
					Bitmap bmp=(Bitmap) msg.obj;
					listItemView.imageView_driverheader.setImageBitmap(bmp);
					break;

				default:
					break;
				}
	    	}
	    };
	/**
	 * Shared between getView and mHandler, and overwritten by every getView call, so it only ever
	 * points at the last row bound.
	 */
	ListItemView  listItemView=null;  
	
	public AppointmentDriverListAdapter(Context context,List<DriverInfo> list){
		this.mContext=context;
		this.mDriverInfoList=list;
	}

	@Override
	public int getCount() {
		return mDriverInfoList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Found again on each bind through the ListView's parent; callCustomer uses it as the
		// anchor for the popup, so a tap only works after at least one row has been bound.
		freedriver_linearlayout=((View) parent.getParent()).findViewById(R.id.freedriver_linearlayout);
        if (convertView == null) {  
            listItemView = new ListItemView();    
           
            convertView = LayoutInflater.from(mContext).inflate(R.layout.driverlist_item, null);   
            listItemView.imageView_driverheader=(ImageView) convertView.findViewById(R.id.imageView_driverheader);
            listItemView.imageView5=(ImageView) convertView.findViewById(R.id.imageView5);
            // The listener is attached once per inflated row, not on each bind, so it must read
            // its position from the tag at click time.
            listItemView.imageView5.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//行视图会被复用，按当前绑定的位置取司机
					int itemPosition=(Integer) v.getTag();
					// getUEType is passed as isBind; a value of 0 makes the popup hide the
					// driver-call button.
					callCustomer(mDriverInfoList.get(itemPosition).getTelephone(),mDriverInfoList.get(itemPosition).getUEType());
				}
			});
            listItemView.busy_driver=(TextView) convertView.findViewById(R.id.driver_busy);
            listItemView.textview_drivername=(TextView) convertView.findViewById(R.id.textview_drivername);
            listItemView.textview_distance=(TextView) convertView.findViewById(R.id.textView_distance);
            listItemView.textView_driverId=(TextView) convertView.findViewById(R.id.textview_driverId);
            listItemView.textview_drivingtime=(TextView) convertView.findViewById(R.id.textview_drivingtime);
            listItemView.textView_home=(TextView) convertView.findViewById(R.id.textView_home);


            //设置控件集到convertView  
            convertView.setTag(listItemView);  
        }else {  
            listItemView = (ListItemView)convertView.getTag();  
        }    
        // The tag is refreshed on every bind, including for recycled rows, so a click dials the
        // driver now shown in the row and not the one it was first inflated for.
        listItemView.imageView5.setTag(position);
        //设置图片头像
      BitmapUtils bitmapUtils=new BitmapUtils(mContext);
      // Hands the photograph value to xUtils BitmapUtils, which loads it into the header
      // ImageView; a new BitmapUtils is made for each bind.
      bitmapUtils.display(listItemView.imageView_driverheader, mDriverInfoList.get(position).getPhotograph());
        
        
        //设置是否为忙碌状态
        if (Integer.parseInt(mDriverInfoList.get(position).getStatus())==DriverStatus.running) {
			// The status string is parsed as an int; if it equals DriverStatus.running, the row
			// shows a red "服务中", otherwise a green "空闲". A non-numeric status throws
			// NumberFormatException from getView.
			listItemView.busy_driver.setText("服务中");
			listItemView.busy_driver.setTextColor(Color.RED);
		}else {
			listItemView.busy_driver.setText("空闲");
			listItemView.busy_driver.setTextColor(Color.GREEN);
		}
        //设置等级
        setGrade(mDriverInfoList.get(position).getScore(),listItemView);
        listItemView.textview_drivername.setText(mDriverInfoList.get(position).getDriverName());

        //距离计算
        String distance="0.0";
        // The distance stays "0.0" unless both latitude and longitude are non-null; the two
        // strings are then parsed to doubles and passed to SystemInfo.getDistatce.
        if (!(mDriverInfoList.get(position).getLatitude()==null)&&!(mDriverInfoList.get(position).getLongitude()==null)) {
        	distance=SystemInfo.getInstance().getDistatce(
					Double.parseDouble(mDriverInfoList.get(position).getLatitude()),
					Double.parseDouble(mDriverInfoList.get(position).getLongitude()));
		}
		listItemView.textview_distance.setText("距离 :"+distance);
		// Visibility is set on both branches because a recycled row may still carry the state from
		// an earlier bind.
		if (!SystemInfo.getInstance().getIsLocation()) {
			listItemView.textview_distance.setVisibility(View.GONE);
		} else {
			listItemView.textview_distance.setVisibility(View.VISIBLE);
		}
        listItemView.textView_driverId.setText(String.valueOf(mDriverInfoList.get(position).getDriverNo()));
        // Appends the years unit, so a driving age of 5 is shown as "5年".
        listItemView.textview_drivingtime.setText(mDriverInfoList.get(position).getDrivingAge()+"年");
        listItemView.textView_home.setText("籍贯 : "+mDriverInfoList.get(position).getHomeProvince());
        return convertView;
	}
	/**
	 * 弹出拨打电话窗口
	 *
	 * @param recommondPhone
	 * @param isBind 为0时不显示司机电话
	 */
	private void callCustomer( String  recommondPhone,int isBind) {
		// 实例化CallDriverPopupWindow
		menuWindow = new CallDriverPopupWindow(
				mContext, itemsOnClick,recommondPhone,isBind);
		// 显示窗口
		menuWindow.showAtLocation(freedriver_linearlayout, Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * 拨打电话
	 * @param
	 */
	private void callTelphone(String telphone) {
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
		// place the call.
		Intent intent_call=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+telphone));
		IntentFilter intent_filter = new IntentFilter();
		intent_filter.addAction("android.intent.action.PHONE_STATE");
		intent_filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
		mContext.startActivity(intent_call);

	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private CallDriverPopupWindow menuWindow;
	/**
	 * menuWindow is the popup from the latest callCustomer call, and it is dismissed before
	 * dispatching. The driver button dials the phone that CallDriverPopupWindow stored in its tag;
	 * the service button dials servicePhone; any other id only closes the popup.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.button_call_driver:
					//拨打司机电话
					callTelphone(String.valueOf(v.getTag()));
					break;
				case R.id.button_call_service_center:
					//拨打客服电话
					callTelphone(servicePhone);
					break;
				default:
					break;
			}
		}
	};
	/** 
     * 组建中包含的所有控件 
     * */  
    public final class ListItemView{     
        public ImageView imageView_driverheader; //司机头像
        public ImageView imageView5;               //拨打电话按钮
        public TextView busy_driver;  //驾驶员是否空闲
        public TextView textview_drivername;  //驾驶员名称
        public TextView textview_distance;  //距离
        public TextView textView_driverId;	//司机号码
        public TextView textview_drivingtime;	//从业时间
        public TextView textView_home;			//司机的家乡

    }  

    /**
     * 根据积分设置评级，目前为空实现
     * @param score
     */         
    private  void  setGrade(int score,ListItemView listItemView)
    {
    }

}
