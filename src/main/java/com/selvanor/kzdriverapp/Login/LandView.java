/*
 * Drives the login screen: displayView labels the title bar, wires the invite, back,
 * find-password, register and login controls, and pre-fills the phone and password fields from
 * saved preferences. Pressing login runs land, which checks the inputs on the UI thread and then
 * logs in on a background thread. Land reports each stage and outcome by posting numeric message
 * codes through the base view's sendMessage and sendEmptyMessage. On success it records the phone,
 * encoded password and login flag in the shared SystemInfo singleton and writes the
 * remember-password and auto-login choices to preferences. The other callbacks are left empty.
 */
package com.selvanor.kzdriverapp.Login;

import android.content.Intent;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.EncrptAlgorithm;
import com.selvanor.kzdriver.systempkg.GetPreference;
import com.selvanor.kzdriver.systempkg.PreferenceConstant;
import com.selvanor.kzdriver.systempkg.SysSetupUtils;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

/**
 * The widget fields are bound only in displayView, so land and every listener depend on
 * displayView having run first.
 */
public class LandView extends LandBaseView {
	Button button_login ;
	EditText userAccount;
	EditText userPassword;
	KZCheckBox rememberpassword_checkBox;
	KZCheckBox autoLogin_checkBox;
	TextView textView_findpassword;
	TextView textView_userregirst;
	@Override
	public void displayView(final IKzdriverappActivity owner, Object arg) {
		// The top-right bar button opens the customer-invite layout through the activity's view
		// adapter.
		TextView top_button = (TextView) owner.findViewById(R.id.top_right);
		top_button.setText("邀请");
		top_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				driverappActivity.getViewAdapter().updateView(R.layout.invite_customer_layout, null);
			}
		});
		TextView back_button = (TextView) owner.findViewById(R.id.top_left);
		back_button.setText("返回");
		back_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View button) {
				// The login flag is cleared before returning to the main view, so leaving this
				// screen counts as logged out.
				SystemInfo.getInstance().setIsLogin(false);
				owner.getViewAdapter().goMain(driverappActivity);
			}
		});
		
		TextView label = (TextView)owner.findViewById(R.id.textview_title);
		label.setText("登录");
		button_login = (Button) owner.findViewById(R.id.button_login);
		userAccount = (EditText) owner.findViewById(R.id.userphone);
		// The key listener accepts digits only, with no sign and no decimal point, while
		// setRawInputType brings up the numeric keyboard without replacing that listener.
		userAccount.setKeyListener(new DigitsKeyListener(false,false));
		userAccount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		userPassword = (EditText)owner.findViewById(R.id.password);
		// Any saved account name is copied into SystemInfo even when the save-account flag is off
		// and the fields are not pre-filled below.
		if(GetPreference.getCurrentUserName(owner.getContext())!=null){
			SystemInfo.getInstance().setTelephone(GetPreference.getCurrentUserName(owner.getContext()));
		}
		// The password preference holds the DES-encoded string that land saves, so it is decoded
		// before display; if decoding throws, the account field may already be filled while the
		// password stays empty.
		try {
			if(GetPreference.isSaveAccount(driverappActivity)){
				userAccount.setText(GetPreference.getCurrentUserName(owner.getContext()));
				userPassword.setText(EncrptAlgorithm.DESDecode(GetPreference.getCurrentPassword(owner.getContext())));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		rememberpassword_checkBox = (KZCheckBox) owner.findViewById(R.id.remember_password);
		// Both check boxes start from the flags written by the last successful login.
		rememberpassword_checkBox.setChecked(GetPreference.isSaveAccount(driverappActivity));
		autoLogin_checkBox = (KZCheckBox) owner.findViewById(R.id.auto_login);
		autoLogin_checkBox.setChecked(GetPreference.isLoginAutomatic(driverappActivity));
		textView_findpassword = (TextView) owner.findViewById(R.id.textview_findpassword);
		textView_findpassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				driverappActivity.getViewAdapter().updateView(R.layout.view_find_password, null);
			}
		});
		textView_userregirst = (TextView) owner.findViewById(R.id.textview_userregirst);
		textView_userregirst.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				driverappActivity.getViewAdapter().updateView(R.layout.view_register, null);
			}
		});
		button_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				land();
				
			}
		});
	}

	
	private void land(){
		// Checks run in order and stop at the first failure, each posting its own code: empty
		// phone 8, phone rejected by checkphonecode 19, empty password 9. Because the text is
		// trimmed, an input of only spaces counts as empty and posts 8.
		if(userAccount.getText().toString().trim().length() == 0){
			sendEmptyMessage(8);
		}else if(!checkphonecode(userAccount.getText().toString().trim())){
			sendEmptyMessage(19);
		}
		else if(userPassword.getText().toString().trim().length() == 0){
			sendEmptyMessage(9);
		}
		else {
			try{
				// The username goes out as typed, but the password is DES-encoded first, and that
				// same encoded value goes to the server, SystemInfo and the saved preference.
				final String username = userAccount.getText().toString();
				final String password = EncrptAlgorithm.DESEncode(userPassword.getText().toString());
			// The login call runs off the UI thread; code 1 with its progress text is posted
			// before the call and code 2 right after it, whatever the result.
			new Thread() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					msg.obj="正在进行登录";
					sendMessage(msg);
					WebResult result = DataControlManager.getInstance().createNewDataControl().getCustomManager().custom_login(username, password);
					sendEmptyMessage(2); 	
					// A result of 0 is success; the ResultEnum values usernameOrPasswordError,
					// PasswordError and NetworkError map to codes 4, 5 and 6, and anything else to
					// 7.
					if(result.result == 0){
						SystemInfo.getInstance().setTelephone(username);
						SystemInfo.getInstance().setPassword(password);
						SystemInfo.getInstance().setIsLogin(true);
						// Account and encoded password are saved only when remember-password is
						// checked; when it is unchecked the save-account flag written below
						// becomes false, so displayView stops pre-filling the fields.
						if(rememberpassword_checkBox.isChecked()){
							SysSetupUtils.getUserNameEditor(driverappActivity).putString(PreferenceConstant.CURRENT_ACCOUNT, userAccount.getText().toString()).putString(PreferenceConstant.CURRENT_PASSWORD, password).commit();
						}
						driverappActivity.getViewAdapter().clear();
						// Both flags are written on every successful login, so they match the
						// check boxes as they were at that moment; code 18 is posted only after
						// the adapter is cleared.
						SysSetupUtils.getEditor(driverappActivity).putBoolean(PreferenceConstant.LOGIN_AUTOMATIC, autoLogin_checkBox.isChecked()).commit();
						
						SysSetupUtils.getEditor(driverappActivity).putBoolean(PreferenceConstant.LOGIN_SAVE_ACCOUNT,rememberpassword_checkBox.isChecked()).commit();
						sendEmptyMessage(18);
					}else if(result.result == ResultEnum.usernameOrPasswordError){
						sendEmptyMessage(4);
					}else if(result.result == ResultEnum.PasswordError){
						sendEmptyMessage(5);
					}else if(result.result == ResultEnum.NetworkError){
						sendEmptyMessage(6);
					}else{
						sendEmptyMessage(7);					
					}
						
				}

			}.start();
			}catch(Exception e){
				// An exception while encoding the password ends up here and is only printed, so no
				// thread starts and no message is posted.
				e.printStackTrace();
			}
		}
	}

	/**
	 * The login view does not react to broadcasts, incoming data, leaving, activity results, keys,
	 * release or the previous view id; these hooks are left empty.
	 */
	@Override
	public void onBrocastReceive(Intent data) {
		
	}

	@Override
	public void onReceiveData(WebResult result) {
		
	}

	@Override
	public void onLeave() {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public void onKeydown(int keyCode, KeyEvent event) {
		
	}

	@Override
	public void onRelease() {
		
	}

	@Override
	public void setLastViewId(int lastViewId) {
		
	}

	/**
	 * checkInput always returns false here, because this view does its validation inside land.
	 */
	@Override
	public boolean checkInput() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

}
