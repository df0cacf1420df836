/*
 * Creates the HTTP client, either a fresh one when bCreate is true or the default one otherwise,
 * plus one CustomMgr over it that getCustomManager returns.
 */
package com.selvanor.kzdriver.datacontrolpkg;

import com.selvanor.kzdriver.trans.KzHttpClient;

import org.apache.http.client.HttpClient;

public class DataControl implements IDataControl {

	HttpClient mHttpClient = null;
	ICustomMgr mCustomMgr = null;

	DataControl(boolean bCreate) {
		if (bCreate) {
			mHttpClient = KzHttpClient.createHttpClient();
		} else {
			mHttpClient = KzHttpClient.getDefaultHttpClient();
		}
		mCustomMgr = new CustomMgr(mHttpClient);
	}

	@Override
	public ICustomMgr getCustomManager() {
		return mCustomMgr;
	}

}
