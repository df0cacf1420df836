/*
 * Shows the same two fee layouts as a standalone Activity. It registers itself with the
 * application's view adapter, then builds a title bar whose left button reads back. Both that
 * button and the hardware back key return to the main view through the adapter instead of
 * finishing the activity.
 */
package com.selvanor.kzdriverapp.driverInstructment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.kzdriver.systempkg.UpgradeApp;
import com.selvanor.kzdriverapp.KzApplication;
import com.selvanor.kzdriverapp.R;

/**
 * 收费标准页面
 */
public class WebBrowsActivity extends Activity {

	public KzApplication mKzApplication ;
	
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		KzApplication app = (KzApplication)getApplication();
		// Registration happens before any layout is set, so the adapter knows about this activity
		// from its first moment.
		app.getViewAdapter().addContext(this);
		
		// Overwrites a static field with this activity, replacing whatever instance was stored
		// there before.
		UpgradeApp.mApplication = this;
		setContentView(R.layout.web_view);
		((TextView) this.findViewById(R.id.textview_title)).setText("收费标准");
		mKzApplication = (KzApplication)getApplication();
		TextView back_button = ((TextView)findViewById(R.id.top_left));
		back_button.setText("返回");
		back_button.setOnClickListener(new View.OnClickListener() {
		      public void onClick(View button) {
		    	  updateView();
		    	  }
		      });
		findViewById(R.id.top_right).setVisibility(View.GONE);
		LayoutInflater listContainer = getLayoutInflater();
		// Same inflation as the in-app fee view; with a null parent each child gets default
		// LinearLayout params when added.
		View v =listContainer.inflate(R.layout.view_price,null); 
		LinearLayout contentView = (LinearLayout)findViewById(R.id.content);
		contentView.addView(v);
		
		v =listContainer.inflate(R.layout.view_standard,null);
		contentView.addView(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default finish never runs and navigation is
		// left to goMain.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			updateView();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private void updateView() {
		this.mKzApplication.getViewAdapter().goMain(this);
	}
}
