/*
 * Runs the order form for booking drivers in advance. displayView fills the rows from the last
 * saved appointment and from the start location it is given. Each row is edited through a small
 * dialog or through the address activity, and the order is submitted on a worker thread. Field
 * values live only in labelled text views such as "手机号 : " plus the number, so reading a value
 * means stripping the label with substring and trim. Worker threads report back through myHandler
 * message codes 1 to 7, and a 60-second countdown driven by handler and runnable throttles
 * verification-code requests.
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.AppointmentStatus;
import com.selvanor.kzdriver.trans.result.GetCheckCodeResult;
import com.selvanor.kzdriver.trans.result.custom.AppointmentResult;
import com.selvanor.kzdriver.trans.result.info.AppointmentOrderInfo;
import com.selvanor.kzdriver.trans.result.info.CouponInfo;
import com.selvanor.kzdriver.trans.result.info.DestinationInfo;
import com.selvanor.kzdriver.trans.result.info.OrginalInfo;
import com.selvanor.kzdriverapp.BaseView;
import com.selvanor.kzdriverapp.Driver.CheckDriverActivity;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.ProgressDialog;
import com.selvanor.kzdriverapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditOrderInfoView extends BaseView {

	TextView back_button;
	TextView submit_button;
	TextView button_getcheckcode;
	TextView time_textview;
	TextView drivercount_textview;
	TextView userName_textview;
	TextView checkCode_textView;
	TextView targetaddress_textview;
	TextView telephone_textview;
	TextView startAddress_textView;
	
	Dialog dialog, dialogTime;

	
	/**
	 * Verification code returned by a successful code request; displayView resets it to a single
	 * space.
	 */
	String checkCode = "";
	/**
	 * Coupon returned with the verification code; when it is non-null, message 6 shows its value
	 * and checks the coupon box.
	 */
	CouponInfo couponInfo = null;
	/**
	 * Both address labels are six characters long, so substring(5) followed by trim recovers the
	 * address typed after them.
	 */
	String startAddressStr = "出发地 : ";
	String targetAddressStr = "目的地 : ";
	/**
	 * Seconds left in the code-request countdown; runnable counts it down from 60 and sets it back
	 * to 60 when it reaches 0.
	 */
	protected int recLen = 60;
	/**
	 * False while the countdown runs, which stops the code button from sending another request.
	 */
	boolean isSubmit = true;
	/**
	 * Runs the countdown ticks, including the first tick that getCheckCode posts from its worker
	 * thread.
	 */
	Handler handler = new Handler();
	TextView couponInfo_textview;
	CheckBox isCoupon;
	/**
	 * Start location handed to displayView; submitOrderInfo updates its address and coordinates
	 * and sends it with the order.
	 */
	OrginalInfo mOrginalInfo;
	/**
	 * Last start address picked in the address activity; it stays null until a start address is
	 * chosen there.
	 */
	AddressInfo addressInfo;
	
	View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View button) {

			switch (button.getId()) {
			case R.id.top_right:
				// Submitting stops the countdown first, so no tick rewrites the code button while
				// the confirm dialog and the upload run.
				if (checkOrderInfo()){
					handler.removeCallbacks(runnable);
					showDialog();
				}

				break;
			case R.id.top_left:
				
				updateView(AppointmentActivity.class);
				break;
				
			case R.id.button_getcheckcode:
				// A trimmed label that ends in its colon means no number has been entered yet.
				if(telephone_textview.getText().toString().trim().endsWith(":")){
					showToast("请输入手机号码");
					break;
				}
				if (isSubmit) {
					// substring(5) stops at the space after the six-character phone label, and
					// trim then removes that space.
					getCheckCode(telephone_textview.getText().toString().substring(5).trim());
				}

				break;
			}

		}
	};
	/**
	 * Each row opens its own editor, and the start and target rows pass their current address with
	 * the label removed. The coupon checkbox and the check-code text also get this listener, but
	 * no case matches their ids, so nothing runs for them here.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.startaddress_relativelayout:
				EditAddress(true,startAddress_textView.getText().toString().substring(5));
				break;
			case R.id.order_drivercount_relativerlayout:
				editDriverCount();
				break;
			case R.id.telephone_relativelayout:
				editTelephone();
				break;
			case R.id.starttime_relativelayout:
				showTimeDialogPicker();
				break;
			case R.id.username_relativelayout:
				editUserName();
				break;
			case R.id.targetaddress_relativelayout:
				EditAddress(false,targetaddress_textview.getText().toString().substring(5));
				break;
			}
		}
	};
	/**
	 * Each tick reposts itself one second later before it checks recLen, so at zero that repost
	 * has to be removed again. A request at 60 shows (59) after the first tick and re-enables the
	 * button on the sixtieth tick.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			recLen--;
			handler.postDelayed(this, 1000);
			if (recLen == 0) {
				isSubmit = true;
				recLen = 60;
				handler.removeCallbacks(runnable);
				button_getcheckcode.setText("点击获取验证码");
			} else {
				isSubmit = false;
				button_getcheckcode.setText("请等待60秒(" + recLen + ")...");
			}

		}
	};

	/**
	 * Asks for the verification code on a number keypad and writes it into the check-code row; a
	 * blank entry only shows a toast and leaves the row as it was.
	 */
	private void editCheckCode() {
		final EditText editText = new EditText(mDriverappActivity.getContext());
		editText.setSingleLine(true);
		editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(mDriverappActivity.getContext()).setTitle("请输入校验码")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String checkGetCode = editText.getText().toString().trim();
						if (checkGetCode.equals("")) {
							Toast.makeText(mDriverappActivity.getContext(), "请输入校验码", Toast.LENGTH_SHORT).show();
						} else {
							checkCode_textView.setText("校验码 : " + checkGetCode);
						}
					}
				}).setNegativeButton("取消", null).show();

	}

	/**
	 * Driver count kept as text; submitOrderInfo parses it to size the destination array and to
	 * send as the order's driver count.
	 */
	String driverCount = "1";

	private void editDriverCount() {
		final EditText editText = new EditText(mDriverappActivity.getContext());
		editText.setText(drivercount_textview.getText().toString()
				.substring(6, drivercount_textview.getText().length() - 1).trim());
		// DigitsKeyListener(false, true) accepts digits and a decimal point but no sign, which is
		// why the confirm handler rejects any '.' first.
		editText.setKeyListener(new DigitsKeyListener(false, true));
		editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(mDriverappActivity.getContext()).setTitle("请输入司机人数")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String driverCountStr = editText.getText().toString().trim();
						// Checks run in order: a decimal point, then blank or non-positive, then
						// more than 10. Only counts from 1 to 10 are stored, so entering 12 keeps
						// the old count and shows a toast.
						if (driverCountStr.contains(".")) {
							Toast.makeText(mDriverappActivity.getContext(), "格式有误", Toast.LENGTH_SHORT).show();
						} else if (driverCountStr.equals("") || driverCountStr.contains(".")
								|| Integer.parseInt(driverCountStr.trim()) <= 0) {
							Toast.makeText(mDriverappActivity.getContext(), "请输入司机人数", Toast.LENGTH_SHORT).show();
						} else {
							if (Integer.parseInt(driverCountStr.trim()) > 10) {
								Toast.makeText(mDriverappActivity.getContext(), "司机人数不能超过10 人", Toast.LENGTH_SHORT)
										.show();
							} else {
								driverCount = driverCountStr;
								drivercount_textview.setText("司机人数 : " + driverCountStr + "人");
							}

						}
					}
				}).setNegativeButton("取消", null).show();

	}

	/**
	 * Prefills the dialog with the current number and replaces the row only when the entry passes
	 * checkphonecode; blank and malformed entries each get their own toast.
	 */
	private void editTelephone() {
		final EditText editText = new EditText(mDriverappActivity.getContext());
		editText.setText(telephone_textview.getText().toString().substring(5).trim());
		editText.setKeyListener(new DigitsKeyListener(false, true));
		editText.setSingleLine(true);
		editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(mDriverappActivity.getContext()).setTitle("请输入手机号")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String telephone = editText.getText().toString();
						if (!telephone.equals("")) {
							if (checkphonecode(telephone)) {
								telephone_textview.setText("手机号 : " + telephone);
							} else {
								Toast.makeText(mDriverappActivity.getContext(), "手机号码格式有误", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(mDriverappActivity.getContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
						}

					}
				}).setNegativeButton("取消", null).show();

	}

	/**
	 * Accepts exactly eleven digits starting with 1, because matches() must cover the whole
	 * string. A "1" followed by ten digits passes, while ten digits in total or a leading + fails.
	 */
	public boolean checkphonecode(String phone) {
		Pattern pattern = Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * Any non-empty text is accepted as the contact name; it is not trimmed here, but
	 * submitOrderInfo trims it before sending.
	 */
	private void editUserName() {
		final EditText editText = new EditText(mDriverappActivity.getContext());
		editText.setText(userName_textview.getText().toString().substring(5));
		editText.setSingleLine(true);
		new AlertDialog.Builder(mDriverappActivity.getContext()).setTitle("请输入联系人")
				.setIcon(android.R.drawable.ic_dialog_info).setView(editText)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String contactName = editText.getText().toString();
						if (!contactName.equals("")) {
							userName_textview.setText("联系人 : " + contactName);
						} else {
							Toast.makeText(mDriverappActivity.getContext(), "请输入联系人", Toast.LENGTH_SHORT).show();
						}

					}
				}).setNegativeButton("取消", null).show();

	}

	private void showTimeDialogPicker() {
		DateAndTimePicker picker = new DateAndTimePicker(0, mDriverappActivity, new DateAndTimePicker.PickListener() {

			@Override
			public void onPick(int position, Date pickedTime) {
				try {
					Calendar now = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// latest allowed departure: 12 hours from now
					Calendar latest = Calendar.getInstance();
					latest.setTime(Calendar.getInstance().getTime());
					latest.add(Calendar.HOUR_OF_DAY, 12);
					// picked time with a 2 minute tolerance
					Calendar picked = Calendar.getInstance();
					picked.setTime(pickedTime);
					picked.add(Calendar.MINUTE, 2);
					// A pick is accepted when it is at most 2 minutes in the past and no later
					// than 12 hours ahead. With now at 10:00, 9:57 is rejected through message 5,
					// while 9:59 and 22:00 are accepted.
					if (picked.getTime().compareTo(now.getTime()) >= 0 && latest.getTime().compareTo(pickedTime) >= 0) {
						Calendar soonest = Calendar.getInstance();
						soonest.setTime(Calendar.getInstance().getTime());
						soonest.add(Calendar.MINUTE, 20);
						Date departTime;
						// A pick whose time plus the 2-minute tolerance falls before now plus 20
						// minutes is moved 20 minutes later. At 10:00, a pick of 10:05 becomes
						// 10:25, while 10:30 stays as chosen.
						if (picked.getTime().compareTo(soonest.getTime()) < 0) {
							Calendar shifted = Calendar.getInstance();
							shifted.setTime(pickedTime);
							shifted.add(Calendar.MINUTE, 20);
							departTime = shifted.getTime();
						} else {
							departTime = pickedTime;
						}
						time_textview.setText("出发时间 : " + sdf.format(departTime));
						if (dialogTime != null) {
							dialogTime.dismiss();
						}
					} else {
						myHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		picker.show();
	}

	private void showToast(String text) {
		Toast.makeText(mDriverappActivity.getContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Progress dialog that message 1 shows and message 2 drops, so the next submit builds a fresh
	 * one.
	 */
	ProgressDialog connectDialog = null;

	/**
	 * Called from the confirm dialog. Message 1 shows the progress dialog before the worker
	 * starts, and the worker sends 2 to hide it once the server call returns, then 3 on success or
	 * 4 on failure.
	 */
	private void submitOrderInfo() {
		myHandler.sendEmptyMessage(1);

		new Thread() {

			@Override
			public void run() {
				// Values are read back from the labelled rows: the six-character labels are cut
				// with substring(5), the seven-character time label with substring(6), and the
				// results are trimmed.
				String targetAddress = targetaddress_textview.getText().toString().substring(5).trim();
				String startAddress = startAddress_textView.getText().toString().substring(5).trim();
				// Coordinates are copied from addressInfo only when the start text differs from
				// the stored address and both coordinates are non-empty; otherwise the location
				// that was passed in keeps its own.
				if(!mOrginalInfo.getAddress().equals(startAddress)){
					if(!addressInfo.getAddressLat().equals("") && !addressInfo.getAddresslon().equals("")){
						mOrginalInfo.setLatitude(Double.parseDouble(addressInfo.getAddressLat()));
						mOrginalInfo.setCityCode(addressInfo.getCityCode());
						mOrginalInfo.setLongitude(Double.parseDouble(addressInfo.getAddresslon()));
					}
				}
				mOrginalInfo.setAddress(startAddress);
				
				
				String telephone = telephone_textview.getText().toString().substring(5).trim();
				String name = userName_textview.getText().toString().substring(5).trim();
				SystemInfo.getInstance().setTelephone(telephone);
				// One DestinationInfo is built per driver, each with the same target, contact and
				// zero coordinates, so a count of 3 sends three identical entries.
				DestinationInfo[] destinationInfo = new DestinationInfo[Integer.parseInt(driverCount)];
				for (int i = 0; i < destinationInfo.length; i++)
					destinationInfo[i] = new DestinationInfo(targetAddress, 0.0, 0.0, name, telephone);
				String timeStr = time_textview.getText().toString().substring(6).trim();
				// The server receives the coupon choice as the string "on" or "off".
				String isCouponStr;
				if (isCoupon.isChecked())
					isCouponStr = "on";
				else
					isCouponStr = "off";

				AppointmentResult result = DataControlManager.getInstance()
						.createDataControl(mDriverappActivity.getContext())
						.getCustomManager().custom_appoint(telephone, timeStr, Integer.parseInt(driverCount),mOrginalInfo,isCouponStr,
								destinationInfo);

				myHandler.sendEmptyMessage(2);
				// A result of 0 means success. Only then is the order saved locally as unassigned,
				// with the current date from SystemInfo, and the phone number is kept for the next
				// order.
				if (result.result == 0) {

					SystemInfo.getInstance().setTelephone(telephone);
					Database.getInstance(mDriverappActivity.getContext()).saveAppointmentInfo(
							result.getAppointmentId(), mOrginalInfo.getAddress(),
							targetAddress, timeStr, SystemInfo.getInstance().getDateEN(), telephone,
							driverCount, name, String.valueOf(AppointmentStatus.unassigned),String.valueOf(mOrginalInfo.getLongitude()),String.valueOf(mOrginalInfo.getLatitude()));
					myHandler.sendEmptyMessage(3);
				} else {
					myHandler.sendEmptyMessage(4);
				}
			}
		}.start();
	}

	/**
	 * Message codes sent by the worker threads: 1 and 2 show and hide the progress dialog, 3 and 4
	 * report the submit result, 5 rejects a picked time, and 6 and 7 report the code request.
	 * Toasts, dialogs and navigation run on the thread that created this handler rather than on
	 * the worker.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				if (connectDialog == null)
					connectDialog = new ProgressDialog(mDriverappActivity.getContext(), "正在提交订单...");
				connectDialog.show();
				break;
			case 2:
				if (connectDialog != null) {
					connectDialog.dismiss();

					connectDialog = null;
				}
				break;
			case 3:
				Toast.makeText(mDriverappActivity.getContext(), "订单提交成功", Toast.LENGTH_SHORT).show();
				// Success leaves this screen through updateView, which also stops the countdown.
				updateView(CheckDriverActivity.class);
				break;
			case 4:
				Toast.makeText(mDriverappActivity.getContext(), "订单提交失败", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(mDriverappActivity.getContext(), "订单时间有误", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				// The coupon row appears, already checked, only when the code reply carried a
				// coupon.
				if (couponInfo != null) {
					couponInfo_textview.setText("优惠卷金额：" + couponInfo.getValue() + "元");
					isCoupon.setVisibility(View.VISIBLE);
					isCoupon.setChecked(true);
				}
				showToast("验证码已发送");
				break;
			case 7:
				showToast("验证码发送失败,请重试");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requests a code for the phone number on a worker thread. On success it posts the countdown's
	 * first tick for one second later, which blocks new requests until the countdown ends, and
	 * stores the code and any coupon before message 6 updates the screen. On failure it sends 7,
	 * and the button stays usable.
	 */
	private void getCheckCode(final String phone) {
		new Thread() {

			@Override
			public void run() {

				GetCheckCodeResult result = DataControlManager.getInstance()
						.createDataControl(mDriverappActivity.getContext()).getCustomManager()
						.getAppointmentCheckCode(phone);
				if (result.result == 0) {
					handler.postDelayed(runnable, 1000);
					checkCode = result.getCode();
					couponInfo = result.getCouponInfo();
					myHandler.sendEmptyMessage(6);
				} else
					myHandler.sendEmptyMessage(7);
			}
		}.start();

	}

	@Override
	public void onKeydown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			updateView(AppointmentActivity.class);
		}
	}
	/**
	 * Stops the countdown before going on to the given activity (AppointmentActivity, or
	 * CheckDriverActivity after a booking) and finishing, so no tick touches this screen
	 * afterwards. recLen is set to -1 so a pending tick cannot reach 0 and reset it.
	 */
	private void updateView(Class<?> next) {
		handler.removeCallbacks(runnable);
		recLen = -1;
		Intent intent = new Intent();
		intent.setClass(mDriverappActivity.getContext(), next);
		mDriverappActivity.getContext().startActivity(intent);
		mDriverappActivity.overridePendingTransition(R.anim.fade, R.anim.hole);
		mDriverappActivity.finish();
	}
	@Override
	public void displayView(IKzdriverappActivity activity, Object paramObject) {
		isSubmit = true;
		((TextView) mDriverappActivity.findViewById(R.id.textview_title)).setText("填写订单");

		checkCode = " ";
		recLen = 60;
		back_button = (TextView) mDriverappActivity.findViewById(R.id.top_left);
		back_button.setText("返回");
		back_button.setOnClickListener(buttonListener);
		submit_button = (TextView) mDriverappActivity.findViewById(R.id.top_right);
		submit_button.setText("提交");
		submit_button.setOnClickListener(buttonListener);
		button_getcheckcode = (TextView) mDriverappActivity.findViewById(R.id.button_getcheckcode);
		button_getcheckcode.setVisibility(View.GONE);
		button_getcheckcode.setOnClickListener(buttonListener);
		couponInfo_textview = (TextView) mDriverappActivity.findViewById(R.id.favorable_tv);
		isCoupon = (CheckBox) mDriverappActivity.findViewById(R.id.favorable_checkbox);
		isCoupon.setOnClickListener(onClick);
		// The coupon box stays invisible and unchecked until a code reply brings a coupon, so
		// orders default to coupon "off".
		isCoupon.setVisibility(View.INVISIBLE);
		isCoupon.setChecked(false);

		RelativeLayout order_drivercount_relativerlayout = (RelativeLayout) mDriverappActivity
				.findViewById(R.id.order_drivercount_relativerlayout);
		order_drivercount_relativerlayout.setOnClickListener(onClick);
		RelativeLayout starttime_relativelayout = (RelativeLayout) mDriverappActivity
				.findViewById(R.id.starttime_relativelayout);
		starttime_relativelayout.setOnClickListener(onClick);
		RelativeLayout telephone_relativelayout = (RelativeLayout) mDriverappActivity
				.findViewById(R.id.telephone_relativelayout);
		telephone_relativelayout.setOnClickListener(onClick);
		RelativeLayout username_relativelayout = (RelativeLayout) mDriverappActivity
				.findViewById(R.id.username_relativelayout);
		username_relativelayout.setOnClickListener(onClick);
		RelativeLayout startaddress_relativelayout = (RelativeLayout) mDriverappActivity
				.findViewById(R.id.startaddress_relativelayout);
		startaddress_relativelayout.setOnClickListener(onClick);

		RelativeLayout targetaddress_relativelayout = (RelativeLayout) mDriverappActivity
				.findViewById(R.id.targetaddress_relativelayout);
		targetaddress_relativelayout.setOnClickListener(onClick);
		AppointmentOrderInfo lastAppointment = Database.getInstance(mDriverappActivity.getContext())
				.getAppointmentInfoLast();

		time_textview = (TextView) mDriverappActivity.findViewById(R.id.time_textview);
		time_textview.setText("出发时间 : " + getDefaultDepartureTime());
		drivercount_textview = (TextView) mDriverappActivity.findViewById(R.id.drivercount_textview);
		checkCode_textView = (TextView) mDriverappActivity.findViewById(R.id.checkcode_textview);
		checkCode_textView.setVisibility(View.GONE);
		checkCode_textView.setOnClickListener(onClick);
		startAddress_textView = (TextView) mDriverappActivity.findViewById(R.id.address_textview);
		startAddress_textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		userName_textview = (TextView) mDriverappActivity.findViewById(R.id.name_textview);
		telephone_textview = (TextView) mDriverappActivity.findViewById(R.id.telephone_textview);
		targetaddress_textview = (TextView) mDriverappActivity.findViewById(R.id.targetaddress_textview);
		targetaddress_textview.setMovementMethod(ScrollingMovementMethod.getInstance());
		mOrginalInfo = (OrginalInfo) paramObject;
		// Driver count, contact, phone and destination come from the most recent saved appointment
		// when there is one; otherwise these rows are left as they are.
		if (lastAppointment != null) {
			drivercount_textview.setText("司机人数 : " + lastAppointment.getdriverCount() + " 人");
			driverCount = lastAppointment.getdriverCount();
			userName_textview.setText("联系人 : " + lastAppointment.getcontactName());
			telephone_textview.setText("手机号 : " + lastAppointment.getcontactPhone());
			targetaddress_textview.setText("目的地 : " + lastAppointment.getappointEndAddress());
		}
		if (!mOrginalInfo.getAddress().equals("")) {
			startAddress_textView.setText(startAddressStr + mOrginalInfo.getAddress());
		}
		// This runs after the last-appointment fill, so a phone number stored in SystemInfo
		// replaces the saved one.
		if (!SystemInfo.getInstance().getTelephone().equals("")) {
			telephone_textview.setText("手机号 : " + SystemInfo.getInstance().getTelephone());
		}

	}
	/**
	 * @函数功能: 弹出AlertDialog的方法
	 */
	private void showDialog() {

		// 创建一个AlertDialog.Builder的对象
		AlertDialog.Builder builder = new AlertDialog.Builder(mDriverappActivity.getContext());
		// 设置参数
		builder
				// 设置消息和标题
				.setMessage("确认提交订单吗？").setTitle("提示")
				// 设置阳性按钮
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming starts the upload and closes the dialog; the form stays on
						// screen until message 3 moves to the next activity.
						submitOrderInfo();
						dialog.dismiss();
					}
				})
				// 设置反性按钮
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// 创建AlertDialog
		AlertDialog alertDialog = builder.create();
		// 显示
		alertDialog.show();
	}
	/**
	 * Checks start address, driver count, time and phone in that order, stopping at the first row
	 * whose trimmed text still ends in its label's colon, so only one toast shows. Contact and
	 * destination are not checked here.
	 */
	private boolean checkOrderInfo() {
		if (startAddress_textView.getText().toString().trim().endsWith(":")) {
			showToast("请选择出发地");
			return false;

		} else if (drivercount_textview.getText().toString().trim().endsWith(":")) {
			showToast("请输入代驾员人数");
			return false;

		} else if (time_textview.getText().toString().trim().endsWith(":")) {
			showToast("请选择出发时间");
			return false;

		} else if (telephone_textview.getText().toString().trim().endsWith(":")) {
			showToast("请输入电话号码");
			return false;

		}
		return true;
	}
	private String getDefaultDepartureTime() {
		// 新建一个Calendar实例并赋值为当前时间
		Calendar c = Calendar.getInstance();
		// 当前时间往后推20分钟
		int minute = c.get(Calendar.MINUTE);
		// A MINUTE value above 59 rolls into the next hour because Calendar is lenient by default,
		// so 10:50 gives 11:10. The trailing space in the pattern is removed by trim on submit.
		c.set(Calendar.MINUTE, minute + 20);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm ");
		return format.format(c.getTime());
	}
	
	/**
	 * Opens the address editor with request code 1, passing isTo (true for the start row) and the
	 * current address; the pick comes back through onActivityResult.
	 */
	private void EditAddress(boolean isTo,String address){
		Intent intent = new Intent(this.mDriverappActivity.getContext(),EditAddressActivity.class);
		intent.putExtra("isTo", isTo);
		intent.putExtra("address", address);
        mDriverappActivity.startActivityForResult(intent, 1);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			  Intent data) {
	  // Only result code 1 for request 1 is handled. When isTo is true, the pick becomes the start
	  // address and addressInfo keeps it for submitOrderInfo; longitude is copied whenever it is
	  // present, while city code is copied together with latitude. When isTo is false, only the
	  // target text changes.
	  if(resultCode ==1)
	  switch (requestCode) {
	  case 1:
	   if(data.getExtras().get("isTo")!=null){
	    // isTo is read back as text and parsed, so any value other than "true", ignoring case,
	    // updates the target row.
	    boolean isTo = Boolean.valueOf(data.getExtras().get("isTo").toString());
	    if(isTo){
	     addressInfo = data.getParcelableExtra("address");
	     startAddress_textView.setText(startAddressStr+ addressInfo.getAddress());
	     if(addressInfo.getAddresslon()!=null&&!"".equals(addressInfo.getAddresslon()))
	     mOrginalInfo.setLongitude(Double.parseDouble(addressInfo.getAddresslon()));
	     if(addressInfo.getAddressLat()!=null&&!"".equals(addressInfo.getAddressLat())) {
	      mOrginalInfo.setCityCode(addressInfo.getCityCode());
	      mOrginalInfo.setLatitude(Double.parseDouble(addressInfo.getAddressLat()));
	     }
	    }else{
	     targetaddress_textview.setText(targetAddressStr+ ((AddressInfo) data.getParcelableExtra("address")).getAddress());
	    }
	   }
	   break;

	  default:
	   break;
	  }
	 }

}
