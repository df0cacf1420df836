/*
 * Map screen, built on BMapBaseActivity, for picking a start or destination address; the "isTo"
 * extra chooses the title, and the pop-up title, centre marker and bottom bar are hidden. Each
 * path that closes the screen sets result code 1. The confirm button returns the located address,
 * city code and coordinates, while cancel and back return an empty address, which the caller
 * treats as no choice.
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriverapp.BMapBaseActivity;
import com.selvanor.kzdriverapp.R;

public class FindTargetAddressActivity extends BMapBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    
		super.onCreate(savedInstanceState);

		TextView textview = (TextView) popView.findViewById(R.id.title_popview);

		Boolean isTo = Boolean.valueOf(getIntent().getExtras().get("isTo").toString());
		
		if (isTo) {
			title.setText("选择出发地");
		} else {
			title.setText("选择目的地");
		}
		
		//隐藏
		textview.setVisibility(View.GONE);
		UpgradeApp.mApplication = this;
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.appoint_bottom);

		mapView_setcenter.setVisibility(View.GONE); // 隐藏定位器
		linearLayout.setVisibility(View.GONE); //隐藏黑色条

		left_button.setText("确定");
		left_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// An empty currentAddress means the location has not resolved yet, so a toast asks
				// to try again and the screen stays open.
				if (currentAddress.equals("")) {
					Toast.makeText(FindTargetAddressActivity.this, "定位没有完成,请稍后再试!", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("address", currentAddress);
					intent.putExtra("cityCode", cityCode);
					// Microdegrees divided by 1000000 give degrees as a float, e.g. 116397000
					// becomes about 116.397f; a float keeps roughly seven significant digits.
					intent.putExtra("longitude", ((float)selectPoint.getLongitudeE6()/ 1000000));
					intent.putExtra("latitude", ((float)selectPoint.getLatitudeE6()/ 1000000));
					setResult(1, intent);
					FindTargetAddressActivity.this.finish();
				}

			}
		});

		right_button.setText("取消");
		right_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("address", "");
				setResult(1, intent);
				FindTargetAddressActivity.this.finish();
			}
		});

		title.setBackgroundDrawable(null);
		baseClass = getClass();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("address", "");
			setResult(1, intent);
			FindTargetAddressActivity.this.finish();
			// Returning true consumes the key so the base class does not also handle back.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
