/*
 * Manages one saved alarm, stored as year, month (1-based), day, hour and minute in the
 * "pref_shopapp" preferences, where -1 in every key means no alarm. Setting or updating picks a
 * date and time in a HistoryDialog, accepts it only if it lies in the future, shows it, stores it
 * and sends an "on_alarm" local broadcast through enableAlarm. Deleting resets the keys to -1 and
 * cancels the AlarmManager entry built from Common.intent, and a toggle stores a separate
 * "notification" flag. onAttach saves the activity and signals a lock that the lifecycle methods
 * and click handlers wait on before they touch mActivity.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Calendar;
import java.util.GregorianCalendar;

import vn.renritia.A1500093.R;
import vn.renritia.common.Common;
import vn.renritia.fragment.MFragment;
import vn.renritia.view.HistoryDialog;
import vn.renritia.view.OkDialog;

/**
 * Alarm screen whose state lives in SharedPreferences, so the cached fields are reloaded from
 * there rather than trusted across handlers.
 */
public class FunctionFiveFragment extends MFragment {
	private TextView date;
	private TextView time;
	private ImageView btn_update_alarm;
	private ImageView btn_set_alarm;
	private ImageView btn_delete_alarm;
	/**
	 * Cached copy of the stored alarm: month is 1-based here, and -1 in a field means nothing is
	 * stored.
	 */
	private int year, month, day, hour, minute;
	private String date_save;
	private String time_save;
	private ToggleButton btn_on_off;
	/**
	 * Mirrors the stored "notification" flag; it is read once in onCreateView.
	 */
	private boolean isNotification = false;
	private PendingIntent pendingIntent;
	private Activity mActivity;
	/**
	 * Opened in onCreate; every read and write of the alarm and the flag goes through this
	 * instance.
	 */
	private SharedPreferences preference;
	// Callers wait on this lock until onAttach has set mActivity
	private final Object attachingActivityLock = new Object();
	/**
	 * Set to true once in onAttach and never reset, so after the first attach no waiter blocks
	 * again.
	 */
	private boolean syncVariable = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		// The flag is set inside the same lock the waiters hold, so a waiter cannot miss the
		// notifyAll between checking the flag and calling wait.
		synchronized (attachingActivityLock) {
			syncVariable = true;
			this.attachingActivityLock.notifyAll();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (attachingActivityLock) {
			// A loop rather than a single wait, so a spurious wakeup re-checks the flag; since
			// onAttach runs before onCreate, the flag is normally already true here.
			while (syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					// An interrupt is only printed and the loop keeps waiting until the flag is
					// set.
					e.printStackTrace();
				}
			}
		}

		preference = mActivity.getSharedPreferences("pref_shopapp",
				Context.MODE_PRIVATE);
		// A missing key reads as -1, which onCreateView takes as no saved alarm.
		year = preference.getInt("year", -1);
		month = preference.getInt("month", -1);
		day = preference.getInt("day", -1);
		hour = preference.getInt("hour", -1);
		minute = preference.getInt("minute", -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.function_five, container, false);
		date = (TextView) view.findViewById(R.id.function_6_date);
		time = (TextView) view.findViewById(R.id.function_6_time);
		btn_update_alarm = (ImageView) view
				.findViewById(R.id.function_6_btn_update_alarm);
		btn_set_alarm = (ImageView) view
				.findViewById(R.id.function_6_btn_set_alarm);
		btn_delete_alarm = (ImageView) view
				.findViewById(R.id.function_6_btn_delete_alarm);

