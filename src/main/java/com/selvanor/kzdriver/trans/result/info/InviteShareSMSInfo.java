/*
 * Plain holder for one shared invitation text message: sender phone, content, recipient phone and
 * date, all strings set and read through paired accessors with no checks, so each stays null until
 * it is set.
 */
package com.selvanor.kzdriver.trans.result.info;

public class InviteShareSMSInfo {

	private String sendPhoneString;
	private String sendContentString;
	private String recvPhoneString;
	private String sendDate;

	public void setSendPhone(String phone) {
		sendPhoneString = phone;
	}

	public String getSendPhone() {
		return sendPhoneString;
	}

	public void setSendContent(String content) {
		sendContentString = content;
	}

	public String getSendContent() {
		return sendContentString;
	}

	public void setRecvPhone(String phone) {
		recvPhoneString = phone;
	}

	public String getRecvPhone() {
		return recvPhoneString;
	}

	public void setDate(String date) {
		sendDate = date;
	}

	public String getDate() {
		return sendDate;
	}
}
