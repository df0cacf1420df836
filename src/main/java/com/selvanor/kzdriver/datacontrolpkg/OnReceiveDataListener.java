/*
 * Callback that receives a single parsed WebResult response.
 */
package com.selvanor.kzdriver.datacontrolpkg;

import com.selvanor.kzdriver.trans.result.WebResult;

public interface OnReceiveDataListener {
	public void onReceiveData(WebResult response);
}
