/*
 * Fills the main view's content area with the fee information. It sets the title, hides the
 * top-right control, then inflates the price layout and the standard layout, appending them in
 * that order to the LinearLayout with id content.
 */
package com.selvanor.kzdriverapp.driverInstructment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.kzdriverapp.BaseMainView;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.KzdriverappActivity;
import com.selvanor.kzdriverapp.R;

public class DiverInstructmentView extends BaseMainView {
	TextView callTelephone;	
	KzdriverappActivity kzdriverApp;
	public void displayView(IKzdriverappActivity owner, Object args) {
		kzdriverApp = (KzdriverappActivity)owner;
		title.setText("收费标准");
		top_right.setVisibility(View.GONE);
		LayoutInflater listContainer = kzdriverApp.getLayoutInflater();
		// Inflating with a null parent ignores the root's own layout params, so addView gives each
		// view LinearLayout's default params.
		View v =listContainer.inflate(R.layout.view_price,null); 
		LinearLayout contentView = (LinearLayout)kzdriverApp.findViewById(R.id.content);
		contentView.addView(v);
		
		v =listContainer.inflate(R.layout.view_standard,null);
		contentView.addView(v);
	}

}
