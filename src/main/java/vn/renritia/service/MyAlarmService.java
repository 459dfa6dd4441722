/*
 * Posts a single notification when started and then stops itself. On each start it reads the
 * alarm's month, day, hour and minute from the pref_shopapp preferences and builds a time label,
 * then, only if the intent is non-null and the stored notification flag is true, shows a
 * notification that opens MainActivity and plays a default system sound. The flag is also copied
 * into Common.isRingAlarm, where other code can read it.
 */
package vn.renritia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.common.Common;

public class MyAlarmService extends Service {
	private NotificationManager mManager;
	private int year, month, day, hour, minute;
	/**
	 * Static, so one SoundPool is shared by every instance of this service across starts.
	 */
	private static SoundPool soundPool;
	private int soundId = -1;
	String time = "";
	private SharedPreferences preference;
	@SuppressWarnings("unused")
	private MediaPlayer mMediaPlayer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Each part defaults to -1 when never stored, which then appears as -1 in the label.
		preference = getSharedPreferences("pref_shopapp", Context.MODE_PRIVATE);
		year = preference.getInt("year", -1);
		month = preference.getInt("month", -1);
		day = preference.getInt("day", -1);
		hour = preference.getInt("hour", -1);
		minute = preference.getInt("minute", -1);
		// For month 3, day 5, hour 9, minute 7, the labels are placed after month and day, giving
		// 3, the month label, 5, the day label, then 9:7 here.
		time = ""+month+getString(R.string.month)+day+getString(R.string.day)+hour+":"+minute;
		// Pads only the minute, so the example becomes 9:07; the hour is never padded.
		if(minute<10) time = ""+month+getString(R.string.month)+day+getString(R.string.day)+hour+":0"+minute;

		if (intent != null) {
			// A new SoundPool replaces the static one on every start, which is released first. The
			// loaded soundId is not used when building the notification below.
			if (soundPool != null) soundPool.release();
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			soundId = soundPool.load(this, R.raw.push, 5);
			// The flag defaults to false, so no notification appears until it has been stored as
			// true.
			Common.isRingAlarm = getSharedPreferences("pref_shopapp", Context.MODE_PRIVATE).getBoolean("notification", false);
			Log.e("Common.isRingAlarm",Common.isRingAlarm+"");
			if (!Common.isRingAlarm) {
				Log.wtf("END","=================Alarm=====================");
			} else {
				String applicationName = "(unknown)";
				PackageManager pm = getApplicationContext().getPackageManager();

				ApplicationInfo ai = null;
				try {
					// If the package lookup fails, the name stays "(unknown)" and is used as the
					// notification title.
					ai = pm.getApplicationInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				}

				if (ai != null) {
					applicationName = (String) pm.getApplicationLabel(ai);
				}

				mManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intentNotification = new Intent(getApplicationContext(), MainActivity.class);
				Notification notification = new Notification(R.drawable.icon, getString(R.string.notify_message), System.currentTimeMillis());
				// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
				// stacking a new copy.
				intentNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent
				// rather than keeping the old ones.
				PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentNotification, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				notification.setLatestEventInfo(getApplicationContext(), applicationName, ""+time + getString(R.string.function_5_notification2), pendingNotificationIntent);
				// Uses the first default sound that resolves: alarm, then notification, then
				// ringtone.
				notification.sound = getAlarmUri();
				// Always uses id 0, so each new alarm replaces the previous notification instead
				// of adding another.
				mManager.notify(0, notification);
			}
		}
		// Runs whether or not a notification was shown; stopping by startId leaves the service
		// running if a newer start arrived meanwhile.
		stopSelf(startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Tries each sound in turn and falls back when one returns null: first the default alarm
	 * sound, then the default notification sound, then the default ringtone. The result can
	 * still be null.
	 */
	private Uri getAlarmUri()
	{
	       Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
	       if (alert == null)
	       {
	           alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	           if (alert == null)
	           {
	               alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
	           }
	       }
	       return alert;
	}

}
