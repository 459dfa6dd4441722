/*
 * Exercises the appointment reminder (function five) and the visit log (function six), both opened
 * inside the home tab of MainActivity. open builds the activity, moves to tab 5, navigates the
 * home fragment and returns the function's view; ask and answer drive the HistoryDialog pickers
 * and confirm with the positive button. Reminder state is checked three ways: the screen's texts,
 * the values in prefs (day, minute, year), and the AlarmManager alarms whose PendingIntent targets
 * MyReceiver. Times are built relative to now by at, so the tests hold whenever they run.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.fragment.TabHomeFragment;
import vn.renritia.functionfragment.FunctionFiveFragment;
import vn.renritia.functionfragment.FunctionSixFragment;
import vn.renritia.model.CalendarHopital;
import vn.renritia.service.MyAlarmService;
import vn.renritia.service.MyReceiver;
import vn.renritia.view.FunctionSixEditHistoryDialog;
import vn.renritia.view.FunctionSixHistoryDialog;
import vn.renritia.view.HistoryDialog;
import vn.renritia.view.OkDialog;

/** Functions 5 (appointment reminder and its notice) and 6 (visit log), opened from the home tab. */
public class ReminderTest extends AppHarness {

	/**
	 * Returns the fragment's own view, so later lookups search only inside the function screen.
	 */
	private View open(Fragment function) {
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.getTabHost().setCurrentTab(5);
		settle();
		FragmentActivity home = (FragmentActivity) main.getCurrentActivity();
		((TabHomeFragment) home.getSupportFragmentManager().findFragmentByTag("home")).navigateTo(function);
		settle();
		return function.getView();
	}

	/** Clicks a reminder button and returns the date and time dialog it opens. */
	private static HistoryDialog ask(View screen, int button) {
		screen.findViewById(button).performClick();
		// getLatestDialog gives the dialog the click just showed. The cast fails if the button
		// opens any other dialog type.
		return (HistoryDialog) ShadowDialog.getLatestDialog();
	}

	private void answer(HistoryDialog dialog, Calendar when) {
		// The month is passed zero-based, as Calendar.MONTH gives it. The positive button then
		// applies the chosen date and time.
		dialog.initDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
		dialog.initTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
		dialog.findViewById(R.id.btnPositive).performClick();
		settle();
	}

