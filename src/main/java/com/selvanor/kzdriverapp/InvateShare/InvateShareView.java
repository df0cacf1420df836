/*
 * Runs the invite-and-share screen: it sets the title, turns the top-right button into a
 * contact-picker trigger, and builds a send helper and a contacts helper that share one Handler.
 * Messages that reach this Handler show or hide a "sending" progress dialog, start the service
 * commit once sending ends, and toast the send result, all on the Handler's thread.
 * onActivityResult hands a successful PICK_CONTACT result to the contacts helper. displayView must
 * run before any click or activity result, because it is where both helpers and kzdriverApp are
 * assigned.
 */
package com.selvanor.kzdriverapp.InvateShare;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.kzdriverapp.BaseMainView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.ProgressDialog;
import com.selvanor.kzdriverapp.R;

public class InvateShareView extends BaseMainView{
	public static final int MESSAGE_SEND_REQUEST=87;
    public static final int MESSAGE_SEND_OK=89;
    //远程取消任务消息关键字
    public static final String CUSTOMER_CANCLE_TASK="customer_cancle_task";
    //管理消息关键字
    public static final String MESSAGE_SEND="message_send";
    public static final String TASK_CANCLE_BY_CUSTOMER_STR = "task_cancle_by_customer_str";
	public static final int TASK_CANCLE_BY_CUSTOMER = 88;
    public static final String HOT_PHONE = "123456";
    public static final String SEND_MESSAGE_RESULT = "send_message_result";
    
    public static final String NEW_TASK_COUNT_DOWN_START = "new_task_count_down_start";
    /**
    *发送消息失败
    */
	public static final int MESSAGE_SEND_FAILED = 96;
    
	
	//联系人选择返回
    public static final int PICK_CONTACT=34;    
	//发送消息开始
    public static final int SEND_MESSAGE_START=35;
    //发送消息结束
    public static final int SEND_MESSAGE_END=36;

	
	KzdriverappActivity kzdriverApp;
	/**
	 * Built with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs this view; message handling runs there.
	 */
	private Handler handler= new Handler(){
		@Override
        public void handleMessage(Message msg) {
        	switch(msg.what){
			case SEND_MESSAGE_START:
				toDisplaySendDialog();
				break;
			case SEND_MESSAGE_END:
				dismissSendDialog();
				// The dialog is dismissed before the service commit, so the commit step starts
				// with the progress dialog already gone.
				mSendHelper.commitService();
				break;
			case MESSAGE_SEND_OK:
				Toast.makeText(kzdriverApp.getContext(), "短信发送成功", Toast.LENGTH_SHORT).show();
				break;
			case MESSAGE_SEND_FAILED:
				// arg1 carries the failure code and is appended to the toast text as a number.
				Toast.makeText(kzdriverApp.getContext(), "短信发送失败:" + msg.arg1, Toast.LENGTH_SHORT).show();
				break;
			}
        	
        }
	};
	/**
	 * One dialog is created lazily and reused for every later send, so repeated sends do not stack
	 * dialogs.
	 */
	private void toDisplaySendDialog() {
		if(mConnectDialog==null){
			mConnectDialog=new ProgressDialog(kzdriverApp.getContext(), "正在发送...");
		}
		mConnectDialog.show();
	}
	/**
	 * The null check covers an end message that arrives without a start message ever having
	 * created the dialog.
	 */
	private void dismissSendDialog() {
		if(mConnectDialog!=null){
			mConnectDialog.dismiss();
		}
	}
	ProgressDialog mConnectDialog;
	ContentSendHelper mSendHelper;
	InvateContactsHelper mContactHelper;
	@Override
	public void displayView(IKzdriverappActivity kzdriverAppActivity, Object extraInfoObj) {
		kzdriverApp= (KzdriverappActivity)kzdriverAppActivity;
		TextView title= (TextView) kzdriverAppActivity.findViewById(R.id.textview_title);
		title .setText("邀请分享");
		// top_right is an inherited field; its listener reads mContactHelper at click time, which
		// displayView sets just below.
		top_right.setText("选择");
		top_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mContactHelper.toContactsView();
			}
		});
		mSendHelper= new ContentSendHelper(handler,kzdriverAppActivity);
		mContactHelper= new InvateContactsHelper(handler,kzdriverAppActivity);
	}
	
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a PICK_CONTACT request with RESULT_OK reaches the contacts helper; cancelled picks
		// and other request codes are dropped here after the base call.
		if(requestCode==PICK_CONTACT){
			if(resultCode==Activity.RESULT_OK){
				mContactHelper.onContactsPickBack(data);
			}
		}
	}


}
