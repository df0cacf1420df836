/*
 * Base map screen: onCreate prepares the application's map manager and layout, then initView wires
 * the map, location client, popup bubble, buttons and home watcher, and creates the search module
 * last. Location fixes update the my-location overlay, and the first one recenters the map and
 * asks for a reverse geocode. Map taps and the center button also request reverse geocodes. The
 * geocode callback stores the city code and address, hides the progress bar and shows the address
 * in a bubble at the point. Progress, message and dialog changes go through mHandler using codes 1
 * to 6. onDestroy stops the location client, home watcher and search module that initView started.
 */
package com.selvanor.kzdriverapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.selvanor.kzdriver.systempkg.GetPreference;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriver.trans.restpkg.globaldef.CityCode;
import com.selvanor.kzdriverapp.history.ViewInfo;

public class BMapBaseActivity extends Activity {
	protected KzApplication mKzApplication;

	protected MapView mMapView = null;
	protected TextView mapView_setcenter;
	protected MapController mMapController = null;
	protected TextView title;
	protected TextView right_button;
	protected TextView left_button;
	protected RelativeLayout location_progressbar; // 后台连接进度条
	protected ProgressBar progressBar1;
	protected TextView progressBar_message;
	protected View popView;
	protected LinearLayout popview_relativelayout;

	/**
	 * showProgressbar, closeProgressbar and netError equal the mHandler case numbers 1, 2 and 3
	 * that they select.
	 */
	protected int showProgressbar = 1;
	protected int closeProgressbar = 2;
	/**
	 * Handler case 2 checks this object's string form; no method in this class assigns it.
	 */
	protected Object baseClass;
	boolean isFrist = false;
	protected int netError = 3;
	ProgressDialog mConnectDialog;
	protected View telephoneAppoint;
	/**
	 * Set by map taps and by the first location fix to the point that was reverse-geocoded.
	 */
	protected GeoPoint selectPoint; // 当前选择的点
	protected GeoPoint currentPoint;// 当前的点
	public String currentAddress;
	/**
	 * Updated from both the location fix's city and the reverse-geocode result's city, each mapped
	 * through CityCode.getDescription.
	 */
	protected String cityCode = "";
	LocationClient mLocClient;
	LocationData locData = null;
	public MyLocationListenner myListener = new MyLocationListenner();
	locationOverlay myLocationOverlay = null;

	/**
	 * Both flags start true and are cleared by the first fix; nothing in this class sets either
	 * back to true.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	boolean isRequest = true;

	private int initCurrentZoom = 15;

	MKSearch mSearch; // 搜索模块

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null){
				return;
			}
			try {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				// 如果不显示定位精度圈，将accuracy赋值为0即可
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				// 更新定位数据
				myLocationOverlay.setData(locData);
				// 更新图层数据执行刷新后生效
				mMapView.refresh();
				// Degrees are scaled to integer microdegrees, for example latitude 39.915 becomes
				// 39915000.
				GeoPoint point = new GeoPoint(
						(int) (locData.latitude * 1e6),
						(int) (locData.longitude * 1e6));
				// Only the fix that arrives while a flag is still set recenters the map, starts a
				// reverse geocode and records the city and selected point.
				if (isRequest || isFirstLoc) {
					mMapController.animateTo(point);
					mSearch.reverseGeocode(point);
					isRequest = false;
					myLocationOverlay
							.setLocationMode(MyLocationOverlay.LocationMode.NORMAL);
					cityCode = CityCode.getDescription(location.getCity());
					selectPoint = point;
				}
				isFirstLoc = false;
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}

	}

	/**
	 * popView must already be added to mMapView with MapView.LayoutParams, as popView(String,
	 * GeoPoint) does, or the cast fails.
	 */
	public void showPopupWindow(GeoPoint pt) {
		MapView.LayoutParams geoLP = (MapView.LayoutParams) popView
				.getLayoutParams();
		geoLP.point = pt;
		mMapView.updateViewLayout(popView, geoLP);
		popView.setVisibility(View.VISIBLE);
		mMapView.invalidate();// 重绘地图
	}

