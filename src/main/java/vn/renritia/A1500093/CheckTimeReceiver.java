package vn.renritia.A1500093;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import vn.renritia.activity.MainActivity;
import vn.renritia.common.Common;

/**
 * Fired by MainActivity's repeating alarm: when the app is not running and has gone unused for the
 * alarm's period since "last_time", reminds the user with a notification that opens the app.
 */
public class CheckTimeReceiver extends BroadcastReceiver {

	/**
	 * 30 days in milliseconds: 30 * 86,400,000 = 2,592,000,000. INTERVAL_DAY is a long, so the
	 * product does not overflow int.
	 */
	private static final long PERIOD = 30 * AlarmManager.INTERVAL_DAY;

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences preferences = context.getSharedPreferences("pref_shopapp", Context.MODE_PRIVATE);
		// A missing "last_time" defaults to now, so the difference is about 0 and no reminder
		// fires until the value has been written.
		long lastTime = preferences.getLong("last_time", System.currentTimeMillis());
		if (Common.isRunning || System.currentTimeMillis() - lastTime < PERIOD) {
			return;
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setSmallIcon(R.drawable.icon);
		builder.setContentTitle(context.getString(R.string.app_name));
		builder.setContentText(context.getString(R.string.time_notify));
		builder.setAutoCancel(true);
		Intent mainIntent = new Intent(context, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder.
		builder.setContentIntent(PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT));
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 1 makes a later reminder replace an earlier one instead of stacking.
		manager.notify(1, builder.getNotification());
	}
}
