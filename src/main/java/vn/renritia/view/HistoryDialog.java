package vn.renritia.view;

import android.content.Context;
import android.widget.TimePicker;

import vn.renritia.A1500093.R;

/**
 * Date and time picker dialog (24-hour). The left button closes the dialog before calling its
 * listener; the right button only calls its listener, which closes the dialog itself.
 */
public class HistoryDialog extends BirthdayDialog {

	private TimePicker timePicker;

	public HistoryDialog(Context context) {
		this(context, R.layout.history_dialog);
	}

	protected HistoryDialog(Context context, int layout) {
		super(context, layout);
		// super() has already loaded the layout, so the layout must hold R.id.timePicker.
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		timePicker.setIs24HourView(true);
	}

	public void initTime(int hour, int minute) {
		// The hour is 0-23 here, whichever view mode the picker shows.
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
	}

	public int getHour() {
		return timePicker.getCurrentHour();
	}

	public int getMinute() {
		return timePicker.getCurrentMinute();
	}
}
