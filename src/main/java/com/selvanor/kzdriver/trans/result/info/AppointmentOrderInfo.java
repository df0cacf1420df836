/*
 * Mutable holder for an appointment order whose public fields can be reached directly or through
 * paired setters and getters, with no parsing or checking of its own. Fields given initializers
 * start as empty strings and driverCount starts at "1", while the coordinates, id, times, start
 * address and status stay null until set.
 */
package com.selvanor.kzdriver.trans.result.info;

public class AppointmentOrderInfo {
	public String cityCode = "";
	
	public String appointStartAddressLon;
	public String appointStartAddressLat;
	public String appointmentId;
	public String appointmentTime;
	public String appointmentUseTime;
	public String appointmentCommitTime;
	public String appointStartAddress;
	public String appointEndAddress = "";
	public String contactName = "";
	public String contactPhone = "";
	/**
	 * Defaults to the text "1", so an order that is never given a count still carries one driver;
	 * it is a String, so callers must parse it before doing arithmetic.
	 */
	public String driverCount = "1";
	public String appointmentStatus;
	
	public void setCityCode(String code) {
		cityCode = code;
	}
	
	public void setappointmentUseTime(String s){
		appointmentUseTime=s;
	}

	public void setappointmentId(String s){
		appointmentId=s;
	}
	
	public void setappointmentTime(String s){
		appointmentTime=s;
	}
	/**
	 * The "Long" setter and getter map to appointStartAddressLon, and both coordinates are kept as
	 * text rather than numbers.
	 */
	public void setstartAddressLong(String s){
		appointStartAddressLon=s;
	}
	public void setstartAddressLat(String s){
		appointStartAddressLat=s;
	}
	public void setappointmentCommitTime(String s){
		appointmentCommitTime=s;
	}
	public void setappointStartAddress(String s){
		appointStartAddress=s;
	}
	public void setappointEndAddress(String s){
		appointEndAddress=s;
	}
	public void setcontactName(String s){
		contactName=s;
	}
	public void setcontactPhone(String s){
		contactPhone=s;
	}
	public void setdriverCount(String s){
		driverCount=s;
	}
	public void setappointmentStatus(String s){
		appointmentStatus=s;
	}
	
	public String getCityCode() {
		return cityCode;
	}
	
	public String getstartAddressLong(){
		return appointStartAddressLon;
	}
	public String getstartAddressLat(){
		return appointStartAddressLat;
	}
	
	public String getappointmentId(){
		return appointmentId;
	}
	public String getappointmentTime(){
		return appointmentTime;
	}
	public String getappointmentUseTime(){
		return appointmentUseTime;
	}
	public String getappointmentCommitTime(){
		return appointmentCommitTime;
	}
	public String getappointStartAddress(){
		return appointStartAddress;
	}
	public String getappointEndAddress(){
		return appointEndAddress;
	}
	public String getcontactName(){
		return contactName;
	}
	public String getcontactPhone(){
		return contactPhone;
	}
	public String getdriverCount(){
		return driverCount;
	}
	public String getappointmentStatus(){
		return appointmentStatus;
	}
	
}
