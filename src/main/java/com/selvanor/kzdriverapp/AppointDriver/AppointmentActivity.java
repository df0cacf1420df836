/*
 * Main map screen for booking a driver. Its title-bar and bottom-panel buttons swap in content
 * layouts through the inherited updateView, and order editing opens from the selected map point
 * once a located address exists. On creation a background thread sends the ids of locally stored
 * appointments to the server, writes the returned statuses into the local database, then posts a
 * message so the main thread reloads unfinished appointments. Back must be pressed twice within
 * five seconds to close all activities.
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.result.custom.AppointmentListResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriver.trans.result.info.OrginalInfo;
import com.selvanor.kzdriverapp.BMapBaseActivity;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;

public class AppointmentActivity extends BMapBaseActivity {

	String currentCity;
	LinearLayout linearlayout_progressbar;
	ProgressBar mProgressBar;
	View popView;
	boolean locationChange = false; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		baseClass = getClass();
		// Tapping the map pop-up view starts order editing for the same point as the title-bar
		// button does.
		popview_relativelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intoOrderEdit();
			}
		});

		showView();
		getData();
	}

	/**
	 * Runs on the main thread, so the background sync in getData hands over by sending message 1
	 * instead of touching views itself; other message codes are ignored.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				showAppointmentAddress();
			}
		}

	};

	private void showAppointmentAddress() {
		List<AppointmentOrderInfo> list = Database.getInstance(this).getNoFinishAppointmentInfo();
		if (list.size() > 0) {
            List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
            for(int i = 0;i<list.size();i++){
                // Stored coordinates are decimal-degree strings; multiplying by 1E6 and truncating
                // gives the integer microdegrees GeoPoint takes, e.g. "39.915" becomes 39915000.
                // Latitude comes first in the GeoPoint constructor.
                GeoPoint point = new GeoPoint((int) (Double.parseDouble(list.get(i).getstartAddressLat()) * 1E6), 
                        (int) (Double.parseDouble(list.get(i).getstartAddressLong()) * 1E6));
                OverlayItem item = new OverlayItem(point, "", "");
                mGeoList.add(item);
            }
			Drawable mark = getResources().getDrawable(R.drawable.customer_appoint_location);
			// 为maker定义位置和边界
			mark.setBounds(0, 0, mark.getIntrinsicWidth(), mark.getIntrinsicHeight());
			if (mGeoList.size() != 0 && mMapView.getOverlays() == null) {
				return;
			}
		}
	}

	private void showView() {
	    
	    if(SystemInfo.getInstance().getIsLogIn()){
	        left_button.setVisibility(View.GONE);
	    }

		right_button.setText("预约");
		right_button.setOnClickListener(mClickListener);

		((TextView) findViewById(R.id.textview_title)).setText("在线预约");

		findViewById(R.id.appoint_image).setOnClickListener(mClickListener);
		findViewById(R.id.history_image).setOnClickListener(mClickListener);
		findViewById(R.id.driver_image).setOnClickListener(mClickListener);
		findViewById(R.id.help_image).setOnClickListener(mClickListener);
		findViewById(R.id.invite_image).setOnClickListener(mClickListener);
		findViewById(R.id.appoint_panel).setOnClickListener(mClickListener);
		findViewById(R.id.history_panel).setOnClickListener(mClickListener);
		findViewById(R.id.driver_panel).setOnClickListener(mClickListener);
		findViewById(R.id.help_panel).setOnClickListener(mClickListener);
		findViewById(R.id.invite_panel).setOnClickListener(mClickListener);
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each section has an image id and a panel id that fall through to the same layout;
			// appoint_image and appoint_panel also use this listener but reach the default case.
			switch (v.getId()) {
				case R.id.top_right:
					intoOrderEdit();
					break;
				case R.id.driver_panel:
				case R.id.driver_image:
					updateView(R.layout.view_freedriverlist, null);
					break;
				case R.id.history_panel:
				case R.id.history_image:
					updateView(R.layout.view_appointhistory, null);
					break;
				case R.id.help_panel:
				case R.id.help_image:
					updateView(R.layout.web_view, null);
					break;
				case R.id.invite_panel:
				case R.id.invite_image:
					updateView(R.layout.view_invateshare, null);
					break;
				default:
					break;
			}
		}
	};

	private void intoOrderEdit() {
		try {
			// A null or empty currentAddress means location has not produced an address yet, so a
			// toast says booking is not possible.
			if (currentAddress != null && !currentAddress.equals("")) {
				OrginalInfo originalInfo = new OrginalInfo(currentAddress, cityCode, 
						selectPoint.getLongitudeE6()/(1E6), selectPoint.getLatitudeE6()/(1E6));
				updateView(R.layout.view_editorder, originalInfo);
			} else {
				Toast.makeText(this, "定位尚未成功，不能进行预约", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Together these track the double-press exit: mClickNum counts back presses in the current
	 * window and mLastClickTime marks when that window opened.
	 */
	long mLastClickTime = System.currentTimeMillis();
	long mClickNum = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (mClickNum == 0) {
				mClickNum++;
				Toast.makeText(AppointmentActivity.this, "再按一次退出程序!", Toast.LENGTH_LONG).show();
				mLastClickTime = System.currentTimeMillis();
			} else {
				// A second press within 5000 ms closes every activity through the view adapter; a
				// slower one restarts the window with a fresh toast and time, as if it were the
				// first press.
				if (System.currentTimeMillis() - mLastClickTime < 5 * 1000) {
					mKzApplication.getViewAdapter().finishAll(AppointmentActivity.this);
					return true;
				} else {
					mClickNum = 1;
					Toast.makeText(AppointmentActivity.this, "再按一次退出程序!", Toast.LENGTH_LONG).show();
					mLastClickTime = System.currentTimeMillis();
				}
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void getData() {
		new Thread() {
			@Override
			public void run() {
				try {
					List<AppointmentOrderInfo> list = Database.getInstance(AppointmentActivity.this).getAppointmentInfo();
					// With no stored appointments nothing is sent and no message is posted.
					if (list.size() == 0) {
						return;
					}
					StringBuilder builder = new StringBuilder();
					String appointmentId = "";
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							builder.append(String.valueOf(list.get(i).getappointmentId()) + ",");
						}
						// Ids are joined with a trailing comma that the substring then drops, e.g.
						// ids 12 and 15 give "12,15," and then "12,15".
						appointmentId = builder.toString().substring(0, builder.length() - 1);
					}

					AppointmentListResult result = DataControlManager.getInstance().createDataControl(AppointmentActivity.this)
							.getCustomManager().custom_query_appointmentlist(SystemInfo.getInstance().getTelephone(), appointmentId);
					// The database is updated and the map refresh requested only when the call
					// succeeded with result code 0 and returned at least one appointment.
					if (result != null && result.result == 0 && result.getAppointmentList().size() > 0) {
						Database.getInstance(AppointmentActivity.this).updateAppointmentStatus(result.getAppointmentList());
						mHandler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
