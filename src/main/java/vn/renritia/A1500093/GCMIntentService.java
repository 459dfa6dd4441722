/*
 * Handles push messaging for the app through the GCM client library's callbacks. On registration
 * it posts the device ID and token to the shop server, then opts the device in to notifications
 * through setNotification. Each incoming message may store a coupon count in shared preferences
 * and sends local broadcasts picked by its "type" extra. Messages that carry a type also make the
 * device vibrate, play a sound and show a notification that opens MainActivity.
 */
package vn.renritia.A1500093;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.activity.MainActivity;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.HttpHelper;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Fetched from the system the first time a typed message arrives, then reused by later
	 * messages handled by this service instance.
	 */
	private Vibrator vibrator;

	public GCMIntentService() {
		// The base class is given Common.sender_id as the sender ID it registers with.
		super(Common.sender_id);
	}

	@Override
	protected void onRegistered(Context context, String regId) {
		Log.e("GCMBaseIntentService", "Device registered: regId = " + regId);
		// The secure Android ID identifies the device to the server in both this request and the
		// opt-in request.
		String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
		nameValuePairs.add(new BasicNameValuePair("device_token", regId));
		nameValuePairs.add(new BasicNameValuePair("app_id", GCMIntentService.this.getString(R.string.app_id)));
		String data = HttpHelper.getData("http://shop.example/index.php/services/device/setDeviceToken", nameValuePairs);
		if (data != null) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(data);
				// getString throws JSONException when "error_code" is absent, so a reply without
				// it counts as failure and only prints the stack trace.
				String errorCode = obj.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					// The registered-on-server flag is set only when the server answers with error
					// code "200"; any other reply leaves it unchanged.
					GCMRegistrar.setRegisteredOnServer(this, true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Runs whether or not the token upload succeeded, asking the server to mark this device as
		// accepting notifications (value 1).
		setNotification(1, deviceId);
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		// Only the locally stored flag is cleared; no request is sent to the server here.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			GCMRegistrar.setRegisteredOnServer(context, false);
		} else {
			Log.i("GCMBaseIntentService", "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent message_intent) {
		Bundle extras = message_intent.getExtras();
		Log.e("GCMBaseIntentService", "Received message" + extras);
		// A message with no extras is dropped before any broadcast or notification.
		if (extras == null) {
			return;
		}
		String message = extras.getString("message");
		String strType = extras.getString("type");
		String strID = extras.getString("id");
		String couponCount = extras.getString("cp");
		Log.e("AAAAAAAAAAAAAAAAAAAAAAA\u00c2", "-------------------"+ couponCount);
		// "cp" carries the coupon count; an empty or non-numeric value keeps the stored count, and
		// the message is still delivered.
		if(couponCount != null) {
			// Private preferences file shared with other code that reads the "coupon_isuess" key.
			final SharedPreferences pref = this.getSharedPreferences("pref_shopapp", MODE_PRIVATE);
			final SharedPreferences.Editor editor = pref.edit();
			try {
				editor.putInt("coupon_isuess", Integer.parseInt(couponCount));
				editor.commit();
			} catch (NumberFormatException e) { }
		}
		Log.e("extras", extras.toString());

		// The checks on the type are exclusive, so at most one type-specific broadcast goes out,
		// before the general one below.
		if (Constant.PUSH_NEWS.equals(strType)) {
			Log.e("AAAAAAAAA\u00c2", "Vsdjhfdjkshfskj");
			// action News
			Intent intent = new Intent("news");
			intent.putExtras(extras);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else if (Constant.PUSH_COUPON_SHARE.equals(strType)) {
			// Unlike the other cases, this broadcast carries no extras.
			Intent intent = new Intent("2");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else if (strType != null && strType.equals(Constant.PUSH_COUPON_ISUESS)) {
			// khuyen mai/

			Intent intent = new Intent("coupon_isuess");
			intent.putExtras(extras);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} 
		// Sent for every message with extras, whatever its type and even when the type is null.
		Intent intent = new Intent("action_have_notification");
		intent.putExtras(extras);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		
		
		// Notification Icon_apps Message
		if (strType != null) {
			// A null type means no vibration, sound or notification, although the broadcasts above
			// were already sent.
			if(vibrator == null)
				vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(500);
			try {
				Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
				r.play();
			} catch (Exception e) {	}
			int type = 0;
			int id = 0;
			// Parsing stops at the first failure: with type "3" and id "x", type stays 3 and id
			// falls back to 0; with a non-numeric type, both stay 0.
			try {
				type = Integer.parseInt(strType);
				id = Integer.parseInt(strID);
			} catch (Exception e) { }
			showNotification(context, message, type, id);
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i("GCMBaseIntentService", "Received deleted messages notification");
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i("GCMBaseIntentService", "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMBaseIntentService", "Received recoverable error: " + errorId);
		// The base class's return value decides how the library handles the recoverable error.
		return super.onRecoverableError(context, errorId);
	}

	private void showNotification(Context context, String message, int type, int id) {
		// The notification title is always the app name, and the message text is its body.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setSmallIcon(R.drawable.icon);
		mBuilder.setContentTitle(context.getString(R.string.app_name));
		mBuilder.setContentText(message);
		mBuilder.setAutoCancel(true);
		Intent resultIntent = new Intent(context, MainActivity.class);
		resultIntent.putExtra("notify_type", type);
		resultIntent.putExtra("id", id);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so its type and id
		// extras are replaced by those of the latest message.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed notification ID 0 means each new message replaces the previous notification
		// instead of adding another.
		mNotificationManager.notify(0, mBuilder.getNotification());
	}
	
	/**
	 * Returns true only when the server reply parses and its "error_code" is "200"; a null reply,
	 * malformed JSON or any other code gives false.
	 */
	private boolean setNotification(int value, String deviceId) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("device_id", deviceId));
		nameValuePairs.add(new BasicNameValuePair("recieved", String.valueOf(value)));
		nameValuePairs.add(new BasicNameValuePair("app_id", GCMIntentService.this.getString(R.string.app_id)));
		String data = HttpHelper.getData("http://shop.example/index.php/services/device/setAcceptNotification", nameValuePairs);
		if (data != null) {
			JSONObject obj = null;
			try {
				obj = new JSONObject(data);
				String errorCode = obj.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
