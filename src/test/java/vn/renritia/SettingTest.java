/*
 * Covers the settings tab, push registration and handling, and the periodic check-time alarm.
 * startMain stores is_notification 0 and builds MainActivity; openSettings clicks tab index 4 and
 * fetches the tabsetting activity from the local activity manager. Push messages arrive as GCM
 * RECEIVE broadcasts to GCMBroadcastReceiver, and runStartedServices runs the services this
 * starts, so notifications and backend requests exist before the assertions.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.android.gcm.GCMBroadcastReceiver;
import com.google.android.gcm.GCMRegistrar;

import vn.renritia.A1500093.CheckTimeReceiver;
import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.activity.TabSettingActivity;
import vn.renritia.common.Common;
import vn.renritia.fragment.TermConditionsFragment;

public class SettingTest extends AppHarness {

	private MainActivity startMain() {
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	private TabSettingActivity openSettings(MainActivity main) {
		main.getTabWidget().getChildAt(4).performClick();
		settle();
		// The settings screen is an embedded activity under the id "tabsetting", not a fragment,
		// so it is fetched from the local activity manager.
		return (TabSettingActivity) main.getLocalActivityManager().getActivity("tabsetting");
	}

	private static Notification lastNotification() {
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	private void push(String type, String cp) throws Exception {
		// The extras carry message, type, id and cp. In the tests below type "1" is news and type
		// "2" is a coupon push, whose cp becomes the badge value.
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app(), GCMBroadcastReceiver.class)
				.putExtra("message", "Coupons for you").putExtra("type", type).putExtra("id", "5").putExtra("cp", cp));
		settle();
		runStartedServices();
	}

	@Test
	public void switchSendsTheFlagAndRegistersForPush() throws Exception {
		TabSettingActivity setting = openSettings(startMain());
		ToggleButton toggle = (ToggleButton) setting.findViewById(R.id.toggleButton);
		assertEquals("1.0", ((TextView) setting.findViewById(R.id.setting_version)).getText().toString());
		assertFalse(toggle.isChecked());

		toggle.performClick();
		// The stored flag changes only after the server call, so the test waits for
		// is_notification to become 1 rather than checking at once.
		waitUntil(() -> prefs().getInt("is_notification", -1) == 1);
		runStartedServices();
		// Turning the switch on sends recieved "1", and the token sent to setDeviceToken is the
		// one GCMRegistrar holds.
		assertEquals("1", backend.requests("device/setAcceptNotification").get(0).get("recieved"));
		assertEquals(backend.requests("device/setDeviceToken").get(0).get("device_token"), GCMRegistrar.getRegistrationId(app()));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));

		toggle.performClick();
		waitUntil(() -> prefs().getInt("is_notification", -1) == 0);
		assertEquals("0", backend.device(DEVICE).getString("recieved"));
	}

	@Test
	public void switchKeepsTheStoredFlagWhenTheServerFails() throws Exception {
		TabSettingActivity setting = openSettings(startMain());
		// With the backend stopped, the switch's request fails. After a half-second wait, the
		// stored flag must still be 0.
		backend.stop();
		setting.findViewById(R.id.toggleButton).performClick();
		Thread.sleep(500);
		settle();
		assertEquals(0, prefs().getInt("is_notification", -1));
	}

	@Test
	public void termsRowOpensTheTerms() {
		MainActivity main = startMain();
		TabSettingActivity setting = openSettings(main);
		setting.findViewById(R.id.setting_specifications).performClick();
		settle();
		// The terms open in tab index 9, and TermConditionsFragment fills content_layout of the
		// settings activity.
		assertEquals(9, main.getTabHost().getCurrentTab());
		assertTrue(setting.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof TermConditionsFragment);
		assertNotNull(setting.findViewById(R.id.specification_textview));
	}

	@Test
	public void registrationStoresTheTokenAndUnregisterClearsTheFlag() throws Exception {
		// register starts the registration service. Once it runs, the token is sent with the
		// app_id string and the device's recieved flag becomes 1.
		GCMRegistrar.register(app(), "sender");
		runStartedServices();
		assertEquals(app().getString(R.string.app_id), backend.requests("device/setDeviceToken").get(0).get("app_id"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
		assertEquals("1", backend.device(DEVICE).getString("recieved"));

		// A REGISTRATION broadcast whose "unregistered" extra is the package name clears the
		// registered-on-server flag.
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setClass(app(), GCMBroadcastReceiver.class)
				.putExtra("unregistered", app().getPackageName()));
		settle();
		runStartedServices();
		assertFalse(GCMRegistrar.isRegisteredOnServer(app()));
	}

	@Test
	public void newsPushReloadsTheHomeTab() throws Exception {
		startMain();
		// Counts the getListMessage requests made at startup, so the reload from the push shows as
		// exactly one more.
		int loads = backend.requests("message/getListMessage").size();
		push("1", null);

		assertEquals(loads + 1, backend.requests("message/getListMessage").size());
		assertEquals("Coupons for you", shadowOf(lastNotification()).getContentText());
	}

	@Test
	public void couponPushShowsTheBadgeVibratesAndNotifies() throws Exception {
		MainActivity main = startMain();
		push("2", "4");
		// The coupon badge sits on tab index 1. Opening that tab resets coupon_isuess to -1.
		TextView badge = (TextView) main.getTabWidget().getChildAt(1).findViewById(R.id.tv_notify);
		assertEquals("4", badge.getText().toString());
		assertEquals(4, prefs().getInt("coupon_isuess", -1));
		assertTrue(shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		Intent open = shadowOf(lastNotification().contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

		main.getTabWidget().getChildAt(1).performClick();
		assertEquals(-1, prefs().getInt("coupon_isuess", 0));
	}

	@Test
	public void checkTimeAlarmRepeatsAndNotifiesOnlyAfterThePeriod() {
		MainActivity main = startMain();
		AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
		// The check-time alarm repeats every 30 days.
		assertEquals(30L * AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());
		main.finish();
		// Finishing main and clearing Common.isRunning makes the receiver run with the app marked
		// as not running.
		Common.isRunning = false;
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

		// last_time one day ago is inside the 30-day period, so no notification is posted. At 31
		// days the receiver posts the time_notify text.
		prefs().edit().putLong("last_time", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY).commit();
		new CheckTimeReceiver().onReceive(app(), new Intent(app(), CheckTimeReceiver.class));
		assertEquals(0, shadowOf(manager).size());

		prefs().edit().putLong("last_time", System.currentTimeMillis() - 31 * AlarmManager.INTERVAL_DAY).commit();
		new CheckTimeReceiver().onReceive(app(), new Intent(app(), CheckTimeReceiver.class));
		assertEquals(app().getString(R.string.time_notify), shadowOf(lastNotification()).getContentText());
	}
}