		// Year, month and day must be positive, but hour and minute may be 0, so an alarm at 00:00
		// still counts as saved.
		if (year > 0 && month > 0 && day > 0 && hour >= 0 && minute >= 0) {
			// The stored month is 1-based and GregorianCalendar wants 0-based, so a stored 3
			// (March) becomes 2.
			Calendar c = new GregorianCalendar(year, month - 1, day);
			int day_of_week = c.get(Calendar.DAY_OF_WEEK);
			String date_ = getString(R.string.day) + " " + day + " "
					+ getString(R.string.month) + " " + month + " "
					+ getString(R.string.year) + " " + year;
			date.setText(date_);

			// Zero padding for display: hour 7 and minute 5 give "07:05", while hour 14 and minute
			// 30 give "14:30".
			String _hour = "" + hour;
			if (hour < 10) {
				_hour = "0" + hour;
			}
			String time_ = "";
			if (minute < 10) {
				time_ = _hour + ":0" + minute;
			} else {
				time_ = _hour + ":" + minute;
			}
			time.setText(time_);
			btn_update_alarm.setEnabled(true);
			btn_delete_alarm.setEnabled(true);
		} else {
			// With no saved alarm the time view keeps its layout text, and update and delete are
			// disabled and made unfocusable.
			date.setText(getString(R.string.function_5_no_record));
			btn_update_alarm.setEnabled(false);
			btn_delete_alarm.setEnabled(false);
			btn_update_alarm.setFocusable(false);
			btn_delete_alarm.setFocusable(false);
		}

