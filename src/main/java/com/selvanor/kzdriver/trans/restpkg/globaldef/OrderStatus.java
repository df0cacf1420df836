/*
 * Order status codes from 0 to 6 and their display texts.
 */
package com.selvanor.kzdriver.trans.restpkg.globaldef;

public class OrderStatus {
	public final static int assigning = 0; // 正在分配
	public final static int waiting = 1; // 已经指派
	public final static int accept = 2; // 服务中
	public final static int  timeout= 3; // 超时
	public final static int reject = 4; // 拒绝
	public final static int complete = 5; // 完成
	public final static int cancel = 6; // 取消

	public static String getDescription(int s){
		// Starts as the generic text "状态", which is returned for any code outside 0 to 6.
		String result="状态";
		switch(s){
		case assigning:
			result="未经指派";
			break;
		case waiting:
			result="已经指派";
			break;
		case accept:
			result="正在服务";
			break;
		case timeout:
			result="已经超时";
			break;
		case reject:
			result="司机拒绝";
			break;
		case complete:
			result="已经完成";
			break;
		case cancel:
			result="客户取消";
			break;

		}
		return result;
	}
}
