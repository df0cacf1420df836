/*
 * Starts the app from the welcome view: if both the auto-login and save-account preferences are
 * set it logs in with the stored credentials on a background thread, otherwise it waits one
 * second. Either path ends with message 8, which opens the main view. The worker thread never
 * touches the UI itself. It posts numeric codes to mHandler: 1 shows a progress dialog with the
 * text in obj, 2 dismisses it, 4 to 7 show error toasts and 8 navigates.
 */
package com.selvanor.kzdriverapp.WelcomeView;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.IDataControl;
import com.selvanor.kzdriver.systempkg.GetPreference;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.BaseView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.ProgressDialog;

public class WelcomeView extends BaseView {

    KzdriverappActivity driverappActivity;
	/**
	 * 进度框
	 */
    private ProgressDialog mConnectDialog;
	public void displayView(IKzdriverappActivity owner, Object args) {
		driverappActivity = (KzdriverappActivity) owner;
		SystemInfo.getInstance().setContext(owner);
		// Both preferences must be true; with either one off, no login is attempted and the user
		// simply reaches the main view after the delay.
		if(GetPreference.isLoginAutomatic(owner.getContext())
				&&GetPreference.isSaveAccount(owner.getContext())){
		String userName = GetPreference.getCurrentUserName(owner.getContext());
		String password = GetPreference.getCurrentPassword(owner.getContext());
		login(userName, password) ;
		}else{
			// The Handler posts to the looper of the calling thread, so mRunnable runs there after
			// 1000 ms.
			new Handler().postDelayed(mRunnable, 1000);
		}
	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(8);
		}
	};
    
    private void login(final String userName,final String password) {
		new Thread(){
			public void run() {
				Message msg = new Message();
				msg.what=1;
				msg.obj="正在进行登录";
				mHandler.sendMessage(msg);
				
				IDataControl tc = DataControlManager.getInstance()
				.createDataControl(mDriverappActivity.getContext());
				WebResult rst = tc.getCustomManager().custom_login(userName,password);
				// The dialog is dismissed before the result is inspected, so any error toast
				// appears after the dialog has closed.
				mHandler.sendEmptyMessage(2);
				// Success stores the login state; a user name, password or network error each
				// shows a toast; any other value shows nothing.
				if (rst.result==0) {
					SystemInfo.getInstance().setIsLogin(true);
					SystemInfo.getInstance().setTelephone(userName);
					SystemInfo.getInstance().setPassword(password);
				} else if (rst.result==ResultEnum.UserNameError) {
					mHandler.sendEmptyMessage(4);
				} else if (rst.result==ResultEnum.PasswordError) {
					mHandler.sendEmptyMessage(5);
				} else if (rst.result==ResultEnum.NetworkError) {
					mHandler.sendEmptyMessage(6);
				}
				// Sent for every result, failures included, so the main view opens whether or not
				// login succeeded.
				mHandler.sendEmptyMessage(8);
			}
		}.start();
	}
    
    /**
     * Created when WelcomeView is constructed, so messages are handled on that thread's looper,
     * and every UI change from the login thread goes through here.
     */
    private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Any exception from building or showing the dialog is ignored, and mConnectDialog
				// keeps its previous value.
				try {
				mConnectDialog = new ProgressDialog(mDriverappActivity
						.getContext(), String.valueOf(msg.obj));
				mConnectDialog.show();
				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					// The null check covers a dismiss that arrives when no dialog was ever
					// created.
					if (mConnectDialog != null)
						mConnectDialog.dismiss();
				} catch (Exception e) {
				}
				break;
			case 4:
				Toast.makeText(mDriverappActivity.getContext(),
						"用户名错误", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(mDriverappActivity.getContext(), "密码错误",
						Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(mDriverappActivity.getContext(),
						"网络错误，请检查网络连接是否正常!", Toast.LENGTH_SHORT)
						.show();
				break;
			case 7:
				Toast.makeText(mDriverappActivity.getContext(), "系统错误!",
						Toast.LENGTH_SHORT).show();
				break;
			case 8:
				driverappActivity.getViewAdapter().goMain(driverappActivity);
				break;
			default:
				break;
			}
		}
	};
}
