/*
 * Dialog drawn with the transparentDialog style and the dialog_connect layout; bindEvent records
 * its owner activity.
 */
package com.selvanor.kzdriverapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class ProgressDialog extends Dialog {

	Activity mContext;

	public ProgressDialog(Context context, String mInfo) {
		super(context, R.style.transparentDialog);
		// Fails with ClassCastException if the given context is not an Activity.
		mContext = (Activity) context;

		setContentView(R.layout.dialog_connect);
	}

	public void bindEvent(Activity _mContext) {
		setOwnerActivity(_mContext);
	}

}
