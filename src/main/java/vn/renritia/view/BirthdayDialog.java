package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import vn.renritia.A1500093.R;

/**
 * Date picker dialog. The left button closes the dialog before calling its listener; the right
 * button only calls its listener, which closes the dialog itself.
 */
public class BirthdayDialog extends Dialog {

	private DatePicker datePicker;
	private Button btnLeft;
	private Button btnRight;

	public interface BtnClickListener {
		public void performClick();
	}

	public BirthdayDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		setContentView(R.layout.birthday_dialog);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		datePicker = (DatePicker) findViewById(R.id.birthday_picker);
		btnLeft = (Button) findViewById(R.id.btnPositive);
		btnRight = (Button) findViewById(R.id.btnNegative);
	}

	/**
	 * The month is 0-based, as in Calendar.
	 */
	public void initDate(int year, int month, int day) {
		datePicker.updateDate(year, month, day);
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

	public void setBtnLeftClickListener(final BtnClickListener listener) {
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing focus commits a value still being typed into the picker.
				datePicker.clearFocus();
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
