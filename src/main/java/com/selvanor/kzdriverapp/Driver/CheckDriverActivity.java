/*
 * Shows the drivers currently assigned to the user's appointments as popups on a Baidu map, with
 * title-bar buttons to refresh, go back, list the drivers or centre the map on them. onCreate sets
 * up the buttons in showView and then calls getData. getData reads the unfinished appointments
 * from the local database and queries the server on a worker thread. The worker copies each
 * driver's reported coordinates onto its DriverInfo and loads a missing head image. It then posts
 * the driver to handler, whose case 1 builds the popup on the UI thread. Status texts go to
 * mHandler, and the shared canRefresh flag keeps the refresh button from starting a second query
 * while one is running.
 */
package com.selvanor.kzdriverapp.Driver;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.custom.CurrentAppointmetnResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentHistoryInfo;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriver.trans.result.info.DriverLocationInfo;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;
import com.selvanor.kzdriverapp.BMapBaseActivity;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

public class CheckDriverActivity extends BMapBaseActivity{
    
    /**
     * Replaced on the worker thread by each successful query; the centre button reads mDriverInfos
     * on the UI thread.
     */
    List<AppointmentHistoryInfo> mAppointmentInfos;
    List<DriverInfo> mDriverInfos;
    /**
     * Matched to mDriverInfos by comparing DriverInfo.getDriverNo with
     * DriverLocationInfo.getDriverId.
     */
    List<DriverLocationInfo> mDriverLocationInfos;
    /**
     * Status texts sent as msg.obj with what 3 to mHandler; getData picks one from the query
     * result.
     */
    private final String messageStatus_1 = "您订单收到,指派中,请稍后";
    private final String messageStatus_2 = "您的司机已经在路上，请稍候..";
    private final String messageStatus_3 = "您目前尚未预约司机！";
    private final String messageStatus_5 = "网络错误!";
    /**
     * Starts false, so refresh does nothing until the first query returns. When getData finds no
     * telephone and no unfinished appointment, no query runs and this flag keeps its previous
     * value.
     */
    boolean canRefresh = false;               //是否可以刷新标识
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseClass=this.getClass();
		showView();
		getData();
	}
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back goes to the main view instead of closing; other keys keep their usual handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            mKzApplication.getViewAdapter().goMain(this);
        }
        return keyCode==KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
    private void showView(){
        title.setText("已约司机");
        title.setBackgroundDrawable(null);
        right_button.setText("刷新");
        right_button.setVisibility(View.VISIBLE);
        right_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View button) {
                // canRefresh blocks repeated refreshes: it is cleared here and set back to true
                // only after the background query returns, so a second tap before then does
                // nothing.
                if(canRefresh){
                  canRefresh = false;
                  Message msg = new Message();
                  // Code 5 carries the progress text to mHandler while the map is cleared and the
                  // query restarts.
                  msg.what = 5;
                  msg.obj = "正在更新司机信息...";
                  mHandler.sendMessage(msg);
                  
                  // Removes every map child that carries a tag, i.e. the driver popups added by
                  // popView (their root layout is tagged with the driver number). Children
                  // without a tag are kept. The index steps back after each removal because the
                  // following children shift down by one.
                  for(int i = 0;i<mMapView.getChildCount();i++){
                      Object obj = mMapView.getChildAt(i).getTag();
                      if(obj!=null){
                          mMapView.removeViewAt(i);
                          i--;
                      }                      
                  }
                  // Re-queries the server; popups are added again from scratch because the tagged
                  // ones were all removed above.
                  getData();
                }
            }
        });
        left_button.setText("返回");
        left_button.setVisibility(View.VISIBLE);
        left_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mKzApplication.getViewAdapter().goMain(CheckDriverActivity.this);
            }
        });
        // 列表 opens the drivers list with the driver numbers that tag the bubbles on the map; with
        // no bubble it does nothing.
        TextView list_button = (TextView) findViewById(R.id.call);
        list_button.setText("列表");
        list_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ArrayList<String> driverIds = new ArrayList<String>();
                for(int i = 0;i<mMapView.getChildCount();i++){
                    Object obj = mMapView.getChildAt(i).getTag();
                    if(obj!=null)
                        driverIds.add(obj.toString());
                }
                if(driverIds.size()>0)
                    updateView(R.layout.view_driverlist, driverIds);
            }
        });
        findViewById(R.id.appoint_bottom).setVisibility(View.GONE);
        findViewById(R.id.mapView_setcenter).setOnClickListener(new View.OnClickListener() {
            // Cycles through the drivers on each tap and wraps to 0 past the end, which also
            // covers a list that shrank after a refresh. For example, with 3 drivers the taps
            // centre on 0, 1, 2, then 0 again.
            int currentIndex = 0;
            public void onClick(View arg0) {
                if(mDriverInfos!=null&&mDriverInfos.size()>0){
                    if(currentIndex>= mDriverInfos.size())
                        currentIndex = 0;
                    String lat = mDriverInfos.get(currentIndex).getLatitude();
                    String lon = mDriverInfos.get(currentIndex).getLongitude();
                    // GeoPoint takes integer micro-degrees, so degrees are multiplied by 1E6 and
                    // truncated; 39.915 becomes 39915000. parseDouble throws if a coordinate
                    // string is null or not numeric.
                    GeoPoint pt = new GeoPoint((int)(Double.parseDouble(lat) * 1E6),(int)(Double.parseDouble(lon) * 1E6));
                    mMapView.getController().setCenter(pt);
                    currentIndex++;
                }
                
            }
        });
    }
    private void getData(){
        // Read on the UI thread and declared final so the worker thread below can use it.
        final List<AppointmentOrderInfo> infoList = Database.getInstance(this).getNoFinishAppointmentInfo();        

        // The query is skipped only when there is neither a telephone number nor an unfinished
        // local appointment; the 'no appointment' text is shown directly.
        if(SystemInfo.getInstance().getTelephone().equals("")&&infoList.size()==0){
            Message msg = new Message();
            msg.what = 3;
            msg.obj = messageStatus_3;
            mHandler.sendMessage(msg);
        }else{
            new Thread(){
                public void run(){
                    StringBuilder appointmentIdStr = new StringBuilder();
                    String idStr = "";
                    if(infoList!=null&&infoList.size()>0){
                        for(int i = 0;i<infoList.size();i++){
                            appointmentIdStr.append(infoList.get(i).getappointmentId()+",");
                        }
                        // Joins the ids with commas and drops the trailing one, so ids 12 and 15
                        // give "12,15". With no local appointments idStr stays "" and only the
                        // telephone identifies the user.
                        idStr = appointmentIdStr.toString().substring(0,appointmentIdStr.length()-1);
                    }
                    CurrentAppointmetnResult result = DataControlManager.getInstance().createDataControl(CheckDriverActivity.this).
                    getCustomManager().custom_query_currentappointment(SystemInfo.getInstance().getTelephone(),idStr);
                    // Refresh is re-enabled and code 6 is sent before the result is examined, so
                    // this also happens on a null or failed result.
                    canRefresh = true;
                    mHandler.sendEmptyMessage(6);
                    // One message with what 3 carries whichever final status text is chosen below.
                    Message msg = new Message();
                    msg.what = 3;
                    if(result==null){
                        msg.obj = messageStatus_3;
                        mHandler.sendMessage(msg);
                    }else{
                        if(result.result == 0){
                            mAppointmentInfos = result.getAppointmentInfo();
                            mDriverInfos = result.getDriverInfo();//获取当前所有有效的司机信息
                            
                            // Writes the statuses returned by the server back into the local
                            // appointment rows.
                            Database.getInstance(CheckDriverActivity.this).updateAppointmentStatus(mAppointmentInfos);
                            mDriverLocationInfos = result.getDriverLocationInfo();//获取当前所有有效的司机位置
                            
                            // Every driver/location pair is compared. A driver whose number
                            // matches more than one location record gets one popup per match. A
                            // driver with no match keeps its earlier coordinates and gets no
                            // popup.
                            for(int i = 0;i<mDriverInfos.size();i++){
                            	for(int j = 0;j<mDriverLocationInfos.size();j++){
                            		if(mDriverInfos.get(i).getDriverNo().equals(mDriverLocationInfos.get(j).getDriverId())){
                            			mDriverInfos.get(i).setLatitude(mDriverLocationInfos.get(j).getLatitude());
                            			mDriverInfos.get(i).setLongitude(mDriverLocationInfos.get(j).getLongitude());
                            			//加载司机头像
                    					DriverInfo info = mDriverInfos.get(i);
                    					// The image is fetched here, on the worker thread, before
                    					// the popup is posted, so the popup can show it
                    					// immediately. It is then cached on SD under the driver
                    					// number.
                    					if(info.getHeaderImage()==null){
                    						Bitmap pic = SystemInfo.getInstance().loadImageFromUrl(info.getPhotograph(),info.getDriverNo());
                    						if(pic!=null){
                    							SystemInfo.getInstance().storeInSD(pic,info.getDriverNo());//加载完图片并将图片缓存
                    							info.setHeaderImage(pic);
                    						}
                    					}
                    						Message msg1 = new Message();
                    						// The DriverInfo itself is passed, so a refresh that
                    						// replaces mDriverInfos meanwhile cannot change which
                    						// driver the popup shows.
                    						msg1.obj = info;
                    						msg1.what = 1;
                    						handler.sendMessage(msg1);
                            		}
                            	}
                            	
                            }
                            
                            // Any driver gives 'on the way'. Otherwise, appointments without
                            // drivers give 'being assigned', and no appointments at all give 'no
                            // appointment'.
                            if(mDriverInfos.size()>0){
                            	msg.obj = messageStatus_2;
                            	mHandler.sendMessage(msg);
                            	// Makes a second pass for drivers still without an image, such as
                            	// those that had no location match above.
                            	getHeaderPic();
                            }else{
                            	if(mAppointmentInfos.size()==0){
                                	msg.obj = messageStatus_3;
                                	mHandler.sendMessage(msg);
                                }else{
                                	 msg.obj = messageStatus_1;                                                  
                                     mHandler.sendMessage(msg);
                                }
                            }
                            
                    }else if(result.result == ResultEnum.NoData){
                            msg.obj = messageStatus_3;
                            mHandler.sendMessage(msg);
                        }else{
                            msg.obj = messageStatus_5;
                            mHandler.sendMessage(msg);
                        }
                    }
                };
                
            }.start();
        }
    }
    /**
     * Created when the activity is constructed, so handleMessage runs on the UI thread, where map
     * views may be changed. Only code 1 is handled; the code 2 that getHeaderPic sends falls
     * through with no action.
     */
    Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		case 1:
    			popView((DriverInfo) msg.obj);
    			break;
    		}
    	}
    };
    /**
     * Builds one driver's popup (head image, name, grade) and anchors it at the driver's
     * coordinates on the map.
     */
    private void popView(DriverInfo info){
		View popView = getLayoutInflater().inflate(R.layout.driver_location_map, null);
		
		ImageView headerPic = (ImageView) popView.findViewById(R.id.imageview_driverheader);
		if (info.getHeaderImage() != null) {
			// A scaled copy made by ScaleBitmap is shown; the cached head image itself is kept
			// unchanged on the DriverInfo.
			Bitmap img = SystemInfo.getInstance().ScaleBitmap(info.getHeaderImage(),60,80);
			headerPic.setImageBitmap(img);
		}
		TextView textview_name = (TextView) popView.findViewById(R.id.textview_drivername);
		textview_name.setText(info.getDriverName());
		
		RelativeLayout layout = (RelativeLayout) popView.findViewById(R.id.relativelayout_driverlocation);
		// The driver-number tag lets the refresh button find and remove the popup, the list button
		// collect driver ids, and the click below open this driver's details.
		layout.setTag(info.getDriverNo());
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OrderInfo orderInfo = new OrderInfo();
				// Reads the id back from the tag, opens the driver detail view, then finishes this
				// activity.
				orderInfo.setDriverId(String.valueOf(v.getTag()));
				orderInfo.setIsActivity(true);
				orderInfo.appDriver = true;
				updateView(R.layout.view_driverdetail, orderInfo);
				finish();
			}
		});
		setDriverGrade(info.getScore(), popView);
		String lat = info.getLatitude();
    	String lon = info.getLongitude();        
        GeoPoint pt = new GeoPoint((int)(Double.parseDouble(lat) * 1E6),(int)(Double.parseDouble(lon) * 1E6));
        MapView.LayoutParams layoutParam = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
        		MapView.LayoutParams.WRAP_CONTENT, pt, MapView.LayoutParams.BOTTOM_CENTER);
        mMapView.addView(popView, layoutParam);
        // The popup is added hidden and then shown by showPopupWindow after its geo point is set.
        popView.setVisibility(View.GONE);
        showPopupWindow(pt,popView);
    }
    /**
     * Sets the popup's geo point, re-lays it out, makes it visible and redraws the map. Because it
     * only updates the layout params, it can also move a popup that is already on the map.
     */
    public void showPopupWindow(GeoPoint pt,View popView) {
        MapView.LayoutParams geoLP = (MapView.LayoutParams)popView.getLayoutParams();
    	geoLP.point = pt;
    	mMapView.updateViewLayout(popView, geoLP);
        popView.setVisibility(View.VISIBLE);
        mMapView.invalidate();
    }
    /**
     * Runs on the worker thread after the status message. Any exception is logged and swallowed,
     * in which case code 2 is not sent.
     */
    private void getHeaderPic(){
    	try {
    		for(int i = 0;i<mDriverInfos.size();i++){
    			DriverInfo info = mDriverInfos.get(i);
    			if(info.getHeaderImage()==null){
    				Bitmap pic = SystemInfo.getInstance().loadImageFromUrl(info.getPhotograph(),info.getDriverNo());
    				if(pic!=null){
    					SystemInfo.getInstance().storeInSD(pic,info.getDriverNo());//加载完图片并将图片缓存
    					info.setHeaderImage(pic);
    				}
    			}
    		}
    		handler.sendEmptyMessage(2);	
    	} catch (Exception ex) {
    		Log.e("ssssssssssssss", String.valueOf(ex.getMessage()));
    		ex.printStackTrace();
    	}
    }
    /**
     * Grades 1 to 5 fill that many stars, and 6 to 9 fill grade minus 5 diamonds, so 7 shows two
     * diamonds. Any grade of 0 or below leaves all five slots empty.
     */
    private void setDriverGrade(int grade,View popView){
    	ImageView imageView1 = (ImageView) popView.findViewById(R.id.imageview_star1);
    	ImageView imageView2 = (ImageView) popView.findViewById(R.id.imageview_star2);
    	ImageView imageView3 = (ImageView) popView.findViewById(R.id.imageview_star3);
    	ImageView imageView4 = (ImageView) popView.findViewById(R.id.imageview_star4);
    	ImageView imageView5 = (ImageView) popView.findViewById(R.id.imageview_star5);
    	// All slots are cleared first so only the stars or diamonds set below are shown.
    	imageView1.setImageBitmap(null);
    	imageView2.setImageBitmap(null);
    	imageView3.setImageBitmap(null);
    	imageView4.setImageBitmap(null);
    	imageView5.setImageBitmap(null);
    	if (grade <= 5) {
    		if (grade == 1) {
    			imageView1.setImageResource(R.drawable.customer_star);
    		} else if (grade == 2) {
    			imageView1.setImageResource(R.drawable.customer_star);
    			imageView2.setImageResource(R.drawable.customer_star);
    		} else if (grade == 3) {
    			imageView1.setImageResource(R.drawable.customer_star);
    			imageView2.setImageResource(R.drawable.customer_star);
    			imageView3.setImageResource(R.drawable.customer_star);
    		} else if (grade == 4) {
    			imageView1.setImageResource(R.drawable.customer_star);
    			imageView2.setImageResource(R.drawable.customer_star);
    			imageView3.setImageResource(R.drawable.customer_star);
    			imageView4.setImageResource(R.drawable.customer_star);
    		} else if (grade == 5) {
    			imageView1.setImageResource(R.drawable.customer_star);
    			imageView2.setImageResource(R.drawable.customer_star);
    			imageView3.setImageResource(R.drawable.customer_star);
    			imageView4.setImageResource(R.drawable.customer_star);
    			imageView5.setImageResource(R.drawable.customer_star);
    		}
    	} else {
    		if (grade == 6) {
    			imageView1.setImageResource(R.drawable.customer_diamond);
    		} else if (grade == 7) {
    			imageView1.setImageResource(R.drawable.customer_diamond);
    			imageView2.setImageResource(R.drawable.customer_diamond);
    		} else if (grade == 8) {
    			imageView1.setImageResource(R.drawable.customer_diamond);
    			imageView2.setImageResource(R.drawable.customer_diamond);
    			imageView3.setImageResource(R.drawable.customer_diamond);
    		} else if (grade == 9) {
    			imageView1.setImageResource(R.drawable.customer_diamond);
    			imageView2.setImageResource(R.drawable.customer_diamond);
    			imageView3.setImageResource(R.drawable.customer_diamond);
    			imageView4.setImageResource(R.drawable.customer_diamond);
    		} else {
    			imageView1.setImageResource(R.drawable.customer_diamond);
    			imageView2.setImageResource(R.drawable.customer_diamond);
    			imageView3.setImageResource(R.drawable.customer_diamond);
    			imageView4.setImageResource(R.drawable.customer_diamond);
    			imageView5.setImageResource(R.drawable.customer_diamond);
    		}
    	}
    }
}