	/**
	 * Uses the application's map manager, so onCreate must have initialized it first. The single
	 * listener reacts only to address results.
	 */
	private void initMKSerach() {
		// 初始化搜索模块，注册事件监听
		mSearch = new MKSearch();
		mSearch.init(mKzApplication.mBMapManager,
				new MKSearchListener() {
					@Override
					public void onGetAddrResult(MKAddrInfo res, int error) {
						// A nonzero error only shows a toast with the error number; the map and
						// stored address stay unchanged.
						if (error != 0) {
							String str = String.format("错误号：%d", error);
							Toast.makeText(BMapBaseActivity.this, str,
									Toast.LENGTH_LONG).show();
						} else {
							// On success the map moves to the result point whatever the result
							// type.
							mMapView.getController()
									.animateTo(res.geoPt);
							if (res.type == MKAddrInfo.MK_REVERSEGEOCODE) {
								String strInfo = res.strAddr;
								cityCode = CityCode.getDescription(res.addressComponents.city);
								currentAddress = strInfo;
								// The popup is shown only for a non-empty address, and the
								// progress bar is hidden at the same time.
								if (!strInfo.equals("")) {
									mHandler.sendEmptyMessage(closeProgressbar);
									popView(strInfo, res.geoPt);
								}
							}
						}
					}

					@Override
					public void onGetTransitRouteResult(
							MKTransitRouteResult res, int error) {
					}

					@Override
					public void onGetPoiResult(MKPoiResult res, int type,
							int error) {
					}

					@Override
					public void onGetDrivingRouteResult(
							MKDrivingRouteResult res, int error) {
					}

					@Override
					public void onGetWalkingRouteResult(
							MKWalkingRouteResult res, int error) {
					}

					@Override
					public void onGetBusDetailResult(MKBusLineResult result,
							int iError) {
					}

					@Override
					public void onGetSuggestionResult(MKSuggestionResult res,
							int arg1) {
					}

					@Override
					public void onGetPoiDetailSearchResult(int type, int error) {
					}

					@Override
					public void onGetShareUrlResult(MKShareUrlResult result,
							int type, int error) {

					}

				});
	}

