/*
 * Full-screen dialog for picking a date and time, pre-filled with the current moment. The confirm
 * button builds a Date from both pickers and hands it to the listener with the position given at
 * construction, so the caller can tell which field is being set. It then dismisses itself.
 */
package com.selvanor.kzdriverapp.AppointDriver;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.selvanor.kzdriver.systempkg.SystemInfo;
import com.selvanor.kzdriverapp.IKzdriverappActivity;
import com.selvanor.kzdriverapp.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateAndTimePicker extends Dialog {

	public interface PickListener {
		public void onPick(int position, Date date);
	}

	private Button yesBtn;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private PickListener listener;
	private int position;
	public DateAndTimePicker(int position, IKzdriverappActivity context, PickListener listener) {
		super(context.getContext(), R.style.transparentDialog);
		this.position = position;
		this.listener = listener;

		Date date = new Date();

		View v = LayoutInflater.from(context.getContext()).inflate(
				R.layout.date_and_time_picker_layout, null);
		datePicker = (DatePicker) v.findViewById(R.id.date_and_time_picker_datepicker);
		// Date.getYear counts years since 1900, so 1900 is added for the picker; months are
		// zero-based in both, so getMonth passes through unchanged.
		datePicker.init(date.getYear() + 1900, date.getMonth(), date.getDate(), null);
		timePicker = (TimePicker) v.findViewById(R.id.date_and_time_picker_timepicker);
		timePicker.setIs24HourView(true);
		// 获取当前的小时数和分钟数
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		yesBtn = (Button) v.findViewById(R.id.date_and_time_picker_yes_btn);
		yesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reverse conversion subtracts 1900 again; the deprecated constructor reads
				// the fields in the default time zone, and seconds are zero.
				Date date = new Date(datePicker.getYear() - 1900, datePicker.getMonth(), datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
				if (DateAndTimePicker.this.listener != null) {
					DateAndTimePicker.this.listener.onPick(DateAndTimePicker.this.position, date);
				}
				DateAndTimePicker.this.dismiss();
			}
		});
		// context is cast to Activity to get the screen size, so the caller must be an Activity or
		// the cast throws.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				SystemInfo.getInstance().getScreenSizeWidth((Activity) context), 
				SystemInfo.getInstance().getScreenSizeHeight((Activity) context));
		setContentView(v, lp);
	}
}
