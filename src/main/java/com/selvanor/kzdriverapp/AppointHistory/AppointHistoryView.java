/*
 * Shows the user's bookings as a list with a header row first, plus a refresh button. getData runs
 * on a worker thread: it reads the stored bookings and asks the server for their latest state only
 * when some are unfinished, writing any returned states back to the database. The rows are built
 * in appointList_temp and handed to mHandler. On the main thread the handler copies them into
 * appointList, the list the adapter shows, or prints a message instead. Whatever the message, the
 * handler first hides the progress bar shown while loading.
 */
package com.selvanor.kzdriverapp.AppointHistory;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.custom.AppointmentListResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentHistoryInfo;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriverapp.BaseMainView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppointHistoryView extends BaseMainView{

	ListView mListView;
	AppointHistoryAdapter mAdapter;
	/**
	 * Backing list of mAdapter, changed only in place by message 1 on the main thread, so the
	 * adapter keeps seeing the same object.
	 */
	ArrayList<AppointmentInfoForListView> appointList = new ArrayList<AppointmentInfoForListView>();
	/**
	 * Staging list built by the worker thread: a new one for each load, header row first, emptied
	 * by message 1 once its rows are copied.
	 */
	ArrayList<AppointmentInfoForListView> appointList_temp;
	LinearLayout layout;
	LinearLayout linearlayout_progressbar;

	View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View button) {
			switch (button.getId()) {
			case R.id.top_right:// 刷新按钮

				linearlayout_progressbar.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
				getData();
				break;
			}
		}
	};

	/**
	 * Runs on the thread that created this view. Message 1 shows the loaded rows, and 2 and 3
	 * print a text in the message layout; for message 3, arg1 holds a ResultEnum code.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			linearlayout_progressbar.setVisibility(View.GONE);
			switch (msg.what) {
			case 1:// 刷新
				// Clearing first replaces the previous load's rows instead of appending to them.
				appointList.clear();
				appointList.addAll(appointList_temp);
				appointList_temp.clear();
				mListView.setVisibility(View.VISIBLE);
				mAdapter.notifyDataSetChanged();
				break;

			case 2:
				setMessage("没有预约记录");
				break;
			case 3:
				setMessage(ResultEnum.getErrorInformation(msg.arg1));
				break;
			default:
				break;
			}
		};
	};
	
	public void displayView(IKzdriverappActivity owner, Object args) {
		
		title.setText("代驾记录");
		
		layout = (LinearLayout) mDriverappActivity

		.findViewById(R.id.linearlayout_message);
		
		top_right.setText("刷新");
		top_right.setOnClickListener(buttonListener);
		
		TextView textview_message= (TextView) owner.findViewById(R.id.textview_message);
		textview_message.setText("正在更新预约信息..");
		
		linearlayout_progressbar = (LinearLayout) owner//线性布局
				.findViewById(R.id.linearlayout_progressbar);
		
		linearlayout_progressbar.setVisibility(View.VISIBLE);
		
		mListView = (ListView) mDriverappActivity

		.findViewById(R.id.appointhistory_listview);
		
		mListView.setVisibility(View.INVISIBLE);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header row that getData adds, so tapping it does nothing; any
				// other row opens the detail view with its row object.
				if(position!=0)
			mDriverappActivity.getViewAdapter().updateView(R.layout.view_appointmentdetail_new, appointList.get(position));
				
				
			}
		});
		// The adapter gets appointList itself, which is why message 1 refills that list rather
		// than assigning a new one.
		mAdapter = new AppointHistoryAdapter(mDriverappActivity.getContext(), appointList);
		mListView.setAdapter(mAdapter);
		
		getData();
		
		
	}

	private void setMessage(String str){
		layout.setVisibility(View.VISIBLE);
		// The message replaces the one an earlier load left.
		layout.removeAllViews();
		TextView title_message = new TextView(
				mDriverappActivity.getContext());
		title_message.setLayoutParams(new TableLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 45));
		title_message.setTextSize(16);
		title_message.setTextColor(mDriverappActivity.getContext()
				.getResources().getColor(R.color.Black));
		title_message.setGravity(Gravity.CENTER);
		layout.addView(title_message);
		title_message.setText(str);
	}
	
	
	
	
	/**
	 * Each call starts a new thread. The normal paths and the Exception path alike end by sending
	 * message 1, 2 or 3, which hides the progress bar.
	 */
	private void getData(){
		Thread thread = new Thread() {
			public void run() {

				try {
					
					// 获取用户本地预约标识
					List<AppointmentOrderInfo> infoList = Database.getInstance(
							mDriverappActivity.getContext())
							.getAppointmentInfo();//从本地数据库获取预约号和列表

					// Runs before the null check below, so a null infoList throws here and is
					// reported by the catch.
					if (SystemInfo.getInstance().getTelephone().equals("") && infoList.size() == 0) {
						// 无登陆信息和预约纪录
						mHandler.sendEmptyMessage(2);

					} else {
						// 设置List标题
						AppointmentInfoForListView title_info = new AppointmentInfoForListView();
						title_info.setAppointmentId("预约号");
						title_info.setAppointTime("日期");
						title_info.setmStatus(100);
						// The header row goes in first, so it lands at position 0 of the shown
						// list.
						appointList_temp = new ArrayList<AppointmentInfoForListView>();
						appointList_temp.add(title_info);

						// 根据预约标识查询后台最新预约信息
						StringBuilder appointmentIdStr = new StringBuilder();
						// The loop below joins the stored ids with commas and then drops the last
						// character: ids A and B give "A,B," and then "A,B". With no stored
						// bookings idStr stays empty.
						String idStr="";
						if (infoList != null && infoList.size() > 0) {

							for (int i = 0; i < infoList.size(); i++) {

								appointmentIdStr.append(infoList.get(i)
										.getappointmentId() + ",");

							}
						
							idStr =appointmentIdStr.toString().substring(
									0,appointmentIdStr.length() - 1);

						}
						
						// This is a local list of stored bookings not yet finished. It is separate
						// from the appointList field, which this thread never touches.
						List<AppointmentOrderInfo> appointList = Database.getInstance(//获取需要更新的预约号
								mDriverappActivity.getContext()).getNoFinishAppointmentInfo();

						if(appointList.size()==0){//如果预约列表全部为完成状态，不用在去查询网络了
							
							//增加到显示列表
						addAppointmentInfo(infoList);
							

							mHandler.sendEmptyMessage(1);
							
						}else{
						// 有未完成的预约，则查询服务器并更新本地预约状态
						AppointmentListResult result = DataControlManager.getInstance()
							.createDataControl(
							mDriverappActivity.getContext()).getCustomManager().custom_query_appointmentlist(SystemInfo.getInstance().getTelephone(), idStr);

						if (result != null && result.result==0) {

							// Returned rows are first written to the database, then listed in
							// place of the stored ones, so the list holds only the bookings the
							// server sent back.
							if(result.getAppointmentList().size()>0){//如果有更新
							
							// 将最新的预约状态更新到本地数据库
							Database.getInstance(
									mDriverappActivity.getContext())
									.updateAppointmentStatus(result.getAppointmentList());

							ArrayList<AppointmentInfoForListView> temp_list = new ArrayList<AppointmentInfoForListView>();
							
							//更新列表
							for (int n = 0; n < result.getAppointmentList().size(); n++) {
								
								AppointmentHistoryInfo appointment = result.getAppointmentList().get(n);
								
								String id = appointment.getAppointmentId();
								// Keeps the first 11 characters of the time; a shorter string
								// throws and the whole load is reported as an error.
								String time = appointment.getTime().substring(0, 11);
								int status = appointment.getStatus();
								String useTime = appointment.getUseTime();
								String charge = appointment.getCharge();
								String drivercount = appointment.getDriverCount();
								AppointmentInfoForListView info = new AppointmentInfoForListView(
										id, time,
										charge, status, drivercount, useTime);
								
								temp_list.add(info);
								
							}
							
							
							//将最新预约信息加入列表
							appointList_temp.addAll(temp_list);
							
							
							
							}else{//没有更新，显示本地预约信息
								
								addAppointmentInfo(infoList);
								
								
							}
							mHandler.sendEmptyMessage(1);
						} else {

							Message msg = new Message();
							msg.what = 3;
							// A null result is shown as a general error.
							msg.arg1 = result == null ? ResultEnum.Error : result.result;
							mHandler.sendMessage(msg);
						}
						
						
						}
					}

					
				} catch (Exception ex) {

					// Any failure is shown as a general error, which also hides the progress bar.
					ex.printStackTrace();
					Message msg = new Message();
					msg.what = 3;
					msg.arg1 = ResultEnum.Error;
					mHandler.sendMessage(msg);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Appends one row per stored booking to appointList_temp, so getData must have created that
	 * list first. The charge is set to a single space. A status that is not an integer, or a time
	 * shorter than 11 characters, throws, and getData reports it as a general error.
	 */
	private void addAppointmentInfo(List<AppointmentOrderInfo> infoList){
		
		//设置显示List（本地预约数据）
		for (int i = 0; i < infoList.size(); i++) {

			String id = infoList.get(i).getappointmentId();
			String time = infoList.get(i).getappointmentTime().substring(0, 11);
			String status = infoList.get(i).getappointmentStatus();
			String drivercount = infoList.get(i).getdriverCount();
			String useTime = infoList.get(i).getappointmentUseTime();
			AppointmentInfoForListView info = new AppointmentInfoForListView(
					id, time, " ", Integer.parseInt(status), drivercount, useTime);
			appointList_temp.add(info);

		}	
		
	}

}
