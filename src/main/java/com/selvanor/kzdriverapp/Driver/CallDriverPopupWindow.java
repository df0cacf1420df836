/*
 * A focusable, full-width popup, inflated from driver_call_dialog, with driver-call, service-call
 * and cancel buttons. The driver button shows the phone number and also carries it in its tag. The
 * caller's listener handles both call buttons, while cancel only dismisses. A touch released above
 * the pop_layout area also closes the window.
 */
package com.selvanor.kzdriverapp.Driver;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selvanor.kzdriverapp.R;

public class CallDriverPopupWindow extends PopupWindow {

	private View mMenuView;

	public CallDriverPopupWindow(Context context, View.OnClickListener itemsOnClick,String driverPhone,int isBind) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.driver_call_dialog, null);

		Button button_call_driver = (Button) mMenuView
				.findViewById(R.id.button_call_driver);

		button_call_driver.setText("司机电话: "+driverPhone);
		// The shared click listener reads this tag back to get the number to dial.
		button_call_driver.setTag(driverPhone);
		//如果为0 则不显示
		if (isBind==0) {
			// When isBind is 0 the driver button is hidden, leaving only the service and cancel
			// buttons.
			button_call_driver.setVisibility(View.GONE);
		}
		Button button_call_service_center = (Button) mMenuView
				.findViewById(R.id.button_call_service_center);
		Button button_call_cancel=(Button) mMenuView.findViewById(R.id.button_call_cancel);
		
		button_call_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// Both buttons share one listener, which tells them apart by view id.
		button_call_driver.setOnClickListener(itemsOnClick);
		button_call_service_center.setOnClickListener(itemsOnClick);
		

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout within mMenuView; a touch whose y lies above it falls in
				// the translucent area around the sheet.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event, so the root view consumes all touches that reach
				// it, not only the release that dismisses.
				return true;
			}
		});

	}

}
