/*
 * Holds the appointment status codes and display texts, and maps a status string to a short
 * Chinese label.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class AppointmentStatus {

    public final static int unassigned = 0; //未分配
    public final static int assigned_part = 1; //部分分配
    public final static int assigned = 2; //全部分配
    public final static int finish = 3; //完成
    public final static int cancel = 4; //取消
    
    
    public final static String unassignedStr = "正在受理"; //未分配
    public final static String assignedStr = "正在服务"; //全部分配
    public final static String finishStr = "已经完成"; //完成
    public final static String cancelStr = "已经取消"; //取消
    
    /**
     * nOrderStatus must not be null, since equals is called on it. It compares text, so "2" gives
     * "服务中", "100" gives "状态", and an unknown value such as "7" gives "错误7".
     */
    public static String getDescription(String nOrderStatus){
    	if(nOrderStatus.equals(String.valueOf(unassigned))){
    		return "受理中";
    	}else if(nOrderStatus.equals(String.valueOf(assigned_part))){
    		return "服务中";
    	}else if(nOrderStatus.equals(String.valueOf(assigned))){
    		return "服务中";
    	}else if(nOrderStatus.equals(String.valueOf(finish))){
    		return "已完成";
    	}else if(nOrderStatus.equals(String.valueOf(cancel))){
    		return "已取消";
    	}else if(nOrderStatus.equals(String.valueOf(100))){
    		return "状态";
    	}else{
    		return "错误"+nOrderStatus;
    	}
    }
}
