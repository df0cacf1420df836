/*
 * Lazily created singleton that builds DataControl objects: createDataControl stores the context
 * and uses the default HTTP client, while createNewDataControl makes a fresh client. Each call
 * returns a new object.
 */
package com.selvanor.kzdriver.datacontrolpkg;

import android.content.Context;

public class DataControlManager {
	IDataControl dataControl;
	static DataControlManager instance = null;

	Context mContext;

	public static DataControlManager getInstance() {
		if (instance == null) {
			instance = new DataControlManager();
		}
		return instance;
	}

	public IDataControl createDataControl(Context context) {
		mContext = context;
		return new DataControl(false);
	}
	
	public IDataControl createNewDataControl() {
		return new DataControl(true);
	}

}
