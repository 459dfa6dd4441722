/*
 * Hosts the app's main tab screen: five visible tabs for home, coupon, menu, access and setting,
 * plus five hidden copies of the same screens. Each tab click records the index in the shared
 * Common.tabIndex, switches the tab, and sends a local broadcast named after the tab so the hosted
 * screen can react. On create it stores the launch time, restores the coupon badge, schedules a
 * repeating alarm and, until the user answers once, asks whether to enable push notifications. A
 * local "coupon_isuess" broadcast updates the badge and the stored count. Common.isRunning and
 * Common.isVisible follow the activity's lifecycle.
 */
package vn.renritia.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.CheckTimeReceiver;
import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.HttpHelper;
import vn.renritia.view.MDialog;

public class MainActivity extends TabActivity implements CallBack {

	/**
	 * coupon_isuess keeps the receiver registered at the end of onCreate, so onDestroy can
	 * unregister that same instance.
	 */
	private BroadcastReceiver news, coupon_isuess;
	/**
	 * Set first to the activity's private preferences, then replaced by "pref_shopapp" before
	 * anything reads it, so the coupon receiver's writes go to "pref_shopapp".
	 */
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Common.isRunning = true;
		// Shared statics: isRunning stays true until onDestroy, and tabHost lets other screens,
		// such as ShopDetailMapView, switch tabs here.
		Common.tabHost = getTabHost();
		Constant.SENDER_ID = getString(R.string.sender_id);
		preferences = getPreferences(MODE_PRIVATE);
		// Must run before any getChildAt on the tab widget, because the tab indicators are the
		// children that get click listeners and the badge.
		init();

		/* Lưu thời gian hiện tại vào cho bộ hẹn giờ */
		preferences = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		// last_time is written here and again in onDestroy.
		editor.putLong("last_time", System.currentTimeMillis());
		editor.commit();

		// -1 means no stored count; only a positive count shows the badge.
		int couponCount = preferences.getInt("coupon_isuess", -1);
		if (couponCount > 0) {
			updateNotify(couponCount);
		}