	/**
	 * An address shorter than the 6-character prefix is shown whole.
	 */
	private void popView(String storeInfo, GeoPoint pt) {
		// For a longer address the first 6 characters are dropped, for example a 10-character
		// address shows only its last 4 characters.
		String address;
		// 去掉地址前缀
		address = storeInfo.length() < 6 ? storeInfo : storeInfo.substring(6);
		// The bubble is removed before it is added again below, so repeated results reuse one view
		// instead of stacking copies.
		if (popView != null) {
			mMapView.removeView(popView);
		}
		TextView textView_address = (TextView) popView
				.findViewById(R.id.map_bubbleTitle);
		TextView title_popview = (TextView) popView
				.findViewById(R.id.title_popview);

		// When the trimmed address is under 10 characters, the title view gets a fixed width of
		// 230; longer text leaves the width as it is.
		if (address.length() < 10) {
			ViewGroup.LayoutParams params = title_popview.getLayoutParams();
			params.width = 230;
			title_popview.setLayoutParams(params);
		}

		popview_relativelayout
				.setBackgroundResource(R.drawable.customer_info);
		textView_address.setText(address);
		// 将popView 存放到mapview中
		mMapView.addView(popView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, pt,
				MapView.LayoutParams.BOTTOM_CENTER));
		// 隐藏popView
		popView.setVisibility(View.GONE);
		// 设置显示
		showPopupWindow(pt);

	}

	/**
	 * dispatchTap returns true, so taps on the location marker are consumed without any further
	 * action.
	 */
	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			return true;
		}
	}

	/**
	 * Called from onCreate after mKzApplication is set; map, location and handler setup must
	 * precede initMKSerach, which runs last.
	 */
	protected void initView() {
		mKzApplication.getViewAdapter().addContext(this);
		mMapView = (MapView) findViewById(R.id.map_mapView);
		mMapView.regMapTouchListner(new MKMapTouchListener() {

			@Override
			public void onMapClick(GeoPoint arg0) {
				// A tap records the point and starts a reverse geocode; the result then shows the
				// address bubble there.
				selectPoint = arg0;
				mSearch.reverseGeocode(arg0);
			}

			@Override
			public void onMapDoubleClick(GeoPoint arg0) {

			}

			@Override
			public void onMapLongClick(GeoPoint arg0) {

			}

		});

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar_message = (TextView) findViewById(R.id.progressBar_message);

		popView = getLayoutInflater().inflate(R.layout.popview, null);
		popview_relativelayout = (LinearLayout) popView
				.findViewById(R.id.popview_relativelayout);
		isFrist = true;

		mMapView.setBuiltInZoomControls(false);
		mMapController = mMapView.getController();
		// 设置地图是否响应点击
		mMapController.enableClick(true);
		mKzApplication.setIsGoHome(false);
		// 第一次加载地图的时候根据是否有运营中心信息设置中心点，否则则默认。
		if (initPoint() != null) {
			mMapController.setCenter(initPoint());
		}
		// 设置地图zoom级别
		mMapController.setZoom(initCurrentZoom);

		// 初始化百度地图定位
		mLocClient = new LocationClient(this);
		// locData and the listener exist before start, because the listener writes into locData on
		// every fix.
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");// 返回的定位结果包含地址信息
		// With a 10000 ms scan span the client keeps delivering fixes about every 10 seconds until
		// onDestroy stops it.
		option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
		mLocClient.setLocOption(option);
		mLocClient.start();

		mapView_setcenter = (TextView) findViewById(R.id.mapView_setcenter);
		mapView_setcenter.setOnClickListener(onclick);

		myLocationOverlay = new locationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		myLocationOverlay.enableCompass();

		mMapView.getOverlays().add(myLocationOverlay);
		mMapView.refresh();

		title = (TextView) findViewById(R.id.textview_title);
		right_button = (TextView) findViewById(R.id.top_right);
		left_button = (TextView) findViewById(R.id.top_left);
		left_button.setOnClickListener(onclick);
		left_button.setText("登录");
		location_progressbar = (RelativeLayout) findViewById(R.id.linearlayout_progressbar);

		telephoneAppoint = findViewById(R.id.call);
		telephoneAppoint.setOnClickListener(onclick);
		mKzApplication.mViewAdapter.clear();
		// The progress bar shows until a reverse-geocode result closes it.
		mHandler.sendEmptyMessage(showProgressbar);

		homeWatcher =  new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener()
		{
			@Override
			public void onHomePressed()
			{
				// Pressing home records the fact in the application, and initView resets it to
				// false on every start.
				mKzApplication.setIsGoHome(true);
			}

			@Override
			public void onHomeLongPressed()
			{
			}
		});
		homeWatcher.startWatch();
		initMKSerach();
	}
    HomeWatcher homeWatcher;
	/**
	 * One listener is shared by the login button, the center button and the call view, told apart
	 * by view id.
	 */
	protected View.OnClickListener onclick = new View.OnClickListener() {
		@Override
		public void onClick(View button) {
			switch (button.getId()) {
			case R.id.top_left: // 登录
				updateView(R.layout.view_login, null);
				break;
			case R.id.mapView_setcenter:
				// The point is rebuilt from the last fix in microdegrees; before any fix locData
				// is zero, so the map centers on (0, 0). It also resets the zoom and refreshes the
				// bubble through a reverse geocode.
				if (mMapController != null && locData != null) {
					double lat = locData.latitude * 1E6;
					double lont = locData.longitude * 1E6;
					currentPoint = new GeoPoint((int) (lat), (int) (lont));
					mSearch.reverseGeocode(currentPoint);
					mMapController.setCenter(currentPoint);
					mMapController.setZoom(initCurrentZoom);
				}
				break;
			case R.id.call: // 打电话
				callTelephoneAppiont();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Runs on the main thread, so other threads and listeners change views by sending codes here:
	 * 1 shows and 2 hides the progress bar, 3 shows a network message, 4 shows a toast, 5 opens
	 * and 6 closes a progress dialog.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 显示进度条
				location_progressbar.setVisibility(View.VISIBLE);
				break;
			case 2:
				// Screens whose baseClass string contains CheckDriverActivity keep the progress
				// bar visible.
				if (!baseClass.toString().contains("CheckDriverActivity")) {
					location_progressbar.setVisibility(View.GONE);
				}
				break;
			case 3: // 提示用户网络状况
				if (mConnectDialog != null) {
					mConnectDialog.dismiss();
				}
				// The bar area stays visible but its spinner is hidden, so the area shows only the
				// message text from msg.obj.
				location_progressbar.setVisibility(View.VISIBLE);
				progressBar1.setVisibility(View.GONE);
				progressBar_message.setText(String.valueOf(msg.obj));
				break;
			case 4: {
				Toast.makeText(BMapBaseActivity.this, String.valueOf(msg.obj),
						Toast.LENGTH_SHORT).show();
				break;
			}

			case 5: {
				// Each code 5 creates a new dialog and keeps only the newest in mConnectDialog;
				// codes 3 and 6 dismiss that one.
				mConnectDialog = new ProgressDialog(BMapBaseActivity.this,
						String.valueOf(msg.obj));
				mConnectDialog.show();
				break;
			}
			case 6: {
				if (mConnectDialog != null) {
					mConnectDialog.dismiss();
				}
				break;
			}

			default:
				break;
			}
		};
	};

	/**
	 * Returns null when either stored value is empty. Otherwise both strings are parsed as doubles
	 * and truncated straight to int, so they must already be in GeoPoint's integer units. A
	 * non-numeric value throws NumberFormatException.
	 */
	private GeoPoint initPoint() {
		GeoPoint point = null;
		String lat = GetPreference.getLatitude(mKzApplication);
		String lont = GetPreference.getLontitude(mKzApplication);
		if (lat.equals("") || lont.equals("")) {
			point = null;
		} else {
			double latD = Double.parseDouble(lat);
			double longD = Double.parseDouble(lont);
			point = new GeoPoint((int) (latD), (int) (longD));
		}
		return point;
	}

	/**
	 * Stores the target layout and object in the view adapter, then opens KzdriverappActivity,
	 * which displays it, and finishes this screen.
	 */
	protected void updateView(int layout, Object obj) {
		mKzApplication.mViewAdapter.mCurrentViewInfo = new ViewInfo(layout,
				obj, KzdriverappActivity.class);
		Intent intent = new Intent(BMapBaseActivity.this,
				KzdriverappActivity.class);
		BMapBaseActivity.this.startActivity(intent);
		overridePendingTransition(R.anim.fade, R.anim.hole);
		finish();
	}

	/**
	 * Opens the dialer with the service number filled in; the user still has to place the call.
	 */
	private void callTelephoneAppiont() {
		String serviceCall = SystemInfo.getInstance().getServicePhone();
		Intent intent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + serviceCall));
		startActivity(intent);
	}

	protected void showView(Context context) {

	}

	/**
	 * Every startActivity call from this activity, including the dialer and updateView, goes
	 * through startActivityForResult with request code 0, and onActivityResult ignores the
	 * results.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// 获取Application引用
		mKzApplication = (KzApplication) getApplication();
		mKzApplication.initBMapManager();
		// The application's map manager is set up before setContentView and initView, which use it
		// through the map view and the search module.
		mKzApplication.init(new MyGeneralListener());
		UpgradeApp.mApplication = this;
		setContentView(R.layout.view_appointdriveractivity);
		initView();
	}

	@Override
	protected void onPause() {
		// The map view is paused and resumed along with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		// Location updates and the home watcher started in initView end with the activity.
		mLocClient.stop();
		homeWatcher.stopWatch();
		mSearch.destory();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed and handled by the view adapter's goback instead of the
			// default finish.
			mKzApplication.getViewAdapter().goback();
			result = true;

		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			// Home closes every screen the view adapter tracks, then still runs the default
			// handling.
			mKzApplication.getViewAdapter().finishAll(this);
			result = super.onKeyDown(keyCode, event);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves and restores its own state along with the activity's.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	// 创建选项菜单
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return mKzApplication.getViewAdapter().onCreateOptionsMenu(menu, this);
	}

	// 选择选项菜单
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return mKzApplication.getViewAdapter().onOptionsItemSelected(item, this);
	}

	static int initmapcounter = 0;

	// 常用事件监听，用来处理通常的网络错误，授权验证错误等
	class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// 2: 网络连接错误
			if (iError == 2
					&& mHandler != null) {
				Message msg = new Message();
				msg.what = netError;
				msg.obj = "您的网络出错啦！";
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// 300: 授权Key错误
			if (iError == 300) {
				Toast.makeText(
						KzApplication.getInstance()
								.getApplicationContext(),
						"请在BMapApiDemoApp.java文件输入正确的授权Key！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
