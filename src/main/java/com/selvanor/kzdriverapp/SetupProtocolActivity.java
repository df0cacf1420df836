/*
 * Activity whose only job is showing the driver_protocol layout when created.
 */
package com.selvanor.kzdriverapp;

import android.app.Activity;
import android.os.Bundle;

public class SetupProtocolActivity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.driver_protocol);
	}
}