	/**
	 * Adds months before days, then fixes the hour and minute; seconds and milliseconds keep their
	 * current values. For example, at(1, 3, 9, 5) on the 10th of a month gives the 13th of the
	 * next month at 09:05.
	 */
	private static Calendar at(int addMonths, int addDays, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, addMonths);
		c.add(Calendar.DAY_OF_MONTH, addDays);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		return c;
	}

	/**
	 * Keeps only alarms whose PendingIntent targets MyReceiver, so other alarms the app schedules,
	 * such as the repeating one in SettingTest, do not change the counts.
	 */
	private static List<ScheduledAlarm> reminderAlarms() {
		List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(MyReceiver.class.getName())) {
				found.add(alarm);
			}
		}
		return found;
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void reminderSetUpdatedAndDeleted() {
		View screen = open(new FunctionFiveFragment());
		assertEquals(app().getString(R.string.function_5_no_record), text(screen, R.id.function_6_date));

		Calendar when = at(1, 3, 9, 5);
		answer(ask(screen, R.id.function_6_btn_set_alarm), when);
		// The date reads day label, day, month label, one-based month, year label, year, all
		// separated by single spaces.
		assertEquals(app().getString(R.string.day) + " " + when.get(Calendar.DAY_OF_MONTH) + " " + app().getString(R.string.month) + " "
				+ (when.get(Calendar.MONTH) + 1) + " " + app().getString(R.string.year) + " " + when.get(Calendar.YEAR),
				text(screen, R.id.function_6_date));
		assertEquals("09:05", text(screen, R.id.function_6_time));
		// The chosen day and minute are stored under "day" and "minute", and exactly one reminder
		// alarm exists.
		assertEquals(when.get(Calendar.DAY_OF_MONTH), prefs().getInt("day", -1));
		assertEquals(5, prefs().getInt("minute", -1));
		assertEquals(1, reminderAlarms().size());

		HistoryDialog update = ask(screen, R.id.function_6_btn_update_alarm);
		// The update dialog opens filled with the saved month, day and hour.
		assertEquals(when.get(Calendar.MONTH), update.getMonth());
		assertEquals(when.get(Calendar.DAY_OF_MONTH), update.getDay());
		assertEquals(9, update.getHour());
		answer(update, at(1, 4, 10, 30));
		assertEquals("10:30", text(screen, R.id.function_6_time));
		assertEquals(30, prefs().getInt("minute", -1));
		// Updating replaces the alarm rather than adding a second one.
		assertEquals(1, reminderAlarms().size());

		screen.findViewById(R.id.function_6_btn_delete_alarm).performClick();
		settle();
		assertEquals(app().getString(R.string.function_5_no_record), text(screen, R.id.function_6_date));
		// The default of 0 means this passes only if deletion actually wrote -1 under "year"; a
		// missing key would fail.
		assertEquals(-1, prefs().getInt("year", 0));
		assertEquals(0, reminderAlarms().size());
	}

	@Test
	public void alarmSetAtFiveTheDayBefore() {
		// Same day of the month as today, one month on.
		Calendar when = at(1, 0, 11, 0);
		answer(ask(open(new FunctionFiveFragment()), R.id.function_6_btn_set_alarm), when);

		Calendar alarm = Calendar.getInstance();
		// The alarm fires at 17:00 on the day before the appointment. Moving when back one day and
		// comparing year and day of year also covers month and year boundaries.
		alarm.setTimeInMillis(reminderAlarms().get(0).triggerAtTime);
		when.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(when.get(Calendar.YEAR), alarm.get(Calendar.YEAR));
		assertEquals(when.get(Calendar.DAY_OF_YEAR), alarm.get(Calendar.DAY_OF_YEAR));
		assertEquals(17, alarm.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, alarm.get(Calendar.MINUTE));
	}

	@Test
	public void pastTimeIsInvalid() {
		View screen = open(new FunctionFiveFragment());
		// One year back, forced to 31 December at 23:59, is in the past whatever today is.
		Calendar lastYear = at(-12, 0, 23, 59);
		lastYear.set(Calendar.MONTH, Calendar.DECEMBER);
		lastYear.set(Calendar.DAY_OF_MONTH, 31);
		answer(ask(screen, R.id.function_6_btn_set_alarm), lastYear);

		OkDialog error = (OkDialog) ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.invalid_time), ((TextView) error.findViewById(R.id.tvContent)).getText().toString());
		assertEquals(app().getString(R.string.function_5_no_record), text(screen, R.id.function_6_date));
		// The invalid time stores nothing: year reads -1 and no reminder alarm is scheduled.
		assertEquals(-1, prefs().getInt("year", -1));
		assertEquals(0, reminderAlarms().size());
	}

	@Test
	public void reminderNoticeOnlyWhenSwitchedOn() throws Exception {
		// "notification" starts true, so the first toggle click turns it off.
		prefs().edit().putBoolean("notification", true).commit();
		View screen = open(new FunctionFiveFragment());
		Calendar when = at(0, 6, 9, 5);
		answer(ask(screen, R.id.function_6_btn_set_alarm), when);
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

		screen.findViewById(R.id.toggleButton).performClick();
		assertFalse(prefs().getBoolean("notification", true));
		// Firing the alarm's PendingIntent starts MyAlarmService; while the switch is off, running
		// it posts no notification.
		reminderAlarms().get(0).operation.send();
		settle();
		assertEquals(MyAlarmService.class.getName(), shadowOf(app()).peekNextStartedService().getComponent().getClassName());
		runStartedServices();
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());

		screen.findViewById(R.id.toggleButton).performClick();
		assertTrue(prefs().getBoolean("notification", false));
		reminderAlarms().get(0).operation.send();
		settle();
		runStartedServices();
		Notification notice = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app().getString(R.string.app_name), notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// With the switch back on, the notice reads one-based month, month label, day, day label,
		// the time as 9:05 with no leading zero on the hour, and a closing phrase.
		assertEquals((when.get(Calendar.MONTH) + 1) + app().getString(R.string.month) + when.get(Calendar.DAY_OF_MONTH)
				+ app().getString(R.string.day) + "9:05" + app().getString(R.string.function_5_notification2),
				notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.icon, notice.icon);
		// Tapping the notice opens MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void visitsAddedEditedAndDeleted() {
		View screen = open(new FunctionSixFragment());
		ListView list = (ListView) screen.findViewById(R.id.function_6_listview);
		// Dates come from LocalDate in UTC. Months are made zero-based for initDate by subtracting
		// one from getMonthValue().
		LocalDate today = LocalDate.now(ZoneOffset.UTC);
		// Adds two visits, 10 days ago and 3 days ago, both at 08:30.
		for (int daysAgo : new int[] { 10, 3 }) {
			screen.findViewById(R.id.function_6_set_time).performClick();
			FunctionSixHistoryDialog add = (FunctionSixHistoryDialog) ShadowDialog.getLatestDialog();
			LocalDate day = today.minusDays(daysAgo);
			add.initDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
			add.initTime(8, 30);
			add.findViewById(R.id.btnPositive).performClick();
			settle();
		}
		String info = app().getString(R.string.function_6_infomation);
		// The # in function_6_infomation is filled with the days since the latest visit: 3 after
		// the adds, 5 after that visit moves to five days ago, 10 once it is deleted.
		assertEquals(info.replace("#", "3"), text(screen, R.id.function_6_info));
		assertEquals(2, list.getAdapter().getCount());
		// Item 0 is the newest visit, and getDate returns the yyyy-MM-dd form that
		// LocalDate.toString produces.
		assertEquals(today.minusDays(3).toString(), ((CalendarHopital) list.getAdapter().getItem(0)).getDate());

		shadowOf(list).performItemClick(0);
		FunctionSixEditHistoryDialog edit = (FunctionSixEditHistoryDialog) ShadowDialog.getLatestDialog();
		assertEquals(today.minusDays(3).getDayOfMonth(), edit.getDay());
		LocalDate moved = today.minusDays(5);
		edit.initDate(moved.getYear(), moved.getMonthValue() - 1, moved.getDayOfMonth());
		edit.initTime(16, 0);
		edit.findViewById(R.id.btnEdit).performClick();
		settle();
		assertEquals(info.replace("#", "5"), text(screen, R.id.function_6_info));
		assertEquals("16:00", ((CalendarHopital) list.getAdapter().getItem(0)).getTime());

		// Item 0 is now the visit moved to five days ago; deleting it leaves only the visit from
		// ten days ago.
		shadowOf(list).performItemClick(0);
		((FunctionSixEditHistoryDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnDelete).performClick();
		settle();
		assertEquals(info.replace("#", "10"), text(screen, R.id.function_6_info));
		assertEquals(1, list.getAdapter().getCount());
	}
}
