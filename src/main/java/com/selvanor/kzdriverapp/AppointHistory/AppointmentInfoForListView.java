/*
 * Holds one row of the booking list: id, time, use time, charge, driver count and a numeric
 * status, filled by either constructor or by the setters. The time and status getters return
 * display forms, not the stored values.
 */
package com.selvanor.kzdriverapp.AppointHistory;

import com.selvanor.kzdriver.trans.restpkg.globaldef.AppointmentStatus;

public class AppointmentInfoForListView {
	private String mAppointmentId;
	private String mAppointTime;
	private String mUseTime; 
	private String mCharge ;
	private String mDriverCount;
	private int mStatus;

	/**
	 * 无参构造方法
	 */
	public AppointmentInfoForListView() {

	}

	

	/**
	 * 构造预约纪录信息
	 * @param id
	 * @param time
	 * @param charge
	 * @param status
	 * @param driverCount
	 * @param useTime
	 */
	public AppointmentInfoForListView(String id,String time,String charge,int status,String driverCount,String useTime){
		this.mAppointmentId=id;
		this.mAppointTime=time;
		this.mUseTime=useTime;
		this.mCharge=charge;
		this.mStatus=status;
		this.mDriverCount=driverCount;		
	}
	
	
	public void setDriverCount(String driverCount) {
		this.mDriverCount = driverCount;
	}

	public void setAppointmentId(String id) {
		this.mAppointmentId = id;
	}

	public void setAppointTime(String time) {
		this.mAppointTime = time;
	}

	public void setCharge(String charge) {
		this.mCharge = charge;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}
	
	public String getDriverCount(){
		return mDriverCount;
	}

	public String getAppointmentId() {
		return mAppointmentId;
	}

	
	
	/**
	 * A time starting with "20" loses its first five characters, so an 11-character time from
	 * AppointHistoryView shows its last 6. Other values, such as the header label, come back
	 * whole.
	 */
	public String getAppointTime() {
		if(mAppointTime.startsWith("20"))
			return this.mAppointTime.substring(5);
		else
			return this.mAppointTime;
	}

	public String getUseTime() {
		return mUseTime;
	}

	public String getCharge() {
		return mCharge;
	}

	/**
	 * Turns the number into text through AppointmentStatus, keyed by its string form.
	 */
	public String getStatus() {
		
		return AppointmentStatus.getDescription(String.valueOf(mStatus));
	}

}
