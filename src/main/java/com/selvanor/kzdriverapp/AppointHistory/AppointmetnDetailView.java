/*
 * Shows one booking's details and its drivers' orders, with back and refresh buttons. getdata
 * posts message 2 to show a progress dialog, then works on a worker thread. It reads the stored
 * booking and its orders and asks the server for the booking's end time. It asks for the order
 * list only when the stored orders look incomplete, and saves what it gets. Message 1 then
 * rebuilds the layout from mAppointmentOrderInfo, orderInfoList and appointmentStatus and closes
 * the dialog; message 3 only closes it. Tapping an order opens its evaluation page or its driver
 * page.
 */
package com.selvanor.kzdriverapp.AppointHistory;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.trans.restpkg.globaldef.AppointmentStatus;
import com.selvanor.kzdriver.trans.restpkg.globaldef.EvaluationEnum;
import com.selvanor.kzdriver.trans.restpkg.globaldef.OrderStatus;
import com.selvanor.kzdriver.trans.result.custom.AppointmentInfoResult;
import com.selvanor.kzdriver.trans.result.custom.OrderListResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriver.trans.result.info.OrderInfo;
import com.selvanor.kzdriverapp.BaseView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.OrderDetailView;
import com.selvanor.kzdriverapp.ProgressDialog;
import com.selvanor.kzdriverapp.R;

import java.util.List;

public class AppointmetnDetailView extends BaseView {

	TextView textView_appointtitle,textview_appointmentid, textView_startaddress, textView_targetaddress,
			textview_appointtime, textView_drivercount,textView_alltime,
			textView_ordertime, textView_appointmentstatus;
	TableLayout tablelayout_appointmentinfo;
	TextView submit_button;
	TextView back_button;
	LinearLayout linearlayout_appointment;
	/**
	 * Row object passed in by the history list; its id keys the stored booking lookup and the
	 * server queries.
	 */
	AppointmentInfoForListView appointInfo;
	/**
	 * Set by the worker thread from the database, then from the server when that query succeeds.
	 * Read by message 1 and by the order click listeners.
	 */
	List<OrderInfo> orderInfoList;
	AppointmentOrderInfo mAppointmentOrderInfo;
	/**
	 * Set from a successful order list query, or from the booking's stored status when that query
	 * is skipped.
	 */
	int appointmentStatus;
	
	/**
	 * Made anew by each message 2 and dismissed by message 1 or 3.
	 */
	ProgressDialog mConnectDialog;