		// Set opens the picker preset to the current hour and minute.
		btn_set_alarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				synchronized (attachingActivityLock) {
					while (syncVariable == false) {
						try {
							attachingActivityLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				final HistoryDialog dialog = new HistoryDialog(mActivity);
				dialog.setTitle("title");

				int cHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				int cMinute = Calendar.getInstance().get(Calendar.MINUTE);
				dialog.initTime(cHour, cMinute);

				// Confirm handler: it checks the picked moment and then either stores it or shows
				// an error.
				dialog.setBtnLeftClickListener(new HistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						// Update and delete are enabled before the check; the error branch
						// disables them again when no alarm is shown.
						btn_update_alarm.setEnabled(true);
						btn_delete_alarm.setEnabled(true);
						Calendar c = Calendar.getInstance();
						// The dialog month is 0-based, as it goes straight into Calendar.set and
						// gets +1 only for display and storage.
						c.set(dialog.getYear(), dialog.getMonth(),
								dialog.getDay());
						int day_of_week = c.get(Calendar.DAY_OF_WEEK);
						String date_ = getString(R.string.day) + " "
								+ dialog.getDay() + " "
								+ getString(R.string.month) + " "
								+ (dialog.getMonth() + 1) + " "
								+ getString(R.string.year) + " "
								+ dialog.getYear();

						int mHour = c.get(Calendar.HOUR_OF_DAY);
						int mMinute = c.get(Calendar.MINUTE);

						int mYear = Calendar.getInstance().get(Calendar.YEAR);
						int mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
						int mDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

						int hour = dialog.getHour();
						int minute = dialog.getMinute();
						int year = dialog.getYear();
						int month = dialog.getMonth() + 1;
						int day = dialog.getDay();

						String _hour = "" + hour;
						if (hour < 10) {
							_hour = "0" + hour;
						}

						// Seconds are zero in the picked moment, so at 10:30:20 a pick of 10:30 is
						// not after now and is rejected; only later minutes pass.
						if (new GregorianCalendar(year, month - 1, day, hour, minute).after(Calendar.getInstance())) {
							date.setText(date_);
							String time_ = _hour + ":" + dialog.getMinute();
							if (dialog.getMinute() < 10) {
								time_ = _hour + ":0" + dialog.getMinute();
							}
							time.setText(time_);
							// Stores the picked values and broadcasts them; the display was
							// updated just above.
							enableAlarm(dialog);
						}

						else {
							synchronized (attachingActivityLock) {
								while (syncVariable == false) {
									try {
										attachingActivityLock.wait();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
							// This OkDialog hides the outer picker variable inside this branch.
							final OkDialog dialog = new OkDialog(
									mActivity,
									mActivity
											.getString(R.string.error_title),
									getString(R.string.invalid_time));
							// An empty time view means no alarm is on screen, so the buttons
							// enabled above are turned off again.
							if (time.getText().equals("")) {
								btn_update_alarm.setEnabled(false);
								btn_delete_alarm.setEnabled(false);
								btn_update_alarm.setFocusable(false);
								btn_delete_alarm.setFocusable(false);
							}
							dialog.show();
						}
					}
				});
				// Cancel closes the picker without storing anything.
				dialog.setBtnRightClickListener(new HistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						dialog.cancel();
					}
				});
				dialog.show();
			}
		});
		// Update reloads the stored alarm into the picker so the user edits the current values.
		btn_update_alarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_update_alarm.setEnabled(true);
				btn_delete_alarm.setEnabled(true);
				synchronized (attachingActivityLock) {
					while (syncVariable == false) {
						try {
							attachingActivityLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				final HistoryDialog dialog = new HistoryDialog(mActivity);
				year = 	preference.getInt("year", -1);
				month = preference.getInt("month", -1);
				day = preference.getInt("day", -1);
				hour = preference.getInt("hour", -1);
				minute = preference.getInt("minute", -1);
				// Converts the stored 1-based month back to the 0-based month the picker uses.
				dialog.initDate(year, month - 1, day);
				dialog.initTime(hour, minute);
				dialog.setTitle("title");
				dialog.setBtnLeftClickListener(new HistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						Calendar c = Calendar.getInstance();
						c.set(dialog.getYear(), dialog.getMonth(),
								dialog.getDay());
						int day_of_week = c.get(Calendar.DAY_OF_WEEK);
						String date_ = getString(R.string.day) + " "
								+ dialog.getDay() + " "
								+ getString(R.string.month) + " "
								+ (dialog.getMonth() + 1) + " "
								+ getString(R.string.year) + " "
								+ dialog.getYear();

						int mHour = c.get(Calendar.HOUR_OF_DAY);
						int mMinute = c.get(Calendar.MINUTE);
						int mYear = Calendar.getInstance().get(Calendar.YEAR);
						int mMonth = Calendar.getInstance()
								.get(Calendar.MONTH) + 1;
						int mDay = Calendar.getInstance().get(
								Calendar.DAY_OF_MONTH);

						int hour = dialog.getHour();
						int minute = dialog.getMinute();
						int year = dialog.getYear();
						int month = dialog.getMonth() + 1;
						int day = dialog.getDay();

						String _hour = "" + hour;
						if (hour < 10) {
							_hour = "0" + hour;
						}

						if (new GregorianCalendar(year, month - 1, day, hour, minute).after(Calendar.getInstance())) {
							date.setText(date_);
							String time_ = _hour + ":" + dialog.getMinute();
							if (dialog.getMinute() < 10) {
								time_ = _hour + ":0" + dialog.getMinute();
							}
							time.setText(time_);
							// enableAlarm below rewrites all five keys from the dialog, so its
							// values are the ones that stay stored.
							SharedPreferences.Editor editor = preference.edit();
							editor.putInt("year", dialog.getYear());
							editor.putInt("month", (dialog.getMonth() + 1));
							editor.putInt("day", dialog.getDay());
							editor.putInt("hour", dialog.getHour());
							editor.putInt("minute", dialog.getHour());
							editor.commit();

							// Cancelling the old alarm before re-enabling means it is not left
							// active. Any failure, including a null Common.intent, is swallowed so
							// that enableAlarm still runs.
							try {
								synchronized (attachingActivityLock) {
									while (syncVariable == false) {
										try {
											attachingActivityLock.wait();
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
								((AlarmManager) mActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(mActivity, 0, Common.intent, 0));
							} catch (Exception e) {
							}
							// Runs after the cancel attempt, whether or not that attempt threw.
							enableAlarm(dialog);
						}

						else {
							synchronized (attachingActivityLock) {
								while (syncVariable == false) {
									try {
										attachingActivityLock.wait();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
							final OkDialog dialog = new OkDialog(
									mActivity, mActivity
											.getString(R.string.error_title),
									getString(R.string.invalid_time));
							dialog.show();
						}

					}
				});
				dialog.setBtnRightClickListener(new HistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						dialog.cancel();
					}
				});
				dialog.show();
			}
		});

		// Delete clears the display and resets every key to -1, the same sentinel onCreate and
		// onCreateView read as no alarm.
		btn_delete_alarm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				btn_update_alarm.setEnabled(false);
				btn_delete_alarm.setEnabled(false);

				date.setText(getString(R.string.function_5_no_record));
				time.setText("");

				SharedPreferences.Editor editor = preference.edit();
				editor.putInt("year", -1);
				editor.putInt("month", -1);
				editor.putInt("day", -1);
				editor.putInt("hour", -1);
				editor.putInt("minute", -1);
				editor.commit();
				// Any failure to cancel is swallowed; the stored values are already cleared either
				// way.
				try {
					// Common.intent is null when no alarm has been set, so there is nothing
					// to cancel.
					if (Common.intent != null) {
						synchronized (attachingActivityLock) {
							while (syncVariable == false) {
								try {
									attachingActivityLock.wait();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
						((AlarmManager) mActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(mActivity, 0, Common.intent, 0));
					}
				} catch (Exception e) {
				}
			}
		});

		btn_on_off = (ToggleButton) view.findViewById(R.id.toggleButton);
		// The toggle's state and look are restored from the saved "notification" flag, before its
		// listener is set.
		isNotification = preference.getBoolean("notification", false);
		if (isNotification) {
			btn_on_off.setChecked(true);
			btn_on_off.setBackgroundResource(R.drawable.on_button);
		} else {
			btn_on_off.setSelected(false);
			btn_on_off.setBackgroundResource(R.drawable.off_button);
		}

		btn_on_off
				.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Unchecked stores false and clears Common.isRingAlarm; checked sets both
						// to true, and the background drawable follows the state.
						if (!isChecked) {
							Log.e("NOT", "NOT" + isChecked);
							SharedPreferences.Editor editor = preference.edit();
							editor.putBoolean("notification", false);
							btn_on_off.setBackgroundResource(R.drawable.off_button);
							editor.commit();
							Common.isRingAlarm = false;
						} else {
							try {
								Log.e("Checked", "Checked" + isChecked);
								SharedPreferences.Editor editor = preference
										.edit();
								btn_on_off
										.setBackgroundResource(R.drawable.on_button);
								editor.putBoolean("notification", true);
								editor.commit();
								Common.isRingAlarm = true;
							} catch (Exception e) {
							}
						}
					}
				});
		// Back waits for the activity to be attached, then passes the press to it.
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				synchronized (attachingActivityLock) {
					while (syncVariable == false) {
						try {
							attachingActivityLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				mActivity.onBackPressed();
			}
		});
		return view;
	}

	/**
	 * Empty; the buttons use their own listeners set in onCreateView.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Maps a Calendar.DAY_OF_WEEK value to its string resource, e.g. Calendar.SUNDAY (1) gives the
	 * sunday string; a value outside SUNDAY..SATURDAY returns null.
	 */
	public String day_of_week(int day) {
		String day_of_week = null;
		if (Calendar.MONDAY == day) {
			day_of_week = getString(R.string.monday);
		} else if (Calendar.TUESDAY == day) {
			day_of_week = getString(R.string.tuesday);
		} else if (Calendar.WEDNESDAY == day) {
			day_of_week = getString(R.string.wednesday);
		} else if (Calendar.THURSDAY == day) {
			day_of_week = getString(R.string.thursday);
		} else if (Calendar.FRIDAY == day) {
			day_of_week = getString(R.string.friday);
		} else if (Calendar.SATURDAY == day) {
			day_of_week = getString(R.string.saturday);
		} else if (Calendar.SUNDAY == day) {
			day_of_week = getString(R.string.sunday);
		}

		return day_of_week;
	}

	/**
	 * Persists the dialog's date and time with the month shifted to 1-based, then sends the same
	 * five values as extras of an "on_alarm" broadcast. Callers check that the time is in the
	 * future before calling it.
	 */
	public void enableAlarm(HistoryDialog dialog) {
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt("year", dialog.getYear());
		editor.putInt("month", dialog.getMonth() + 1);
		editor.putInt("day", dialog.getDay());
		editor.putInt("hour", dialog.getHour());
		editor.putInt("minute", dialog.getMinute());
		editor.commit();

		// LocalBroadcastManager delivers this only to receivers registered with it in this
		// process, by the action "on_alarm".
		Intent intent = new Intent("on_alarm");
		// The 5 is only an initial capacity for the five extras.
		Bundle b = new Bundle(5);
		b.putInt("year", dialog.getYear());
		b.putInt("month", dialog.getMonth() + 1);
		b.putInt("day", dialog.getDay());
		b.putInt("hour", dialog.getHour());
		b.putInt("minute", dialog.getMinute());
		intent.putExtras(b);
		synchronized (attachingActivityLock) {
			while (syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
	}

	/**
	 * Reads the preference on each call instead of the cached field, so it reflects the latest
	 * toggle.
	 */
	public boolean isON_OFF() {
		return preference.getBoolean("notification", false);
	}
}
