package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import vn.renritia.A1500093.R;

/**
 * Date and time picker dialog (24-hour). The left button closes the dialog before calling its
 * listener; the right button only calls its listener, which closes the dialog itself.
 */
public class FunctionSixHistoryDialog extends Dialog {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private Button btnLeft;
	private Button btnRight;

	public interface BtnClickListener {
		public void performClick();
	}

	public FunctionSixHistoryDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		setContentView(R.layout.set_history_dialog);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		datePicker = (DatePicker) findViewById(R.id.birthday_picker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		btnLeft = (Button) findViewById(R.id.btnPositive);
		btnRight = (Button) findViewById(R.id.btnNegative);
	}

	/**
	 * The month is 0-based, as in Calendar.
	 */
	public void initDate(int year, int month, int day) {
		datePicker.updateDate(year, month, day);
	}

	public void initTime(int hour, int minute) {
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	public int getYear() {
		return datePicker.getYear();
	}

	/**
	 * Returns the 0-based month.
	 */
	public int getMonth() {
		return datePicker.getMonth();
	}

	public int getDay() {
		return datePicker.getDayOfMonth();
	}

	public int getHour() {
		return timePicker.getCurrentHour();
	}

	public int getMinute() {
		return timePicker.getCurrentMinute();
	}

	public void setBtnLeftClickListener(final BtnClickListener listener) {
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing focus commits a value still being typed into a picker.
				datePicker.clearFocus();
				timePicker.clearFocus();
				dismiss();
				if (listener != null)
					listener.performClick();
			}
		});
	}

	public void setBtnRightClickListener(final BtnClickListener listener) {
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.performClick();
			}
		});
	}
}
