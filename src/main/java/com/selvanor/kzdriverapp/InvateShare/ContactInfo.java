/*
 * Holds one contact's name and phone number as a serializable pair; the fields are public, so the
 * getters are not the only way to reach them.
 */
package com.selvanor.kzdriverapp.InvateShare;

import java.io.Serializable;

public class ContactInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	public String nameString;
	public String phoneString;
	
	public ContactInfo(String name, String phone){
		nameString = name;
		phoneString = phone;
	}
	
	public String getName(){
		return nameString;
	}
	
	public String getPhone(){
		return phoneString;
	}
}
