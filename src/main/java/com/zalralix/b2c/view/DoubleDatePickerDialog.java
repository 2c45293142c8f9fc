/*
 * AlertDialog wrapping a single DatePicker inflated from dialog_date_picker. The dialog is its own
 * button listener, so both buttons reach one onClick, which reports the date only for the positive
 * button.
 */
package com.zalralix.b2c.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.zalralix.b2c.R;

/**
 * 选日期的对话框：从给定日期开始，按“确定”把选中的年、月(从0起)、日交给监听。
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	public interface OnDateSetListener {
		void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
	}

	private final DatePicker datePickerStart;
	private final OnDateSetListener callBack;

	/**
	 * @param isDayVisible 是否显示日(各处都显示)
	 */
	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
			int dayOfMonth, boolean isDayVisible) {
		super(context, theme);
		this.callBack = callBack;
		// The negative button goes to the same onClick and falls through, so the dialog simply
		// closes.
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", this);
		View view = View.inflate(context, R.layout.dialog_date_picker, null);
		setView(view);
		datePickerStart = (DatePicker) view.findViewById(R.id.datePickerStart);
		// No change listener is set; the picker is read only when 确定 is pressed. monthOfYear uses
		// DatePicker's zero-based months, so 4 means May.
		datePickerStart.init(year, monthOfYear, dayOfMonth, null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a null callBack, 确定 just closes the dialog.
		if (which == BUTTON_POSITIVE && callBack != null) {
			// Clearing focus first commits a value still being typed into a picker field, so the
			// callback gets the edited value.
			datePickerStart.clearFocus();
			callBack.onDateSet(datePickerStart, datePickerStart.getYear(), datePickerStart.getMonth(),
					datePickerStart.getDayOfMonth());
		}
	}
}