	/**
	 * Refresh reruns getdata, which shows a new dialog; back calls goback on the activity's view
	 * adapter.
	 */
	View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View button) {
			switch (button.getId()) {
			case R.id.top_right:// 刷新按钮
				getdata();
				break;
			case R.id.top_left:// 返回按钮
				mDriverappActivity.getViewAdapter().goback();

				break;
			}
		}
	};

	/**
	 * Created on the thread that builds this view, so message 1's layout changes run on that
	 * thread while getdata's worker only prepares data.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// 更新线性布局
				linearlayout_appointment.removeAllViews();
				linearlayout_appointment.addView(textView_appointtitle);
				textView_startaddress.setText("出发地址:"
						+ mAppointmentOrderInfo.getappointStartAddress());
				textView_targetaddress.setText("目的地址:"
						+ mAppointmentOrderInfo.getappointEndAddress());
				String text = "预约时间 :"
						+ mAppointmentOrderInfo.getappointmentTime();
				textview_appointtime.setText(text);
				textView_ordertime.setText("下单时间 :"+ mAppointmentOrderInfo.getappointmentCommitTime());
				textView_appointmentstatus
						.setText("预约状态 : "
								+ AppointmentStatus.getDescription(String
										.valueOf(appointmentStatus)));
				textView_alltime.setText("服务总时长 : "+ mAppointmentOrderInfo.getappointmentUseTime());
				

				linearlayout_appointment.addView(tablelayout_appointmentinfo);
				// 循环增加驾驶员信息布局
				for (int i = 0; i < orderInfoList.size(); i++) {

					OrderDetailView orderDetailView = new OrderDetailView(
							mDriverappActivity.getContext());
					// 设置驾驶员信息:驾驶员人数位置，名字，完成时间，用时，订单状态，评论
					View view = orderDetailView.setViewForTextView(i,
							orderInfoList.get(i).getDriverName(),
							orderInfoList.get(i).getCompleteTime(),
							orderInfoList.get(i).getTimeUsed(),
							OrderStatus.getDescription(orderInfoList.get(i)
									.getOrderStatus()), EvaluationEnum.getDescription(orderInfoList.get(i).getEvaluation())+orderInfoList.get(i).getEvaluationContent());
					// 设置监听
					orderDetailView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The order index is read back from the clicked view's tag, so that
							// tag must hold the row's position as text. The booking id is copied
							// onto the order before it is passed on.
							OrderInfo orderInfo = orderInfoList.get(Integer
									.parseInt(v.getTag().toString()));
							orderInfo.setAppointmentId(appointInfo
									.getAppointmentId());

							// An order not yet evaluated opens the evaluation page, any other the
							// driver detail page.
							if (orderInfo.getEvaluation() == EvaluationEnum.noEvaluation) {
								//进入评价详情
								mDriverappActivity
										.getViewAdapter()
										.updateView(
												R.layout.view_driverdetail_evaluation,
												orderInfo);
							} else {
								//进入司机详情
								mDriverappActivity.getViewAdapter()
										.updateView(R.layout.view_driverdetail,
												orderInfo);
							}
						}
					});
					// 增加布局
					linearlayout_appointment.addView(view);

				}

			
				// The dialog made by message 2 is dismissed here, so every refresh must end with
				// message 1 or 3.
				if (mConnectDialog != null)
					mConnectDialog.dismiss();
				break;

			case 3:
				if (mConnectDialog != null)
					mConnectDialog.dismiss();
				break;

			case 2:
				mConnectDialog = new ProgressDialog(
						mDriverappActivity.getContext(), "数据读取中...");
				mConnectDialog.show();
				break;

			default:
				break;
			}

		};
	};

	@Override
	public void displayView(IKzdriverappActivity owner, Object args) {
		
		// args must be an AppointmentInfoForListView; any other type throws ClassCastException
		// here.
		appointInfo=(AppointmentInfoForListView) args;
		
		TextView title = (TextView) mDriverappActivity.findViewById(R.id.textview_title);
		title.setText("代驾详情");

		// tablelayout_appointmentinfo
		tablelayout_appointmentinfo = (TableLayout) mDriverappActivity
				.findViewById(R.id.tablelayout_appointmentinfo);
		
		// 返回键
		back_button = (TextView) mDriverappActivity
		.findViewById(R.id.top_left);
		
		back_button.setText("返回");
		back_button.setOnClickListener(buttonListener);
		
		//刷新键
		submit_button = (TextView) mDriverappActivity
				.findViewById(R.id.top_right);
		submit_button.setText("刷新");
		submit_button.setOnClickListener(buttonListener);

		// 设置页面信息
		// 预约状态 textView_appointmentstatus
		textView_appointmentstatus = (TextView) mDriverappActivity
				.findViewById(R.id.textView_appointmentstatus);

		// The label already in the layout is kept and the value is appended after a space, as for
		// the id and driver count below.
		textView_appointmentstatus.setText(textView_appointmentstatus.getText()
				.toString() + " " + appointInfo.getStatus());

		// 预约号 textview_appointmentid
		textview_appointmentid = (TextView) mDriverappActivity
				.findViewById(R.id.textview_appointmentid);

		textview_appointmentid.setText(textview_appointmentid.getText() + " "
				+ appointInfo.getAppointmentId());

		// 驾驶员数量 textView_drivercount
		textView_drivercount = (TextView) mDriverappActivity
				.findViewById(R.id.textView_drivercount);

		textView_drivercount.setText(textView_drivercount.getText() + " "
				+ appointInfo.getDriverCount());

		// 预约时间 textview_appointtime
		textview_appointtime = (TextView) mDriverappActivity
				.findViewById(R.id.textview_appointment_time);

		// 驾驶员布局 linearlayout_appointment
		linearlayout_appointment = (LinearLayout) mDriverappActivity
				.findViewById(R.id.linearlayout_appointment);

		// 出发地址,目的地址,下单时间,总服务时间
		textView_startaddress = (TextView) mDriverappActivity
				.findViewById(R.id.textView_startaddress);
		textView_targetaddress = (TextView) mDriverappActivity
				.findViewById(R.id.textView_targetaddress);
		textView_ordertime = (TextView) mDriverappActivity
				.findViewById(R.id.textview_comminttime);
		textView_alltime=(TextView) mDriverappActivity
				.findViewById(R.id.textview_alltime);
		
		textView_appointtitle=(TextView) mDriverappActivity
				.findViewById(R.id.appointment_title);
		
		// 查询信息
		getdata();

	}

	// 显示进度框并查询数据
	private void getdata() {

		// Message 2 is queued before the thread starts, so the dialog exists before the thread's
		// message 1 or 3 can dismiss it.
		mHandler.sendEmptyMessage(2);
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {

					// A null stored booking, or a null server result below, throws and ends in the
					// catch.
					mAppointmentOrderInfo = Database.getInstance(
							mDriverappActivity.getContext())
							.getAppointmentInfoById(
									appointInfo.getAppointmentId());

					AppointmentInfoResult appointresult = DataControlManager.getInstance().createDataControl(mDriverappActivity.getContext()).getCustomManager().custom_query_appointment(appointInfo.getAppointmentId());
					// On success only the use time is replaced, with the server's end time; the
					// other stored fields stay.
					if(appointresult.result==0)
						{
							mAppointmentOrderInfo.setappointmentUseTime(appointresult.getAppointmentInfo().getEndTime());
						}
					
					// 判断该预约号下订单状态是否为已完成
					orderInfoList = Database.getInstance(
							mDriverappActivity.getContext()).getOrderInfos(
							mAppointmentOrderInfo.getappointmentId());

					// With no stored orders the loop never runs and this stays false, but the size
					// check below then falls through to the query, so an empty local list is
					// fetched from the server.
					boolean isGetOrder = false;

					// Integer.parseInt of the stored driver count throws on a non-integer value,
					// which sends control to the catch.
					for (int i = 0; i < orderInfoList.size(); i++) {

						// A server query is needed if any order is unfinished, is not evaluated, or
						// the local order count differs from the driver count.
						if (orderInfoList.get(i).getOrderStatus() != OrderStatus.complete
								|| orderInfoList.get(i).getEvaluation() == EvaluationEnum.noEvaluation
								|| orderInfoList.size() != Integer
										.parseInt(mAppointmentOrderInfo
												.getdriverCount())) {
							isGetOrder = true;
						}
					}

					// All orders are finished, evaluated and match the driver count, so the page
					// is drawn from stored data with the stored status and the server is not
					// asked.
					if (!isGetOrder) {

						if (orderInfoList.size() != 0) {
							appointmentStatus = Integer.parseInt(mAppointmentOrderInfo.getappointmentStatus());
							mHandler.sendEmptyMessage(1);
							return;

						}

					}

					OrderListResult result = //获取预约ID订单
							DataControlManager.getInstance()
							.createDataControl(
									mDriverappActivity.getContext())
							.getCustomManager()
							.custom_query_orderlist(
									appointInfo.getAppointmentId());

					// On a non-zero result the page shows the stored orders and status.
					if (result.result == 0) {
						// The server's orders replace the stored ones in memory and are saved, so
						// a later load can skip this query once they are all complete.
						appointmentStatus=result.getAppointmentStatus();
						orderInfoList = result.getOrderIdList();

						Database.getInstance(mDriverappActivity.getContext())
								.saveOrderInfo(orderInfoList);
					} else {
						appointmentStatus = Integer.parseInt(mAppointmentOrderInfo.getappointmentStatus());
					}
					mHandler.sendEmptyMessage(1);

				} catch (Exception e) {
					// Any failure closes the dialog; the page is rendered (message 1) only once the
					// orders were read, else message 3 just closes the dialog.
					mHandler.sendEmptyMessage(orderInfoList == null ? 3 : 1);
					e.printStackTrace();
				}

			}
		};
		thread.start();

	}
}
