/*
 * Common read view that lets current and past appointments be handled alike by status, use time
 * and id.
 */
package com.selvanor.kzdriver.trans.result.info;

public interface IAppointmentInfo {
	public int getStatus();
	public String getUseTime();
	public String getAppointmentId();
}
