package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import vn.renritia.A1500093.R;

/**
 * Date and time picker dialog (24-hour) for an existing entry. Edit and delete close the dialog
 * before calling their listener; cancel only calls its listener, which closes the dialog itself.
 */
public class FunctionSixEditHistoryDialog extends Dialog {

	private DatePicker datePicker;
	private TimePicker timePicker;
	private Button btnEdit;
	private Button btnDelete;
	private Button btnCancel;

	public interface BtnClickListener {
		public void performClick();
	}

	public FunctionSixEditHistoryDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		setContentView(R.layout.edit_history_dialog);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		datePicker = (DatePicker) findViewById(R.id.birthday_picker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
		btnEdit = (Button) findViewById(R.id.btnEdit);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnCancel = (Button) findViewById(R.id.btnCancel);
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

	public void setBtnEditClickListener(final BtnClickListener listener) {
		btnEdit.setOnClickListener(new View.OnClickListener() {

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

	public void setBtnDeleteClickListener(final BtnClickListener listener) {
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null)
					listener.performClick();
			}
		});
	}

	public void setBtnCancelClickListener(final BtnClickListener listener) {
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.performClick();
			}
		});
	}
}
