/*
 * Shows nearby free drivers in a list sorted by distance. displayView binds the views, reads the
 * current coordinates, starts a background fetch and schedules an upgrade check one second later.
 * getData calls the server on a worker thread, copies each driver's driving count from the
 * matching driving record, sorts the drivers into mDriverList_temp and posts a message. mHandler
 * then either moves the temp list into mDriverList and refreshes the adapter, or shows a no-driver
 * or error text. Tapping a row opens the driver detail view for that driver's number.
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.custom.DriverInfoResult;
import com.selvanor.kzdriver.trans.result.info.DriverInfo;
import com.selvanor.kzdriver.trans.result.info.DrivingInfo;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;
import com.selvanor.kzdriverapp.BaseMainView;
import com.selvanor.kzdriverapp.Driver.AppointmentDriverListAdapter;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzApplication;
import com.selvanor.kzdriverapp.ProgressDialog;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 附近所有空闲司机的页面
 *
 */
public class FreeDriverListView extends BaseMainView {

	ListView mListView;	
	List<DriverInfo> mDriverList;	
	/**
	 * Filled on the worker thread and copied into mDriverList only inside the handler, so the
	 * adapter's list changes on the handler's thread.
	 */
	List<DriverInfo> mDriverList_temp;
	AppointmentDriverListAdapter mAdapter;	
	LinearLayout linearlayout_progressbar;
	ProgressBar progressBar1;
	
	TextView textView_message;
	
	ProgressDialog mConnectDialog;	
	
	/**
	 * Captured once in displayView, so a refresh reuses these coordinates and does not read the
	 * location again.
	 */
	String lontitude;
	String latitude;
	
	@Override
	public void displayView(IKzdriverappActivity owner, Object args) {
		// Kept for mRunnable, which asks the application whether a newer version exists.
		mKzApplication = (KzApplication) mDriverappActivity.getApplication();
		((TextView)mDriverappActivity.findViewById(R.id.textview_title)).setText("司机列表");
		
		progressBar1 = (ProgressBar) mDriverappActivity.findViewById(R.id.progressBar1);
		
		
		// A refresh shows the progress area again and reruns getData with the stored coordinates.
		top_right.setText("刷新");
		top_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View button) {
				// 刷新
				linearlayout_progressbar.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.VISIBLE);
				textView_message.setText("正在获取司机信息..");
				
