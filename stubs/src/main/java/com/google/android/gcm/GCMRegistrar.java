/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no registry
 * serves. There is no push service here: register() gives the device a locally generated
 * registration id and hands it to the app's GCMIntentService as the push service would. The
 * registration id and the registered-on-server flag live in the app's SharedPreferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String PREFERENCES = "gcm_stand_in";
	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_ON_SERVER = "registered_on_server";

	private GCMRegistrar() {
	}

	/** Every device here can take the stand-in's messages. */
	public static void checkDevice(Context context) {
	}

	/** Throws IllegalStateException when the manifest does not declare the GCM receiver. */
	public static void checkManifest(Context context) {
		// Only the receiver is checked; the library's checkManifest also requires the app's
		// C2D_MESSAGE permission.
		String receiver = GCMBroadcastReceiver.class.getName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
			if (info.receivers != null) {
				for (ActivityInfo a : info.receivers) {
					if (receiver.equals(a.name)) {
						return;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		throw new IllegalStateException(context.getPackageName() + " declares no " + receiver);
	}

	/** The stored registration id, or "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Registers the device: a new registration id is stored and delivered to the app's
	 * GCMIntentService in a registration intent, which calls its onRegistered.
	 */
	public static void register(Context context, String... senderIds) {
		// The sender ids are ignored.
		String regId = UUID.randomUUID().toString();
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		startIntentService(context, intent);
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/** Starts the app's own <package>.GCMIntentService with the intent. */
	static void startIntentService(Context context, Intent intent) {
		String pkg = context.getPackageName();
		intent.setClassName(pkg, pkg + ".GCMIntentService");
		context.startService(intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
