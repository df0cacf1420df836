/*
 * Reuses the registration form for password recovery: it removes the username field, hides the
 * invite-code field and retitles the screen. The verification-code button asks the server on a
 * worker thread to resend a code, and on success starts a 60-second countdown through runnable.
 * commitRegirsterInfo validates the form, then resets the password on a worker thread, saves the
 * phone and password to SystemInfo on success and requests the main screen. Worker threads reach
 * the UI only by sending numbered messages: 1 shows the wait dialog with obj as text, 2 closes it,
 * and 21 toasts obj.
 */
package com.selvanor.kzdriverapp.Login;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.R;

public class FindPasswordView extends RegisterBaseView {
	KzdriverappActivity app;
	@Override
	public void showView(final IKzdriverappActivity kzdriverApp,
			Object obj) {
		layout.removeView(edittext_username);
		TextView title=(TextView) kzdriverApp.findViewById(R.id.textview_title);
		edittext_invitecode=(EditText) kzdriverApp.findViewById(R.id.edittext_invitecode);
		edittext_invitecode.setVisibility(View.GONE);
        title.setText("找回密码");

        register_getverificationcode.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clicks are ignored while isSubmit is false; commitRegirsterInfo is what sets it
				// to true.
				if(!isSubmit) return;
				final String username =edittext_userphone.getText().toString();
				if(username.equals("")){
					Toast.makeText(driverappActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// A malformed number posts code 19 and returns without any server call.
				if(!checkphonecode(username)){
					sendEmptyMessage(19);
					return;
				}
				new Thread(){
					public void run(){
						Message msg=new Message();
						msg.what=1;//弹出等待框
						msg.obj="正在获取验码";
						sendMessage(msg);
						
						// This blocking network call runs on the worker thread, so the wait dialog
						// stays up until it returns.
						WebResult result=DataControlManager.getInstance().createDataControl(driverappActivity).getCustomManager().getResendCheckCode(username);
					
						sendEmptyMessage(2);//关闭等待框
						if(result.result==0){
							// recLen is set before runnable is scheduled, so the first tick one
							// second later sees 60.
							recLen=60;
							
					        handler.postDelayed(runnable, 1000);
					        Message msg4=new Message();
							msg4.what=21;//提示验证码发送成功
							msg4.obj="验证码发送成功";
							sendMessage(msg4);
							
						}else{
							Message msg4=new Message();
							msg4.what=21;//提示验证码发送失败
							msg4.obj="验证码发送失败";
							sendMessage(msg4);
							
						}	
					}}.start();
			}
	        	
	        });
		
	}





	@Override
	public void commitRegirsterInfo() {
		try{
			if(checkInput()){
				final String username = edittext_userphone.getText().toString();
				final String password = edittext_inputpass.getText().toString();
				final String checkcode= edittext_verificationcode.getText().toString();
				//向服务器提交重置密码信息
				new Thread(){
					@Override
					public void run() {
						Message msg=new Message();
						msg.what=1;//弹出等待框
						msg.obj="正在修改密码";
						sendMessage(msg);
						// The countdown is cleared before the request, and any pending tick is
						// removed once the response arrives, whatever the result.
						recLen=0;
						isSubmit=true;
					    WebResult result=DataControlManager.getInstance().createDataControl(driverappActivity).getCustomManager().reset_password(username, password, checkcode);
						sendEmptyMessage(2);//关闭等待框
						handler.removeCallbacks(runnable);
						if(result.result==0){
							Message msg4=new Message();
							msg4.what=21;//提示修改密码成功
							msg4.obj="修改密码成功"; 
							sendMessage(msg4);
							// Credentials are stored only on success, before code 18 switches to
							// the main page.
							SystemInfo.getInstance().setTelephone(username);
							SystemInfo.getInstance().setPassword(password);
							//进入主页面
							sendEmptyMessage(18);
						}else{
							Message msg2=new Message();
							msg2.what=22;//提示修改密码失败
							// arg1 carries the server result code; message 22 turns it into error
							// text.
							msg2.arg1=result.result;
							sendMessage(msg2);
							
						}	
					}
				}.start();
			}}catch(Exception e){
			e.printStackTrace();
		}
	}

}
