/*
 * Opens the multi-select contact picker and, when it returns, rebuilds the recipient field from
 * the returned "number\nname" strings. Each pick replaces the previous one: the field, phoneString
 * and contactsDictionary are cleared first, then each contact is appended as "number(name)," to
 * the field and as "number," to phoneString. ContentSendHelper later splits this field text on
 * commas and parentheses.
 */
package com.selvanor.kzdriverapp.InvateShare;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public class InvateContactsHelper {

	private TextView contactsBtn;
	private KzdriverappActivity mContext ;
	private EditText contactsNumberEt;

	public InvateContactsHelper(Handler handler, IKzdriverappActivity context){

		mContext = (KzdriverappActivity) context;

		// Looks up the same recipient field that ContentSendHelper reads, so both helpers must be
		// built on the same activity layout.
		contactsNumberEt = (EditText) context.findViewById(R.id.invate_share_phone_number_et);
	}

	private String phoneString = "";
	private HashMap<String, String> contactsDictionary = new HashMap<String, String>();
	public String getPhones(){

		return phoneString;
	}
	public void toContactsView(){

		Intent intent = new Intent(mContext, CopyContactsListMultipleActivity.class);
		// The activity must pass matching results to onContactsPickBack.
		mContext.startActivityForResult(intent, InvateShareView.PICK_CONTACT);
	}

	public void onContactsPickBack(Intent data) {

		/** 控制返回Actvity */
		if(data != null && data.getStringArrayListExtra("GET_CONTACT") != null){

			/** 清除上一次的返回 */
			contactsDictionary.clear();
			contactsNumberEt.setText("");
			phoneString = "";

			/** 获取返回字符串 */
			ArrayList<String> contactList = data.getStringArrayListExtra("GET_CONTACT");
			for (String contact : contactList) {

				/** 手机号码字符串 */
				String phoneNum = contact.substring(0, contact.indexOf("\n"));
				/** 过滤 +86 字符串 */
				if(phoneNum.contains("+86")){
					// Drops the first three characters whenever "+86" occurs anywhere in the
					// number; for example, "+8613800000000" becomes "13800000000".
					phoneNum = phoneNum.substring(3, phoneNum.length());

				}
				phoneString += phoneNum + ",";

				/** 姓名字符串 */
				String nameString = contact.substring(contact.indexOf("\n") + 1, contact.length());

				/** 在用户界面显示电话号码 【姓名】 */
				contactsNumberEt.setText(contactsNumberEt.getText()+ phoneNum + "(" + nameString + "),");
				contactsNumberEt.setSelection(contactsNumberEt.getText().toString().length());

				/**  添加到哈希表,防止重复 */
				contactsDictionary.put(nameString, phoneNum);
			}
		}
	}

	private String numberFilter(String input){

		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {

			char c = input.charAt(i);
			// Keeps only the ASCII digits 0 to 9; for example, "138-0000 0000" becomes
			// "13800000000".
			if (String.valueOf(c).matches("[0-9]{1}"))
			{
				stringBuilder.append(input.charAt(i));

			}
		}

		return stringBuilder.toString();
	}
}
