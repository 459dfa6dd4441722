/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm), which no
 * registry serves. It takes the push service's RECEIVE and REGISTRATION broadcasts and hands each
 * intent on to the app's <package>.GCMIntentService by starting it.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// No wake lock is held here, unlike the library's receiver.
		GCMRegistrar.startIntentService(context, new Intent(intent));
	}
}
