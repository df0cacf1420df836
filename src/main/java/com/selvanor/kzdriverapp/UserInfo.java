/*
 * Mutable holder pairing an account name with a password; the getters return whatever the
 * constructor or setters last stored, null included.
 */
package com.selvanor.kzdriverapp;

public class UserInfo {
	private String mAccountName;
	private String mPassword;
	
	public UserInfo(String accountName, String password) {
		mAccountName = accountName;
		mPassword = password;
	}
	
	public String getAccountName() {
		return mAccountName;
	}
	
	public String getPassword() {
		return mPassword;
	}
	
	public void setAccountName(String accountName) {
		mAccountName = accountName;
	}
	
	public void setPassword(String password) {
		mPassword = password;
	}
}
