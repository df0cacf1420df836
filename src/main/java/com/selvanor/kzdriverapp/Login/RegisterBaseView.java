/*
 * Shared base for the registration screens: displayView binds the form fields and title-bar
 * buttons, installs a get-verification-code handler, then calls showView so a subclass can adjust
 * labels. Requesting a code validates the phone, calls getCheckCode on a background thread and, on
 * success, starts a 60-second countdown driven by a Handler and a Runnable that reposts itself.
 * The countdown shares isSubmit and recLen with the click handlers. The top-right button calls
 * commitRegirsterInfo, which subclasses override and which can use checkInput to validate the form
 * and build userInfo.
 */
package com.selvanor.kzdriverapp.Login;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;
import com.selvanor.kzdriverapp.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterBaseView extends LandBaseView {
	LinearLayout layout;
	TextView back_button;
	TextView register_complement;
	EditText edittext_userphone;
	EditText edittext_username;
	EditText edittext_verificationcode;
	EditText edittext_passagain;
	EditText edittext_inputpass;
	TextView register_getverificationcode;
	EditText edittext_invitecode;
	/**
	 * While false a countdown is running and code requests are ignored; it starts true, and the
	 * countdown sets it back to true when it ends.
	 */
	protected boolean isSubmit=true;
	/**
	 * One listener serves both title-bar buttons; back cancels any pending countdown tick and sets
	 * recLen to -1 before leaving the view.
	 */
	public View.OnClickListener onClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View button) {
			switch(button.getId()){
			case R.id.top_left:
				handler.removeCallbacks(runnable);
				recLen = -1;
				driverappActivity.getViewAdapter().goback();
				break;
			case R.id.top_right:
				commitRegirsterInfo();
				
				break;
			}
			
		}
	};
	UserInfo userInfo;
	/**
	 * This is empty here, and subclasses supply the submit logic by overriding it.
	 */
	public void commitRegirsterInfo(){
		
	};
	/**
	 * This holds the seconds left in the code-request countdown, and it is reset to 60 when the
	 * countdown ends or the view is displayed.
	 */
	protected int recLen = 60;
	@Override
	public void displayView(IKzdriverappActivity owner,Object args) {
		layout = (LinearLayout) owner.findViewById(R.id.register_linearlayout);

		back_button = (TextView)owner.findViewById(R.id.top_left);
		back_button.setText("返回");
		back_button.setOnClickListener(onClick);
		register_complement = (TextView)owner.findViewById(R.id.top_right);
		register_complement.setText("完成");
		register_complement.setOnClickListener(onClick);
		edittext_userphone = (EditText)owner.findViewById(R.id.edittext_userphone);
		edittext_userphone.setKeyListener(new DigitsKeyListener(false,false));
		edittext_userphone.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		edittext_username = (EditText)owner.findViewById(R.id.edittext_username);
		edittext_verificationcode = (EditText)owner.findViewById(R.id.edittext_verificationcode);
		edittext_passagain = (EditText)owner.findViewById(R.id.edittext_passagain);
		
		edittext_inputpass = (EditText)owner.findViewById(R.id.edittext_inputpass);
		register_getverificationcode = (TextView)owner.findViewById(R.id.register_getverificationcode);
		edittext_invitecode=(EditText) owner.findViewById(R.id.edittext_invitecode);
		
		// Each display starts from a ready state: requests allowed, default label, 60 seconds.
		isSubmit = true;
		register_getverificationcode.setText("点击获取验证码");
		recLen=60;
		register_getverificationcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View button) {
			if(isSubmit==true){
				// An empty phone posts code 8, a number failing checkphonecode posts 19, and
				// otherwise the request is sent.
				if(edittext_userphone.getText() != null&&!edittext_userphone.getText().toString().equals("")){
					if(!checkphonecode(edittext_userphone.getText().toString())){
						sendEmptyMessage(19);
					}else{
							new Thread() {
								@Override
								public void run() {
									Message msg = new Message();
									msg.what = 1;
									msg.obj="正在获取验证码";
									sendMessage(msg);
									// This call runs on the background thread and reads the phone
									// straight from the field, with codes 1 and 2 posted before
									// and after it. A result of 0 posts 23 and schedules the first
									// countdown tick one second later, MobileInUse posts 20, and
									// anything else posts 16.
									WebResult result = DataControlManager.getInstance().createDataControl(driverappActivity).getCustomManager().getCheckCode(edittext_userphone.getText().toString());
									sendEmptyMessage(2);
									 																
									if(result.result == 0){
										sendEmptyMessage(23);
										handler.postDelayed(runnable, 1000);
									}else if(result.result == ResultEnum.MobileInUse){
										sendEmptyMessage(20);
									}else{
										sendEmptyMessage(16);	
									}
										
								}

							}.start();
					}	
				}else{
					sendEmptyMessage(8);
				}
				
			}
			}
		});
		// showView is called last so the subclass sees every field already bound.
		showView(owner,args);
		
	}
	/**
	 * The whole string must be 11 digits starting with 1, since matches tests the full input:
	 * 13800001111 passes, while 1380000111 (10 digits) and 23800001111 fail.
	 */
	@Override
	public boolean checkphonecode(String str){
		Pattern pattern= Pattern.compile("1[0-9]{10}");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
	
	Handler handler = new Handler();
	/**
	 * Each tick reposts itself before testing recLen, so removeCallbacks in the end branch cancels
	 * that repost. Starting from 60, the first tick shows 59 and blocks requests, and the tick
	 * that takes recLen to 0 or below restores the label, allows requests and resets recLen to 60.
	 * Setting recLen to 0 elsewhere ends the countdown on the next tick, because 0 becomes -1.
	 */
	Runnable runnable = new Runnable(){
	    @Override
	    public void run() {
	    	recLen--;
	    	 handler.postDelayed(this, 1000);
	        // handler自带方法实现定时器  
	        if(recLen<=0){
	        	isSubmit = true;
	        	recLen = 60;
	        	handler.removeCallbacks(runnable);
	        	register_getverificationcode.setText("点击获取验证码");
	        }else{
	        	isSubmit =false;
	        	register_getverificationcode.setText("请等待60秒("+recLen+")...");
	        }     // 显示到TextView  
	           
	    }
	};
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}
	public void showView(IKzdriverappActivity owner,Object args){

	}
	/**
	 * Checks run in order and only the first failure is reported, by a toast or by code 19 for a
	 * bad phone. The empty-password check needs both fields empty; with only the first one empty,
	 * the length check catches it (0 < 6). By the last branch, earlier checks already ensure
	 * matching passwords of six or more characters, so userInfo is built from the username, which
	 * is not checked and may be empty, and the password.
	 */
	@Override
	public boolean checkInput() {
		boolean isok=false;
		if(edittext_userphone.getText().toString().equals("")){
			Toast.makeText(driverappActivity, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if(!checkphonecode(edittext_userphone.getText().toString())){
			sendEmptyMessage(19);
		}else if(edittext_inputpass.getText().toString().equals("")&&edittext_passagain.getText().toString().equals("")){
			Toast.makeText(driverappActivity, "密码不能为空", Toast.LENGTH_SHORT).show();
		}else if(edittext_inputpass.getText().toString().length()<6){
			Toast.makeText(driverappActivity, "密码不能小于六位", Toast.LENGTH_SHORT).show();
		}else if(!edittext_inputpass.getText().toString().equals(edittext_passagain.getText().toString())){
			Toast.makeText(driverappActivity, "密码不一致", Toast.LENGTH_SHORT).show();
		}
		else if(edittext_verificationcode.getText().toString().equals("")){
			Toast.makeText(driverappActivity, "验证码不能为空", Toast.LENGTH_SHORT).show();
		}else if(edittext_inputpass.getText().toString().equals(edittext_passagain.getText().toString())&&!edittext_inputpass.getText().toString().equals("")){
			userInfo = new UserInfo(edittext_username.getText().toString(), edittext_inputpass.getText().toString());
			isok=true;
		}
		return isok;
	}
	@Override
	public void onKeydown(int keyCode, KeyEvent event) {
		// The back key stops the countdown the same way the back button does, but this method does
		// not itself leave the view.
		if(keyCode==KeyEvent.KEYCODE_BACK){
		 handler.removeCallbacks(runnable);
		 recLen=-1;
		}
	}
	
}
