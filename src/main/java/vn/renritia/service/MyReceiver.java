package vn.renritia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the reminder alarm set by TabHomeActivity: starts MyAlarmService, which posts the
 * reminder notification.
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver only starts the service. Building and posting the notification happen in
		// MyAlarmService.
		context.startService(new Intent(context, MyAlarmService.class));
	}
}
