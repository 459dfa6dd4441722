package vn.renritia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import vn.renritia.A1500093.R;

/**
 * Date picker dialog. The left button closes the dialog before calling its listener; the right
 * button only calls its listener, which closes the dialog itself.
 */
public class BirthdayDialog extends Dialog {

	private DatePicker datePicker;

	public interface BtnClickListener {
		public void performClick();
	}

	public BirthdayDialog(Context context) {
		// Subclasses pass their own layout, which must still hold R.id.birthday_picker and both
		// button ids.
		this(context, R.layout.birthday_dialog);
	}

	protected BirthdayDialog(Context context, int layout) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);

		setContentView(layout);
		getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

		datePicker = (DatePicker) findViewById(R.id.birthday_picker);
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

	public void setBtnLeftClickListener(BtnClickListener listener) {
		// Left is btnPositive and closes before its listener runs. Right is btnNegative and leaves
		// closing to its listener.
		setButtonListener(R.id.btnPositive, true, listener);
	}

	public void setBtnRightClickListener(BtnClickListener listener) {
		setButtonListener(R.id.btnNegative, false, listener);
	}

	/**
	 * A button that closes the dialog before calling its listener, or one whose listener closes
	 * it.
	 */
	protected void setButtonListener(int id, final boolean dismiss, final BtnClickListener listener) {
		// Each call replaces the button's earlier click handler.
		findViewById(id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing focus commits a value still being typed into a picker.
				if (getCurrentFocus() != null)
					getCurrentFocus().clearFocus();
				// The pickers' views survive dismiss, so a listener can still read the date after
				// the dialog has closed.
				if (dismiss)
					dismiss();
				// With a null listener the button only closes the dialog, or does nothing when
				// dismiss is false.
				if (listener != null)
					listener.performClick();
			}
		});
	}
}
