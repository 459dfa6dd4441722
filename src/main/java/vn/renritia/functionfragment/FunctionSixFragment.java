/*
 * Shows a list of saved date and time records kept by a local database handler, with a header text
 * that embeds the handler's history date. The set-time button opens a picker dialog whose choice
 * is formatted as year-MM-dd and HH:mm strings, stored as a new record, and then the list is
 * reloaded. Tapping a row parses that record's strings back into numbers to prefill an edit dialog
 * that can delete or update it, each followed by a reload. onAttach stores the activity and raises
 * a flag under a shared lock, and every other step that uses the activity first waits on that lock
 * until the flag is set.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.CalendarHopitalAdapter;
import vn.renritia.fragment.MFragment;
import vn.renritia.model.CalendarHopital;
import vn.renritia.sqllite.DatabaseHandlerFunctionSix;
import vn.renritia.view.FunctionSixEditHistoryDialog;
import vn.renritia.view.FunctionSixHistoryDialog;

public class FunctionSixFragment extends MFragment {
	private Activity mActivity;
	private ArrayAdapter<String> arrayAdapter;
	private JSONArray jsonArray;
	private ImageView set_time;
	private TextView functionSixInfo;
	private ListView listView;
	private SharedPreferences preferences;
	/**
	 * Holds the rows shown by the adapter; onCreate and updateData replace it with a fresh list
	 * from the handler.
	 */
	private List<CalendarHopital> time_saved = new ArrayList<CalendarHopital>();
	private CalendarHopitalAdapter adapter;
	
	private DatabaseHandlerFunctionSix handlerFunctionSix;
	/**
	 * Starts as "0" and is overwritten with the handler's history date in onCreate and updateData
	 * before setTextInfo reads it.
	 */
	private String recentDate = "0";
	
	/**
	 * Guards syncVariable, which becomes true once onAttach has stored mActivity; waiters block on
	 * this object until then.
	 */
	private final Object attachingActivityLock = new Object();
	private boolean syncVariable = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		synchronized (attachingActivityLock) {
			syncVariable = true;
			// Wakes any thread blocked in one of the wait loops below so it can use mActivity.
			attachingActivityLock.notifyAll();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		synchronized (attachingActivityLock) {
			// The while loop rechecks the flag after each wake-up, and an interrupt is only
			// printed, so waiting goes on until onAttach has run.
			while(syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// The handler and both lists are built here, so onCreateView and updateData depend on
		// onCreate having run first.
		handlerFunctionSix = new DatabaseHandlerFunctionSix(mActivity);

		recentDate = handlerFunctionSix.getHistoryDate();
		time_saved = handlerFunctionSix.getAllContacts();
		for (int i = 0; i < time_saved.size(); i++) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.function_six, container, false);
		functionSixInfo = (TextView) view.findViewById(R.id.function_6_info);
		// Needs recentDate from onCreate and the view just found, so it must follow both.
		setTextInfo();
		
		set_time = (ImageView) view.findViewById(R.id.function_6_set_time);
		set_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				synchronized (attachingActivityLock) {
					while(syncVariable == false) {
						try {
							attachingActivityLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				final FunctionSixHistoryDialog dialog = new FunctionSixHistoryDialog(
						mActivity);
				int cHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				int cMinute = Calendar.getInstance().get(Calendar.MINUTE);
				dialog.initTime(cHour, cMinute);
				dialog.setBtnLeftClickListener(new FunctionSixHistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						int year = dialog.getYear();
						// Adds 1 to the dialog's month, and the edit path subtracts it again
						// before passing a month back in.
						int month = dialog.getMonth() + 1;
						int day = dialog.getDay();
						
						String month_;
						// Zero-pads to two digits: month 3 becomes "03", while month 11 stays
						// "11".
						if(month < 10)
							month_ = "0" + month;
						else 
							month_ = month + "";
						
						String day_;
						if(day < 10)
							day_ = "0" + day;
						else 
							day_ = day + "";
						
						String dateText = year + "-" + month_ + "-" + day_;

						int hour = dialog.getHour();
						int minute = dialog.getMinute();

						String mHour = "" + hour;
						if (hour < 10)
							mHour = "0" + hour;

						String timeText;
						// Pads hour and minute separately: hour 9, minute 5 gives "09:05"; hour
						// 14, minute 30 gives "14:30".
						if (minute < 10)
							timeText = mHour + ":0" + minute;
						else
							timeText = mHour + ":" + minute;

						CalendarHopital hopital = new CalendarHopital();
						hopital.setDate(dateText);
						hopital.setTime(timeText);
						// Stores the new record and then reloads it, so the list and header show
						// the handler's data rather than a local copy.
						handlerFunctionSix.addContact(hopital);
						updateData();
					}
				});

				dialog.setBtnRightClickListener(new FunctionSixHistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						dialog.cancel();
					}
				});
				dialog.show();
			}
		});

		listView = (ListView) view.findViewById(R.id.function_6_listview);
		synchronized (attachingActivityLock) {
			while(syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		adapter = new CalendarHopitalAdapter(mActivity, time_saved);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long id) {
				// The row object from the adapter is kept final so the edit and delete listeners
				// below act on this same instance.
				final CalendarHopital calendar = (CalendarHopital) adapter.getItem(position);

				String date = calendar.getDate();
				String time = calendar.getTime();

				// The stored strings must have the form written by the add path, or the parse
				// methods throw.
				int year = convertDate(date, 1);
				int month = convertDate(date, 2);
				int day = convertDate(date, 3);
				int hour = convertTime(time, 1);
				int minute = convertTime(time, 2);

				synchronized (attachingActivityLock) {
					while(syncVariable == false) {
						try {
							attachingActivityLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				final FunctionSixEditHistoryDialog dialog = new FunctionSixEditHistoryDialog(
						mActivity);
				// Subtracts 1 to undo the +1 applied when the month was read from the dialog.
				dialog.initDate(year, month - 1, day);
				dialog.initTime(hour, minute);
				dialog.show();
				dialog.setBtnDeleteClickListener(new FunctionSixEditHistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						handlerFunctionSix.deleteContact(calendar);
						updateData();
					}
				});

				dialog.setBtnCancelClickListener(new FunctionSixEditHistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						dialog.cancel();
					}
				});

				dialog.setBtnEditClickListener(new FunctionSixEditHistoryDialog.BtnClickListener() {

					@Override
					public void performClick() {
						int year = dialog.getYear();
						int month = dialog.getMonth() + 1;
						int day = dialog.getDay();
						
						String month_;
						if(month < 10)
							month_ = "0" + month;
						else 
							month_ = month + "";
						
						String day_;
						if(day < 10)
							day_ = "0" + day;
						else 
							day_ = day + "";
						String dateText = year + "-" + month_ + "-" + day_;

						int hour = dialog.getHour();
						int minute = dialog.getMinute();

						String mHour = "" + hour;
						if (hour < 10)
							mHour = "0" + hour;

						String timeText;
						if (minute < 10)
							timeText = mHour + ":0" + minute;
						else
							timeText = mHour + ":" + minute;

						// Mutates the selected record in place, then persists it with
						// updateContact before the reload.
						calendar.setDate(dateText);
						calendar.setTime(timeText);
						handlerFunctionSix.updateContact(calendar);
						updateData();
						
					}
				});
			}
		});

		/**
		 * back button listener
		 */
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				synchronized (attachingActivityLock) {
					while(syncVariable == false) {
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
	 * Clears the list the current adapter holds, reloads the date and records, refreshes the
	 * header, and installs a new adapter on the same ListView. Needs onCreate and onCreateView to
	 * have run, since it uses the handler and listView.
	 */
	public void updateData() {

		time_saved.clear();

		recentDate = "";
		recentDate = handlerFunctionSix.getHistoryDate();
		time_saved = handlerFunctionSix.getAllContacts();
		setTextInfo();
		synchronized (attachingActivityLock) {
			while(syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		adapter = new CalendarHopitalAdapter(mActivity, time_saved);
		listView.setAdapter(adapter);
	}
	

	@Override
	public void onClick(View v) {}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void setTextInfo() {
		String content = getString(R.string.function_6_infomation);
		content = content.replace("#", recentDate);
		// Every "#" in the string resource is replaced with recentDate; functionSixInfo exists
		// only after onCreateView.
		functionSixInfo.setText(content);
	}

	/**
	 * @param date is input in the form year-month-day
	 * @param field 1 -> year, 2 -> month, otherwise day
	 * @return the chosen part of the date
	 */
	public int convertDate(String date, int field) {
		// Splits into at most three parts, so "year-03-07" gives the parts year, "03" and "07",
		// and parseInt turns "03" into 3. Fewer than three parts or a non-number throws.
		String[] tok = date.split("-", 3);
		String yearText = tok[0];
		String monthText = tok[1];
		String dayText = tok[2];

		int year = Integer.parseInt(yearText);
		int month = Integer.parseInt(monthText);
		int day = Integer.parseInt(dayText);

		switch (field) {
		case 1:
			return year;
		case 2:
			return month;
		case 3:
			return day;
		}
		// Any field value other than 1, 2 or 3 also returns the day.
		return day;
	}

	/**
	 * @param time is input 
	 * @param field 1 -> hour, otherwise minute
	 * @return hour or minute
	 */
	public int convertTime(String time,int field){
		// With limit 2, "09:05" splits into "09" and "05", giving hour 9 and minute 5; any field
		// other than 1 returns the minute.
		String[] tok = time.split(":",2);
		String hourText = tok[0];
		String minuteText = tok[1];
		
		int hour = Integer.parseInt(hourText);
		int minute = Integer.parseInt(minuteText);
		switch(field){
			case 1:
				return hour;
			case 2:
				return minute;
		}
		return minute;
	}
}
