/*
 * Wires the invite screen's recipient field, message field and buttons, checks the input, and
 * sends the message text as SMS to each entered number on a background thread, reporting progress
 * through the supplied Handler. Numbers that go out are collected in sendSuccessPhoneList, which
 * lasts as long as the helper, so one helper never sends to the same number twice. commitService
 * then takes only the numbers added since its previous call, reports them through the custom
 * manager and stores each one in the local database. The activity passed in must be a
 * KzdriverappActivity whose layout holds the referenced views.
 */
package com.selvanor.kzdriverapp.InvateShare;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.kzdriver.datacontrolpkg.DataControlManager;
import com.selvanor.kzdriver.datacontrolpkg.sqlitepkg.Database;
import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentSendHelper {

	private Handler mHandler;
	private KzdriverappActivity mContext;

	private TextView sendBtn ;
	private TextView showHistoryBtn;
	private EditText contactsEt ;
	private EditText contentEt ;
	private String contentString = "您好！“乐途出行”是我朋友开的代驾服务公司，为您好提供24小时代驾服务，并长期招聘兼职司机。服务热线：4000000000，手机软件下载：http://download.example/customer.html";
	public ContentSendHelper(Handler handler, IKzdriverappActivity context){

		this.mHandler = handler;
		// The cast throws ClassCastException if the interface is implemented by any other class.
		mContext = (KzdriverappActivity)context;

		contactsEt = (EditText) mContext.findViewById(R.id.invate_share_phone_number_et);
		contentEt = (EditText) mContext.findViewById(R.id.invate_share_content_et);
		// The recipient field starts empty, but the message field is prefilled with the default
		// invitation text, which the user may edit before sending.
		contentEt.setText(contentString);

		showHistoryBtn = (TextView)mContext.findViewById(R.id.sms_history);
		showHistoryBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InvateShareHistoryView.class);
				mContext.startActivity(intent);
			}
		});
		sendBtn = (TextView) mContext.findViewById(R.id.invate_share_send_invate_btn);
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Click(v);
			}
		});
	}

	/**
	 * Dispatches on the view id; only the send button id does anything, and any other id falls
	 * through to the default branch.
	 */
	public void Click(View v) {
		switch (v.getId()) {
		case R.id.invate_share_send_invate_btn:
			if(nullCheck()){
				SystemInfo.getInstance().messageCounter = 0;
				final ArrayList<String> phoneNumbers = createNumberArray();

				if(phoneNumbers != null && phoneNumbers.size() > 0) {

					new Thread(){
						public void run(){

							// SEND_MESSAGE_START comes before sending and SEND_MESSAGE_END after
							// the loop. Both are posted on the handler, whatever the outcome.
							mHandler.sendEmptyMessage(InvateShareView.SEND_MESSAGE_START);
							SmsManager smsManager = SmsManager.getDefault();

							// divideMessage splits the text into SMS-sized parts, which go out as
							// one multipart message per number; the text is read from the EditText
							// on this worker thread.
							ArrayList<String> msgs=smsManager.divideMessage(contentEt.getText().toString());  
							SystemInfo.getInstance().messageCounter = 0;
							int noSendNum = 0;
							for (String phone : phoneNumbers) {
								if(checkphonecode(phone))
								{

									// A number that already succeeded in this or an earlier send
									// is skipped, but still counts as sent.
									if(!sendSuccessPhoneList.contains(phone)){
										
										try{
											smsManager.sendMultipartTextMessage(phone, null, msgs, null, null);
											sendSuccessPhoneList.add(phone);

										}catch(SecurityException e){

											// A refused send posts MESSAGE_SEND_FAILED at once,
											// without arg1, and the summary message after the loop
											// follows it.
											mHandler.sendEmptyMessage(InvateShareView.MESSAGE_SEND_FAILED);
											noSendNum ++;
											e.printStackTrace();
										}
									}

									// The counter counts numbers that were sent, now or earlier;
									// one refused with a SecurityException is not counted.
									if(sendSuccessPhoneList.contains(phone)){
										SystemInfo.getInstance().messageCounter ++;
									}

								}else {
									// A number that fails the pattern is never sent and counts
									// toward the failure total.
									noSendNum ++;
								}
							}
							mHandler.sendEmptyMessage(InvateShareView.SEND_MESSAGE_END);
							// MESSAGE_SEND_OK is sent only if every entered number was sent.
							// Otherwise MESSAGE_SEND_FAILED carries the count of rejected or
							// failed numbers in arg1.
							if(SystemInfo.getInstance().messageCounter == phoneNumbers.size()){

								mHandler.sendEmptyMessage(InvateShareView.MESSAGE_SEND_OK);
							}else{

								// Example: for three entries where one fails checkphonecode,
								// messageCounter ends at 2, which is not 3, so this message is
								// sent with arg1 = 1.
								Message msg = new Message();
								msg.what = InvateShareView.MESSAGE_SEND_FAILED;
								msg.arg1 = noSendNum;
								mHandler.sendMessage(msg);
							}
						}

					}.start();
				}
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Accepts exactly 11 digits starting with 1; matches() requires the whole string to fit, so a
	 * leading +86, a dash or a space leads to rejection.
	 */
	private boolean checkphonecode(String phone) {
		Pattern pattern=Pattern.compile("1[0-9]{10}");
		Matcher match=pattern.matcher(phone);
		return match.matches();
	}


	/**
	 * Collects every number sent successfully, over the whole life of this helper, so that none is
	 * sent twice. commitService reports and stores the numbers added since its last call, the
	 * first commitedCount being done.
	 */
	List<String> sendSuccessPhoneList = new ArrayList<String>();
	int commitedCount = 0;
	
	public void commitService(){
		// Copies the unreported tail so the worker thread works on a snapshot; for example, with 5
		// successes and commitedCount 3, the fourth and fifth numbers are taken and commitedCount
		// becomes 5.
		final List<String> sentPhoneList = new ArrayList<String>(sendSuccessPhoneList.subList(commitedCount, sendSuccessPhoneList.size()));
		// Advanced before the thread starts, so a second call made straight away does not report
		// the same numbers again.
		commitedCount = sendSuccessPhoneList.size();

		new Thread(){
			public void run(){

				String phones = sentPhoneList.toString();
				// List.toString gives "[a, b]", and stripping the brackets leaves "a, b"; an empty
				// snapshot gives an empty string, and sendSMS is still called with it.
				phones = phones.substring(1, phones.length() - 1);
				
				DataControlManager.getInstance().createDataControl(mContext)
				.getCustomManager().sendSMS(phones,contentEt.getText().toString(), SystemInfo.getInstance().getTelephone());
				
				for (String phone : sentPhoneList) {
					
					// One row is stored per number, holding the sender's telephone, the number,
					// the current message text and the current date.
					Database.getInstance(mContext)
					.saveSendSMSInviteInfo(
							SystemInfo.getInstance().getTelephone(), phone, 
							contentEt.getText().toString(), 
							SystemInfo.getInstance().getDateEN());
				}


			}
		}.start();
	}


	/**
	 * Splits the field on commas, cuts off any "(name)" suffix and removes spaces; for example,
	 * "13800000000(name)," yields the single entry "13800000000". Empty pieces are skipped, but a
	 * piece that holds only spaces becomes an empty entry, which checkphonecode then rejects.
	 */
	private ArrayList<String> createNumberArray(){  

		ArrayList<String> phoneArray = new ArrayList<String>();
		String[] phones = contactsEt.getText().toString().split(",");
		for (String phone : phones) {

			if(phone.contains("(")){
				phone = phone.substring(0, phone.indexOf("("));
			}
			if(phone != null && !phone.equals("")){

				phone = phone.replace(" ", "");
				phoneArray.add(phone);
			}
		}
		return phoneArray;
	}

	/**
	 * Returns true only when both fields hold text; otherwise it shows a toast for the first empty
	 * field, checking recipients before content.
	 */
	private boolean nullCheck(){

		boolean result = false;
		if(contactsEt == null || contactsEt.getText() == null || contactsEt.getText().toString().equals("")){

			Toast.makeText(mContext, "请选择联系人!", Toast.LENGTH_SHORT).show();
		}else if(contentEt == null || contentEt.getText() == null || contentEt.getText().toString().equals("")){

			Toast.makeText(mContext, "不能发送空内容!", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;

	}
}
