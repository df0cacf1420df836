/*
 * Shows the invite form: "完成" submits, "返回" goes back through the view adapter, and the phone
 * field accepts digits only. commitInviteInfo checks that the phone is non-empty and well formed
 * and that the invite code is present, then calls inviteCustomer on a worker thread. The outcome
 * is posted as numbered messages to the base Handler: code 3 toasts and opens the login layout,
 * and code 21 toasts a failure text. Neither checkInput nor onOptionsItemSelected is used for
 * submitting.
 */
package com.selvanor.kzdriverapp.Login;

import android.os.Message;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

public class InviteView extends LandBaseView {
	EditText userAccount,userPassword;
	@Override
	public void displayView(final IKzdriverappActivity driverApp, Object obj) {
		TextView top_button= (TextView) driverApp.findViewById(R.id.top_right);
		top_button.setText("完成");
		top_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitInviteInfo();
			}
		});
		
		TextView back_button = (TextView) driverApp.findViewById(R.id.top_left);
		back_button.setText("返回");
		back_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				driverappActivity.getViewAdapter().goback();
			}
			
		});
		
        TextView title=(TextView) driverApp.findViewById(R.id.textview_title);
        title.setText("邀请");
        userAccount =(EditText) driverApp.findViewById(R.id.userphone);
        // DigitsKeyListener(false,false) allows no sign and no decimal point, so only 0-9 can be
        // typed.
        userAccount.setKeyListener(new DigitsKeyListener(false,false));
        // setRawInputType asks for a numeric keyboard without replacing the digits-only key
        // listener set above.
        userAccount.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		userPassword=(EditText) driverApp.findViewById(R.id.password);
	}

	
	private void commitInviteInfo() {
		// The checks run on trimmed text, but the values sent below are read again without
		// trimming.
		if(userAccount.getText().toString().trim().length()==0){
			sendEmptyMessage(8);//提示输入手机号
			return;
		}
		if(!checkphonecode(userAccount.getText().toString().trim())){
			sendEmptyMessage(19);//手机号错误
			return;
		}
		if(userPassword.getText().toString().trim().length()==0){
			Message msg2=new Message();
			msg2.what=21;//提示输入邀请码
			msg2.obj="请输入邀请码";
			sendMessage(msg2);
			return;
		}
		try{
			final String username = userAccount.getText().toString();
			final String password = userPassword.getText().toString();
			//向服务器提交邀请信息
			new Thread(){
				@Override
				public void run() {
					Message msg=new Message();
					msg.what=1;//弹出等待框
					msg.obj="正在发送信息..";
					sendMessage(msg);
				    // The phone number fills the first two arguments, its text from index 5 onward
				    // fills the third, and the invite code is passed last; for example,
				    // "13812345678" gives "345678".
				    WebResult result=DataControlManager.getInstance().createDataControl(driverappActivity).getCustomManager().inviteCustomer(username, username, username.substring(5,username.length()),"",password);
					// The wait dialog is closed before any result branch, so every outcome ends
					// with it dismissed.
					sendEmptyMessage(2);//关闭等待框
					if(result.result==0){
						Message msg4=new Message();
						// Code 3 both toasts obj and replaces this screen with the login layout.
						msg4.what=3;//提示邀请成功
						msg4.obj="邀请成功";
						sendMessage(msg4);
					}else{
						// MobileInUse and InviteCodeError have their own message; any other code shows its error text.
						if (result.result == ResultEnum.MobileInUse) {
							Message msg2=new Message();
							msg2.what=21;//提示号码已注册
							msg2.obj="您手机号码已注册";
							sendMessage(msg2);
						} else if (result.result == ResultEnum.InviteCodeError) {
							Message msg2=new Message();
							msg2.what=21;//提示邀请码错误
							msg2.obj="邀请码错误，请核对后重新提交";
							sendMessage(msg2);
						} else {
							Message msg2=new Message();
							msg2.what=21;//提示邀请失败
							// getErrorInformation maps the numeric result to readable text
							// appended after the prefix.
							msg2.obj="邀请失败,"+ResultEnum.getErrorInformation(result.result);
							sendMessage(msg2);
						}

						
						
					}	
				}
			}.start();
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean checkInput() {
		// Always false, and commitInviteInfo never calls it; the form is validated inline instead.
		return false;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}



}