				getData();				
			}
		});
		
		lontitude 	= String.valueOf( SystemInfo.getInstance().getLongitude() );
		latitude 	= String.valueOf( SystemInfo.getInstance().getLatitude()  );

		mListView = (ListView)mDriverappActivity.findViewById(R.id.listView_freedriverlist);
		
		// position indexes mDriverList, the same list the adapter shows, so the tapped row maps to
		// that driver's number.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {				
				String id = mDriverList.get(position).getDriverNo();
				
				OrderInfo od = new OrderInfo();  
				od.setDriverId( id );
				od.appDriver = false;
				mDriverappActivity.getViewAdapter().updateView( R.layout.view_driverdetail, od );
			}
		});
		
		
		// Must be bound before getData's result reaches the handler, which sets this text and
		// changes the progress area.
		textView_message = (TextView)mDriverappActivity.findViewById(R.id.textview_message);
		textView_message.setText("正在获取司机信息..");
		
		linearlayout_progressbar = (LinearLayout)mDriverappActivity.findViewById(R.id.linearlayout_progressbar);
		linearlayout_progressbar.setVisibility(View.VISIBLE);
		
		// The handler clears and refills this same list object and then calls
		// notifyDataSetChanged, instead of swapping in a new list.
		mDriverList = new ArrayList<DriverInfo>();
		mAdapter = new AppointmentDriverListAdapter(mDriverappActivity.getContext(), mDriverList);
		mListView.setAdapter(mAdapter);
		
		getData();
		
		// The Handler is bound to the thread calling displayView, so the upgrade check starts on
		// that thread after one second.
		new Handler().postDelayed(mRunnable, 1000);
		
	}
	

	private void getData(){
		
		new Thread(){

			public void run() {
				try{
					// Network call, so it runs off the UI thread. An exception is reported as an
					// error, like a failed call.
					DriverInfoResult result = DataControlManager.getInstance().createDataControl(mDriverappActivity.getContext()).getCustomManager().getFreeDriverInfo(lontitude, latitude);
					
					// A null result is reported as NoData, so the screen says no driver is nearby
					// rather than showing an error.
					if ( result == null ){
						// NoData is the code the handler treats as "no driver nearby".
						noDataMessage( ResultEnum.NoData );
					}else {
						// Zero means success. Any other code is passed on, and the handler turns
						// it into text through ResultEnum.getErrorInformation.
						if ( result.result == 0 ){
							// 成功返回值							
							mDriverList_temp = new ArrayList<DriverInfo>();
							
							// 将结果取出
							List< DriverInfo > driverInfos = result.getDriverInfoList();
							List< DrivingInfo > drivingList = result.getDrivingInfoList();
							
							// Joins the two lists on driver number. Each driving record with the
							// same id sets that driver's driving count, so with duplicate records
							// the last match wins. A driver with no match keeps the count it
							// already had.
							for ( int i = 0; i < driverInfos.size(); i++ ){
								for ( int n =0; n < drivingList.size(); n++ ){
									if ( driverInfos.get(i).getDriverNo().equals( drivingList.get(n).getDriverId() )){
										
										driverInfos.get(i).setDrivingNum( drivingList.get(n).getDrivingNum() );
										driverInfos.get(i).getHeaderImage();
									}
								}
							}
							mDriverList_temp.addAll( driverInfos );							
							
							// An empty list after the join is reported as NoData, the same as a
							// null result.
							if ( mDriverList_temp.size() > 0 ){
								// Ascending numeric distance, so the nearest driver comes first.
								Collections.sort(mDriverList_temp, new ComparatorDriverDistance());								

								mHandler.sendEmptyMessage(LOADING_FINISHED);
							}else {
								noDataMessage(ResultEnum.NoData);
							}
							
						}else {
							noDataMessage(result.result);
						}
					}

				}catch( Exception ex ){
					// 调用结果，网络连接异常  
					ex.printStackTrace();
					// Any exception, including one thrown while parsing distances during the sort,
					// reaches the handler as Error.
					noDataMessage(ResultEnum.Error);
				}
			};
		}.start();
	}
	
	public class ComparatorDriverDistance implements Comparator< DriverInfo >{

	    public int compare(DriverInfo driverInfo1, DriverInfo driverInfo2) {
	         // Distance arrives as a string and is parsed on every comparison, so "2.5" sorts
	         // before "10" numerically. A non-numeric value throws NumberFormatException inside
	         // getData's try.
	         double dis_1 = Double.parseDouble(driverInfo1.getDistance());
	         double dis_2 = Double.parseDouble(driverInfo2.getDistance());
	         return Double.compare(dis_1, dis_2);
	    }
	} 

	/**
	 * Every failure, including an empty result, goes through LOADING_FAILED. arg1 holds the server
	 * result code, or NoData for no data.
	 */
	private void noDataMessage(final int result) {

		Message msg = new Message();
		msg.arg1 = result;
		msg.what = LOADING_FAILED;

		mHandler.sendMessage(msg);
	}
	
	/**
	 * 异步加载完成
	 */
	private static final int LOADING_FINISHED = 1;
	/**
	 * 异步加载没有数据等信息
	 */
	private static final int LOADING_FAILED = 2;
	
	/**
	 * The worker thread only posts messages here and never touches the views. All view and list
	 * updates happen in this handler.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case LOADING_FINISHED:
				// Replaces the shown drivers with the new results, then empties the temp list.
				mDriverList.clear();
				mDriverList.addAll( mDriverList_temp );
				mDriverList_temp.clear();
				
				mAdapter.notifyDataSetChanged();
				
				linearlayout_progressbar.setVisibility(View.GONE);
				
				break;
			case LOADING_FAILED:	
				
				// Only the spinner is hidden here. The progress area is left visible while the
				// message text is set.
				progressBar1.setVisibility(View.GONE);
				
				// On NoData the shown list is emptied too. For other codes the previous drivers
				// stay on screen under the error text.
				if ( msg.arg1 == ResultEnum.NoData ){			
					textView_message.setText("您周围暂时没有合适的司机");
					mDriverList.clear();
					mAdapter.notifyDataSetChanged();
				}else{					//获取相关司机信息异常
					textView_message.setText( ResultEnum.getErrorInformation( msg.arg1 ));
				}
			
				break;
			case 3:
				mAdapter.notifyDataSetChanged();
				
				break;
			default:
				break;
			}

		}
	};
	
	KzApplication mKzApplication;
	
	/**
	 * If the application reports a newer version, UpgradeApp runs on a new thread, so the thread
	 * that posted this runnable does not wait for the upgrade.
	 */
	public Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			
			/**
			 * 自动升级检查
			 */		
			boolean isNewVersion = mKzApplication.checkNewVersion();	
			if (isNewVersion){		
				final UpgradeApp app = new UpgradeApp ( mDriverappActivity.getContext() );					
				Thread thread = new Thread(){
	
					@Override
					public void run() {	
						app.run();
					};
				};
				thread.start();
			}
		}
	};

}
