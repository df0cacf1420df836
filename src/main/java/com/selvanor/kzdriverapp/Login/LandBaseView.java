/*
 * Base for the login-flow views, which is itself a Handler: subclasses and their worker threads
 * post numbered messages to it, and handleMessage turns each code into a wait dialog, a toast or a
 * navigation step. onShow stores the activity before calling displayView, so subclasses can use
 * driverappActivity during setup. The IView callbacks other than onShow are empty here.
 * checkphonecode is the shared phone-number check.
 */
package com.selvanor.kzdriverapp.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.selvanor.kzdriver.trans.restpkg.globaldef.ResultEnum;
import com.selvanor.kzdriver.trans.result.WebResult;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.IView;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.ProgressDialog;
import com.selvanor.kzdriverapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Since this extends Handler with the default constructor, messages run on the Looper of the
 * thread that created the view.
 */
public abstract class LandBaseView extends Handler implements IView{
	KzdriverappActivity driverappActivity;
	ProgressDialog mConnectDialog;
	/**
	 * 校验输入
	 */
	public abstract boolean checkInput();
	@Override
	public void onShow(IKzdriverappActivity kzdriverApp, Object obj) {
		// The cast requires the host to be a KzdriverappActivity, or a ClassCastException is
		// thrown here.
		driverappActivity=(KzdriverappActivity)kzdriverApp;
		this.displayView(kzdriverApp,obj);
		
	}
	
	/**
	 * No-op hook that subclasses override to build their screen once driverappActivity is set.
	 */
	public void displayView(IKzdriverappActivity driverApp, Object obj) {
		
	}

	@Override
	public void onLeave() {

	}

	@Override
	public void onRelease() {

	}

	@Override
	public void onReceiveData(WebResult result) {

	}
	@Override
	public void onActivityResult(int requestCode,int responseCode,Intent data) {
		
	}
	@Override
	public void onBrocastReceive(Intent intent) {
		
	}
	@Override
	public void onKeydown(int code,KeyEvent event) {
		
	}
	
	@Override
	public void setLastViewId(int code){
		
	}
	
	@Override
	public void handleMessage(Message msg){
		 super.handleMessage(msg);
         switch(msg.what){
		 case 1://弹出等待框
			 // Each code-1 message creates a new dialog using msg.obj as its text and keeps only
			 // the latest one in mConnectDialog.
			 mConnectDialog= new ProgressDialog(driverappActivity, String.valueOf(msg.obj));
			 mConnectDialog.show();
	         break;
		 case 2://取消等待框
			 // The null check covers a close request that arrives before any dialog was shown.
			 if( mConnectDialog!=null) mConnectDialog.dismiss();
			 break;
		 case 3://注册完成
			 Toast.makeText(this.driverappActivity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			 // After the toast, the adapter swaps this screen for the login layout.
			 driverappActivity.getViewAdapter().updateView(R.layout.view_login, null);
			 break;
		 case 4://用户错误
			 Toast.makeText(this.driverappActivity, "用户名或密码错误，请重新输入!", Toast.LENGTH_SHORT).show();
			 break;
		 case 5://密码错误
			 Toast.makeText(this.driverappActivity, "密码错误，请重新输入!", Toast.LENGTH_SHORT).show();
			 break;
		 case 6://网络错误
			 Toast.makeText(this.driverappActivity, "网络错误，请检查网络连接是否正常!", Toast.LENGTH_SHORT).show();
			 break;
		 case 7://网络超时
			 Toast.makeText(this.driverappActivity, "连接超时!", Toast.LENGTH_SHORT).show();
			 break;
		 case 8://用户名为空
			 Toast.makeText(this.driverappActivity, "请输入手机号!", Toast.LENGTH_SHORT).show();
			 break;
		 case 9://密码为空
			 Toast.makeText(this.driverappActivity, "请输入密码!", Toast.LENGTH_SHORT).show();
			 break;
		 case 16://验证码发送失败
			 Toast.makeText(this.driverappActivity,"验证码发送失败,请重试!", Toast.LENGTH_SHORT).show();
			 break;
		 case 17://注册失败
			 // arg1 must carry the server result code; getErrorInformation turns it into text.
			 Toast.makeText(this.driverappActivity,"注册失败,"+ResultEnum.getErrorInformation(msg.arg1), Toast.LENGTH_SHORT).show();
			 break;
		 case 18://开启登录主页面
			 driverappActivity.getViewAdapter().goMain(driverappActivity);
			 break;
		 case 19://手机号码格式错误
			 Toast.makeText(this.driverappActivity,"手机号码格式错误!", Toast.LENGTH_SHORT).show();
			 break;
		 case 20://号码已被使用
			 Toast.makeText(this.driverappActivity,"该号码已被使用!", Toast.LENGTH_SHORT).show();
			 break;
		 case 21://提示信息
			 // Generic toast: the caller supplies the whole text in obj.
			 Toast.makeText(this.driverappActivity,String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			 break;
		 case 22://修改密码失败
			 Toast.makeText(this.driverappActivity,"修改密码失败,"+ResultEnum.getErrorInformation(msg.arg1), Toast.LENGTH_SHORT).show();
			 break; 
		 case 23://校验码已发送
			 Toast.makeText(this.driverappActivity,"校验码已经发送!", Toast.LENGTH_SHORT).show();
			 break;
		 case 24:
			 Toast.makeText(this.driverappActivity,"注册成功!", Toast.LENGTH_SHORT).show();
			 break;	
			 // Unknown codes are ignored.
			 default:
				 break;
         }
	}
	
	/**
	 * Requires the whole string to be "1" followed by exactly 10 digits: "13812345678" matches,
	 * while "1381234567" (10 digits) or a "+86" prefix does not.
	 */
	public boolean checkphonecode(String mobiles){   
		Pattern p = Pattern.compile("1[0-9]{10}");   
		Matcher m = p.matcher(mobiles);   
		return m.matches();
	}
}