		// Replacing each indicator's click listener sends every tab click through these handlers:
		// set Common.tabIndex, switch to the tab, then broadcast "go_<tab>" locally.
		getTabHost().getTabWidget().getChildAt(Constant.TAB_HOME).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_HOME;
				getTabHost().setCurrentTab(Constant.TAB_HOME);
				LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("go_home"));
			}
		});
		getTabHost().getTabWidget().getChildAt(Constant.TAB_COUPON).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_COUPON;
				getTabHost().setCurrentTab(Constant.TAB_COUPON);
				LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("go_coupon"));
				// Opening the coupon tab resets the stored count to -1 and hides the badge, so the
				// next launch shows no badge.
				editor.putInt("coupon_isuess", -1);
				editor.commit();
				updateNotify(0);
			}
		});
		getTabHost().getTabWidget().getChildAt(Constant.TAB_MENU).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_MENU;
				getTabHost().setCurrentTab(Constant.TAB_MENU);
				LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("go_menu"));
			}
		});
		getTabHost().getTabWidget().getChildAt(Constant.TAB_ACCESS).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the access tab also resets Common.isOneShop.
				Common.isOneShop = false;
				Common.tabIndex = Constant.TAB_ACCESS;
				getTabHost().setCurrentTab(Constant.TAB_ACCESS);
				LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("go_access"));
			}

		});
		getTabHost().getTabWidget().getChildAt(Constant.TAB_SETTING).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_SETTING;
				getTabHost().setCurrentTab(Constant.TAB_SETTING);
				LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("go_setting"));
			}
		});
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent alarmIntent = new Intent(this, CheckTimeReceiver.class);

		PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
		// The first alarm fires right away, then every 30 × INTERVAL_DAY ms, waking the device and
		// delivering to CheckTimeReceiver.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30L * AlarmManager.INTERVAL_DAY, pi);

		// -1 means the user has never answered. "Yes" stores 1 and "no" stores 0, so the dialog
		// appears only until one button is pressed.
		int isNotification = preferences.getInt("is_notification", -1);
		if (isNotification < 0) {
			MDialog dialog = new MDialog(this);
			dialog.setTitle(getString(R.string.notify_dialog_title));
			String content = getString(R.string.notify_dialog_content);
			// Each "#" in the dialog text is replaced with the app name.
			content = content.replace("#", getString(R.string.app_name));
			dialog.setContent(content);
			dialog.setBtnLeftLabel(getString(R.string.yes));
			dialog.setBtnLeftClickListener(new MDialog.BtnClickListener() {

				@Override
				public void performClick() {
					SharedPreferences preferences = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("is_notification", 1);
					editor.commit();
					/* Đăng ký GCM */
					try {
						GCMRegistrar.checkDevice(MainActivity.this);
						GCMRegistrar.checkManifest(MainActivity.this);
						String id = GCMRegistrar.getRegistrationId(MainActivity.this);
						// An empty registration id means the device has no GCM registration yet,
						// so it registers with the SENDER_ID set in onCreate. Otherwise, if the
						// server has not been told yet, it posts the device id and token.
						if (id.equals("")) {
							GCMRegistrar.register(MainActivity.this, Constant.SENDER_ID);
						} else {
							if (GCMRegistrar.isRegisteredOnServer(MainActivity.this)) {
							} else {
								String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
								/* Đăng ký lên server */
								List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
								nameValuePairs.add(new BasicNameValuePair("method", "post"));
								nameValuePairs.add(new BasicNameValuePair("format", "json"));
								nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
								nameValuePairs.add(new BasicNameValuePair("device_token", id));
								String result = HttpHelper.getData("http://api.example/index.php/services/device/setDeviceToken", nameValuePairs);
								if (result != null) {
									try {
										JSONObject object = new JSONObject(result);
										String error_code = object.getString("error_code");
										// Success is only the string "200" in error_code. Marking
										// the device as registered on the server makes later runs
										// skip this post.
										if (error_code != null && error_code.equals("200")) {
											GCMRegistrar.setRegisteredOnServer(MainActivity.this, true);
											editor.putInt("is_notification", 1);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception ex) {
						// Any failure from the GCM checks or the post is caught here, so the
						// dialog button never throws.
						ex.printStackTrace();
					}

				}
			});
			dialog.setBtnRight(getString(R.string.no));
			dialog.setBtnRightClickListener(new MDialog.BtnClickListener() {

				@Override
				public void performClick() {
					SharedPreferences preferences = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("is_notification", 0);
					editor.commit();
				}
			});
			dialog.show();
		}

		// Registered with LocalBroadcastManager, so only broadcasts sent inside the app process
		// through it reach this receiver.
		IntentFilter couponFilter = new IntentFilter("coupon_isuess");
		coupon_isuess = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					// "cp" must be a decimal integer string. A missing or non-numeric count
					// leaves the badge and the stored count as they are.
					String cp = extras.getString("cp");
					try {
						int couponCount = Integer.parseInt(cp);
						// For example, "cp" = "12" shows 12 and stores 12, while "0" hides the
						// badge and stores 0.
						updateNotify(couponCount);
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("coupon_isuess", couponCount);
						editor.commit();
					} catch (NumberFormatException e) {
					}
				}

			}
		};
		LocalBroadcastManager.getInstance(this).registerReceiver(coupon_isuess, couponFilter);
	}

	/**
	 * Visible tabs are added first, so they take tab widget positions 0–4 and the hidden copies
	 * take 5–9. The copies reuse the same tags.
	 */
	private void init() {
		addTab("home", R.drawable.tab_1_selector, TabHomeActivity.class);
		addTab("coupon", R.drawable.tab_2_selector, TabCouponActivity.class);
		addTab("menu", R.drawable.tab_3_selector, TabMenuActivity.class);
		addTab("access", R.drawable.tab_4_selector, TabAccessActivity.class);
		addTab("setting", R.drawable.tab_5_selector, TabSettingActivity.class);

		/* thêm các tab ẩn */
		addFakeTab("home", R.drawable.tab_1_selector, TabHomeActivity.class);
		addFakeTab("coupon", R.drawable.tab_2_selector, TabCouponActivity.class);
		addFakeTab("menu", R.drawable.tab_3_selector, TabMenuActivity.class);
		addFakeTab("access", R.drawable.tab_4_selector, TabAccessActivity.class);
		addFakeTab("setting", R.drawable.tab_5_selector, TabSettingActivity.class);
	}

	/**
	 * Same as addTab except the indicator is GONE: the tab can still be selected by index but
	 * shows no button.
	 */
	public void addFakeTab(String labelId, int drawableId, Class<?> c) {
		TabHost tabHost = getTabHost();
		Intent intent = new Intent(this, c);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

		// Inflated against the tab widget for its layout params but not attached, because TabHost
		// attaches the indicator itself.
		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab, getTabWidget(), false);
		tabIndicator.setVisibility(View.GONE);

		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
		icon.setImageResource(drawableId);

		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	public void addTab(String labelId, int drawableId, Class<?> c) {
		TabHost tabHost = getTabHost();
		Intent intent = new Intent(this, c);
		TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);

		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab, getTabWidget(), false);

		ImageView icon = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
		icon.setImageResource(drawableId);

		spec.setIndicator(tabIndicator);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	/**
	 * Badge text shrinks as digits grow: 7 gives size 14, 42 gives 11, 250 gives 9, 1500 gives 7.
	 * Zero or a negative count hides it.
	 */
	private void updateNotify(int size) {
		TabHost tabHost = getTabHost();
		TextView tvNotify = (TextView) tabHost.getTabWidget().getChildAt(Constant.TAB_COUPON).findViewById(R.id.tv_notify);
		if (size > 0) {
			tvNotify.setVisibility(View.VISIBLE);
			tvNotify.setText(String.valueOf(size));
			if (size < 10) {
				tvNotify.setTextSize(14);
			} else if (size < 100) {
				tvNotify.setTextSize(11);
			} else if (size < 1000) {
				tvNotify.setTextSize(9);
			} else {
				tvNotify.setTextSize(7);
			}
		} else {
			tvNotify.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Common.isVisible is true only between onResume and onPause.
		Common.isVisible = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		Common.isVisible = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(coupon_isuess);
		Common.isRunning = false;
		// Records the close time under last_time, the same key written at launch.
		SharedPreferences preferences = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong("last_time", System.currentTimeMillis());
		editor.commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes later getIntent calls return the newest intent, not the one that first started the
		// activity.
		setIntent(intent);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The CallBack methods are empty here; this activity runs no loading work of its own.
	 */
	@Override
	public void start() {

	}

	@Override
	public void doWork() {

	}

	@Override
	public void end() {

	}
}
