/*
 * Shows the drivers whose ids arrive as displayView's argument. displayView wires the title, the
 * back and refresh buttons and the row clicks, shows a loading overlay, then gives an
 * AppointmentDriverListAdapter an empty list and calls getData. getData joins the ids with commas
 * and fetches the drivers on a worker thread. It copies each driver's driving count from the
 * matching DrivingInfo, then posts the result to mHandler, which replaces the adapter's rows on
 * the main thread. canRefresh lets the refresh button start a new load only after the previous one
 * has ended.
 */
package com.selvanor.kzdriverapp.Driver;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.trans.result.custom.DriverInfoResult;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriver.trans.result.info.DrivingInfo;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;
import com.selvanor.kzdriverapp.BaseView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentDriverListView extends BaseView {
	TextView back_button,right_button;
	ListView driverListView;
	LinearLayout linearlayout_progressbar;
	AppointmentDriverListAdapter mAdapter;
	
	List<DriverInfo>  driverInfosList;
	List<String> driverIdList;
	String appointmentId;
	/**
	 * Starts false and is set true only when a fetch thread ends, so refresh taps are ignored
	 * until the first load finishes.
	 */
	boolean canRefresh=false;
	@Override
	public void displayView(final IKzdriverappActivity owner, Object arg) {	
		// Only an ArrayList argument is taken as the driver id list; any other argument leaves
		// driverIdList as it was.
		if (arg instanceof ArrayList) {
			driverIdList=(ArrayList<String>) arg;
		}
       TextView textView_title=(TextView) mDriverappActivity.findViewById(R.id.textview_title);
       textView_title.setText("司机列表");
       back_button=(TextView) mDriverappActivity.findViewById(R.id.top_left);
       back_button.setText("返回");
       back_button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View button) {
			// Returns to CheckDriverActivity with the fade/hole animation and finishes this
			// activity, so it does not stay on the back stack.
			Intent intent_checkdriver=new Intent(mDriverappActivity.getContext(),CheckDriverActivity.class);
			mDriverappActivity.startActivity(intent_checkdriver);
			//动画效果
			mDriverappActivity.overridePendingTransition(R.anim.fade, R.anim.hole);
			//结束
			mDriverappActivity.finish();
		
		 }
     });
       //正在加载线性布局
	    TextView textView_progressbar=(TextView) owner.findViewById(R.id.textview_message);
	    textView_progressbar.setText("正在获取司机信息..");
	    linearlayout_progressbar=(LinearLayout) owner.findViewById(R.id.linearlayout_progressbar);
	    linearlayout_progressbar.setVisibility(View.VISIBLE);

	    right_button=(TextView) mDriverappActivity.findViewById(R.id.top_right);
	    right_button.setText("刷新");
	    right_button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View button) {
			//判断是否刷新结束
			if (canRefresh) {
				// Cleared before the thread starts, so further taps during this load start no
				// second fetch.
				canRefresh=false;
				linearlayout_progressbar.setVisibility(View.VISIBLE);
				getData();
			}
		
		 }
       });
	   
	   driverListView=(ListView) mDriverappActivity.findViewById(R.id.listView_driverlist);
	   driverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 indexes driverInfosList, the same list the adapter shows; the detail view gets
			// an OrderInfo with only the driver id set.
			String id=driverInfosList.get(arg2).getDriverNo();
        	OrderInfo od=new OrderInfo();
			od.setDriverId(id);
			mDriverappActivity.getViewAdapter().updateView(R.layout.view_driverdetail, od);
		}
		   
	});
       // The adapter keeps this exact list object, and mHandler refills it in place, so this field
       // must not be reassigned after the adapter is made.
       driverInfosList=new ArrayList<DriverInfo>();
       mAdapter=new AppointmentDriverListAdapter(mDriverappActivity.getContext(), driverInfosList);
       driverListView.setAdapter(mAdapter);
	   getData();

       
	}
	
	    //在子线程中获取司机信息
	    private void getData() {
        	// The network call runs off the main thread; the list is changed and the UI is
        	// redrawn on the main thread through mHandler.
        	new Thread(){
        	public void run(){
        		
        		StringBuilder sbuilder=new StringBuilder();
				for (int i = 0; i < driverIdList.size(); i++) {
					sbuilder.append(driverIdList.get(i));
					sbuilder.append(",");
				}
				// Drops the trailing comma, e.g. ids a and b give "a,b"; an empty id list gives "".
				String driverIds=sbuilder.length()==0 ? "" : sbuilder.toString().substring(0, sbuilder.toString().length()-1);
        		
        		// A blocking network call, kept off the main thread; only a result code of 0 is
        		// treated as success.
        		DriverInfoResult result=DataControlManager.getInstance().createDataControl(mDriverappActivity.getContext()).getCustomManager().getDriverInfos(driverIds);
        		if (result.result==0) {
        			List<DriverInfo>driverInfos=result.getDriverInfoList();
        			List<DrivingInfo> drivingList=result.getDrivingInfoList();
        			// Matches each driver against every driving record by driver number and driver
        			// id; if several records match, the last one's count wins.
        			for (int i = 0; i < driverInfos.size(); i++) {
						for (int n = 0; n < drivingList.size(); n++) {
							if (driverInfos.get(i).getDriverNo().equals(drivingList.get(n).getDriverId())) {
								driverInfos.get(i).setDrivingNum(drivingList.get(n).getDrivingNum());
							}
						}
					}
        			//在有司机信息传递回来后，更新界面。
        			if (driverInfos.size()>0) {
        				// Code 1 carries the merged driver list in msg.obj to the main thread.
        				Message msg = new Message();
        				msg.what = 1;
        				msg.obj = driverInfos;
					mHandler.sendMessage(msg);//主线程UI更新
        			} else {
        				mHandler.sendEmptyMessage(2);
        			}

        		} else {
        			// A failed or empty load only hides the loading overlay, keeping the rows shown.
        			mHandler.sendEmptyMessage(2);
        		}
        	// Reached after success, an empty result or a non-zero code, so any of these
        	// re-enables the refresh button.
        	canRefresh=true;

        	   }
        	}.start();
	}
        
	//主要用于接收子线程的消息
	Handler mHandler=new Handler(){
    	// The no-argument Handler binds to the Looper of the thread that constructs this view, and
    	// that is where these list and overlay updates run.
    	public void handleMessage(Message msg){
    		switch (msg.what) {
			case 1:
				linearlayout_progressbar.setVisibility(View.GONE);
				// Clearing before addAll replaces the rows instead of appending, so a refresh does
				// not duplicate drivers.
				driverInfosList.clear();
				driverInfosList.addAll((List<DriverInfo>) msg.obj);
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				// Code 2 covers both a failed fetch and an empty result; the rows already shown
				// are kept.
				linearlayout_progressbar.setVisibility(View.GONE);
				break;

			default:
				break;
			}
    	}
    };


}
