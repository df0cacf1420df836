/*
 * Registration screen built on RegisterBaseView: showView sets the title and password hint, and
 * commitRegirsterInfo validates the form with checkInput, sends the registration and reports the
 * outcome as message codes.
 */
package com.selvanor.kzdriverapp.Login;

import android.os.Message;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

public class RegisterView extends RegisterBaseView {
	@Override
	public void showView(IKzdriverappActivity owner,Object args) {
		TextView label = (TextView)owner.findViewById(R.id.textview_title);
		edittext_inputpass.setHint("请输入密码");
		label.setText("注册");
	}

	@Override
	public void commitRegirsterInfo() {
		try{
			if(checkInput()){
				final String username = edittext_username.getText().toString();
				final String userphone=edittext_userphone.getText().toString();
				final String password=edittext_inputpass.getText().toString();
				// Setting recLen to 0 makes the base countdown end on its next tick; the register
				// call then runs on the calling thread and is followed by a one-second pause.
				recLen = 0;
				isSubmit=true;
				WebResult result = DataControlManager.getInstance().createDataControl(driverappActivity).getCustomManager().custom_register(username, userphone, password,
						edittext_verificationcode.getText().toString(),edittext_invitecode.getText().toString());
				Thread.sleep(1000);
																											
				// Success posts code 24 with the WebResult in obj, stores the phone and the
				// password as typed in SystemInfo and returns to the main view; failure posts 17
				// with the result code in arg1.
				if(result.result == 0){
					Message msg = new Message();
					msg.what = 24;
					msg.arg1 = result.result;
					msg.obj = result;
					super.sendMessage(msg);
					SystemInfo.getInstance().setTelephone(userphone);
					SystemInfo.getInstance().setPassword(password);
					driverappActivity.getViewAdapter().goMain(driverappActivity);
				}else{
					Message msg = new Message();
					msg.what = 17;
					msg.arg1 = result.result;
					super.sendMessage(msg);					
				}
					
			}
		}catch(Exception e){
			// Any exception, including an interrupted sleep, is reported as code 17 with
			// ResultEnum.Error in arg1.
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 17;
			msg.arg1 = ResultEnum.Error;
			super.sendMessage(msg);
		}
	}
	
}
