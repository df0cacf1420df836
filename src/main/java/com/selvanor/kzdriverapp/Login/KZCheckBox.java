/*
 * Treats an ImageView as a checkbox: mChecked holds the state, and the background switches between
 * the plain and selected radio drawables to match it. Each touch release flips the state.
 */
package com.selvanor.kzdriverapp.Login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.selvanor.kzdriverapp.R;

public class KZCheckBox extends ImageView {
   boolean mChecked=false;
	public KZCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundResource(R.drawable.customer_selector_radio);
	}

	public KZCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.customer_selector_radio);
	}

	public KZCheckBox(Context context) {
		super(context);
		setBackgroundResource(R.drawable.customer_selector_radio);
	}
	
	
	public boolean isChecked(){
		return mChecked;
	}

    
    public void setChecked(boolean sel){
		this.mChecked=sel;
		// The drawable is chosen from the new state, so state and image always change together.
		setBackgroundResource(mChecked?R.drawable.customer_selector_radio_sel:R.drawable.customer_selector_radio);
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
    	// Only ACTION_UP toggles, so one tap flips the state once; returning true for every event
    	// consumes the gesture, which keeps the UP event coming to this view.
    	if(event.getAction()==MotionEvent.ACTION_UP){
    		setChecked(!mChecked);
    	}
    	return true;
    };

}
