/*
 * Exercises the splash screen, the tab host and the home tab against the test backend: device
 * registration, the push consent dialog, tab switching and broadcasts, incoming pushes, news
 * loading and the disabled-app dialog. Tests start MainActivity through startMain, which builds it
 * fully and waits for it to settle, then reach the home tab's activity and fragment by their id
 * and tag. After each step the test reads the backend's recorded requests and device state to
 * check what the app sent. Tests other than the splash, network and consent ones preset
 * is_notification, the value a consent answer stores.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gcm.GCMBroadcastReceiver;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.activity.SplashActivity;
import vn.renritia.activity.TabHomeActivity;
import vn.renritia.fragment.ListNewsFragment;
import vn.renritia.fragment.NewsDetailFragment;
import vn.renritia.fragment.TabHomeFragment;
import vn.renritia.view.MDialog;
import vn.renritia.view.OkDialog;

public class HomeTest extends AppHarness {

	private MainActivity startMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return main;
	}

	/**
	 * The home tab runs as a child activity kept by the tab host's local activity manager under
	 * "tabhome", and its fragment carries the tag "home".
	 */
	private static TabHomeActivity home(MainActivity main) {
		return (TabHomeActivity) main.getLocalActivityManager().getActivity("tabhome");
	}

	private static TabHomeFragment homeFragment(MainActivity main) {
		return (TabHomeFragment) home(main).getSupportFragmentManager().findFragmentByTag("home");
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void splashRegistersTheDeviceOnceADayThenOpensMain() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		settle();
		// The first splash start sends one setDevice request with type "0", the device id and the
		// app id from resources.
		Map<String, String> request = backend.requests("device/setDevice").get(0);
		assertEquals(DEVICE, request.get("device_id"));
		assertEquals("0", request.get("type"));
		assertEquals(app().getString(R.string.app_id), request.get("app_id"));
		// The day of the year is stored under the preference key device_id. With that day stored,
		// a second splash start sends no new request, as the last assertion checks.
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), prefs().getInt("device_id", -1));
		// MainActivity is started only after the main looper has run for 2500 ms of simulated
		// time, and the splash then finishes.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Robolectric.buildActivity(SplashActivity.class).setup();
		settle();
		assertEquals(1, backend.requests("device/setDevice").size());
	}

	@Test
	public void firstRunWithoutNetworkShowsTheErrorAndSendsNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the first run shows the network error in an OkDialog and posts
		// no setDevice request.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		settle();
		Dialog dialog = dialog(OkDialog.class);
		assertEquals(app().getString(R.string.first_run_network_error), text(dialog, R.id.tvContent));
		assertTrue(backend.requests("device/setDevice").isEmpty());
	}

	@Test
	public void tabsSwitchAndBroadcastTheirAction() {
		// The preset coupon_isuess of 3 is what the coupon tab's badge shows.
		prefs().edit().putInt("is_notification", 0).putInt("coupon_isuess", 3).commit();
		MainActivity main = startMain();
		// There are ten tab views, and child 5 is hidden; it is the tab that the news detail test
		// later switches to.
		assertEquals(10, main.getTabWidget().getChildCount());
		assertEquals(View.GONE, main.getTabWidget().getChildAt(5).getVisibility());
		TextView badge = (TextView) main.getTabWidget().getChildAt(1).findViewById(R.id.tv_notify);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());

		final List<String> sent = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				sent.add(intent.getAction());
			}
		};
		// Only go_menu and go_setting are listened for, so the recorded list shows exactly what
		// the clicks on tabs 2 and 4 broadcast, and in which order.
		IntentFilter filter = new IntentFilter("go_menu");
		filter.addAction("go_setting");
		LocalBroadcastManager.getInstance(main).registerReceiver(receiver, filter);
		main.getTabWidget().getChildAt(2).performClick();
		settle();
		assertEquals(2, main.getTabHost().getCurrentTab());
		main.getTabWidget().getChildAt(4).performClick();
		settle();
		assertEquals(4, main.getTabHost().getCurrentTab());
		assertEquals("[go_menu, go_setting]", sent.toString());
	}

	@Test
	public void consentYesStoresItAndRegistersForPush() throws Exception {
		MainActivity main = startMain();
		Dialog dialog = dialog(MDialog.class);
		// The consent text is the notify_dialog_content resource with each # replaced by the app
		// name.
		assertEquals(app().getString(R.string.notify_dialog_content).replace("#", app().getString(R.string.app_name)), text(dialog, R.id.tvContent));
		dialog.findViewById(R.id.btnPositive).performClick();
		// Services started by the click are run here, before the token request is looked up.
		runStartedServices();
		assertEquals(1, prefs().getInt("is_notification", -1));
		String token = backend.requests("device/setDeviceToken").get(0).get("device_token");
		assertFalse(token.isEmpty());
		// The backend stores the same token that was sent, and it marks the device's recieved
		// field "1".
		assertEquals(token, backend.device(DEVICE).getString("device_token"));
		assertEquals("1", backend.device(DEVICE).getString("recieved"));
		assertFalse(dialog.isShowing());
		main.finish();
	}

	@Test
	public void consentNoStoresItAndRegistersNothing() throws Exception {
		startMain();
		// Declining stores 0, and no token is sent even after started services run.
		dialog(MDialog.class).findViewById(R.id.btnNegative).performClick();
		runStartedServices();
		assertEquals(0, prefs().getInt("is_notification", -1));
		assertTrue(backend.requests("device/setDeviceToken").isEmpty());
	}

	@Test
	public void homeShowsImagesAndLatestNewsAndTheImageDialog() {
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = startMain();
		View view = homeFragment(main).getView();
		Gallery gallery = (Gallery) view.findViewById(R.id.gallery);
		ListView news = (ListView) view.findViewById(R.id.home_list_news);
		// From the backend data, the home view shows three count_layout children, three latest
		// news rows and four ln_layout children.
		assertEquals(3, ((android.view.ViewGroup) view.findViewById(R.id.count_layout)).getChildCount());
		assertEquals(3, news.getAdapter().getCount());
		assertEquals(4, ((android.view.ViewGroup) view.findViewById(R.id.ln_layout)).getChildCount());

		// The item clicked at this gallery position opens a dialog that shows the image's
		// description, and its close button dismisses it. The item at the other position shows no
		// description.
		gallery.performItemClick(null, 1073741826, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Spring collection now in store", text(dialog, R.id.tv_description));
		dialog.findViewById(R.id.btn_close).performClick();
		assertFalse(dialog.isShowing());
		gallery.performItemClick(null, 1073741824, 0);
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_description).getVisibility());

		// The new image's mark shows inside the gallery.
		gallery.setSelection(1073741826);
		settle();
		View mark = gallery.getSelectedView().findViewById(R.id.top_image_new);
		assertEquals(View.VISIBLE, mark.getVisibility());
		// The mark's own bounds are mapped into gallery coordinates, so the check fails if the
		// mark is drawn above the top or below the bottom of the gallery.
		Rect shown = new Rect(0, 0, mark.getWidth(), mark.getHeight());
		gallery.offsetDescendantRectToMyCoords(mark, shown);
		assertTrue(shown.top >= 0 && shown.bottom <= gallery.getHeight());
	}

	@Test
	public void aNewsPushAfterClosingOnlyPostsItsNotification() throws Exception {
		prefs().edit().putInt("is_notification", 0).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// MainActivity is finished and taken through pause, stop and destroy before the push
		// arrives. The message-list request count is taken afterwards, so any later load would
		// change it.
		main.get().finish();
		main.pause().stop().destroy();
		int loads = backend.requests("message/getListMessage").size();
		// The push is delivered as a c2dm RECEIVE broadcast sent to the GCM receiver, with type
		// "1" and id "12".
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app(), GCMBroadcastReceiver.class)
				.putExtra("message", "New arrivals").putExtra("type", "1").putExtra("id", "12"));
		settle();
		// The services the receiver started are run here. Afterwards one notification carries the
		// message text, and no message list was requested.
		runStartedServices();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("New arrivals", shadowOf(posted).getContentText());
		assertEquals(loads, backend.requests("message/getListMessage").size());
	}

	@Test
	public void aCouponPushWithoutACountStillPostsItsNotification() throws Exception {
		prefs().edit().putInt("is_notification", 0).putInt("coupon_isuess", 3).commit();
		MainActivity main = startMain();
		app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app(), GCMBroadcastReceiver.class)
				.putExtra("message", "A new coupon").putExtra("type", "2").putExtra("cp", ""));
		settle();
		runStartedServices();
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("A new coupon", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
		assertEquals("3", ((TextView) main.getTabWidget().getChildAt(1).findViewById(R.id.tv_notify)).getText().toString());
	}

	@Test
	public void closingTheAppReleasesTheReceiversOfMainAndEveryTab() {
		prefs().edit().putInt("is_notification", 0).commit();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// Tabs are visited from 4 down to 0, so every tab activity is created and can register its
		// receivers before the app closes.
		for (int tab = 4; tab >= 0; tab--) {
			main.get().getTabWidget().getChildAt(tab).performClick();
			settle();
		}
		main.get().finish();
		main.pause().stop().destroy();
		// LocalBroadcastManager keeps its registrations in the private mReceivers map, read here
		// by reflection. Any receiver whose class is in the activity package and is still
		// registered gets listed.
		Map<BroadcastReceiver, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app()), "mReceivers");
		List<String> left = new ArrayList<String>();
		for (BroadcastReceiver receiver : receivers.keySet()) {
			if (receiver.getClass().getName().startsWith("vn.renritia.activity.")) {
				left.add(receiver.getClass().getName());
			}
		}
		// Comparing the list's string form puts the leftover class names into the failure message.
		assertEquals("[]", left.toString());
	}

	@Test
	public void newsDetailMarksTheMessageReadOnTheServer() throws Exception {
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = startMain();
		ListView news = (ListView) homeFragment(main).getView().findViewById(R.id.home_list_news);
		// Clicking the first news row switches the host to tab 5 and shows the detail in the home
		// activity's content layout.
		news.performItemClick(null, 0, 0);
		settle();
		assertEquals(5, main.getTabHost().getCurrentTab());
		NewsDetailFragment detail = (NewsDetailFragment) home(main).getSupportFragmentManager().findFragmentById(R.id.content_layout);
		assertEquals("Winter sale", ((TextView) detail.getView().findViewById(R.id.news_detail_title)).getText().toString());
		// Opening the detail posts message/read for id 11, and the backend records 11 as the
		// device's first read message.
		assertEquals("11", backend.requests("message/read").get(0).get("message_id"));
		assertEquals(11, backend.device(DEVICE).getJSONArray("read").getInt(0));
	}

	@Test
	public void allNewsListsEveryMessage() {
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = startMain();
		homeFragment(main).getView().findViewById(R.id.new_title).performClick();
		settle();
		ListNewsFragment list = (ListNewsFragment) home(main).getSupportFragmentManager().findFragmentById(R.id.content_layout);
		assertEquals(4, ((ListView) list.getView().findViewById(R.id.home_list_news)).getAdapter().getCount());
		// Request 0 is the home load and request 1 is the all-news load, which asks with limit
		// "-1". The full list then shows four messages, against three on home.
		assertEquals("-1", backend.requests("message/getListMessage").get(1).get("limit"));
	}

	@Test
	public void disabledAppShowsTheDialogAndOkCloses() throws Exception {
		// The app is disabled before MainActivity starts, so the first load sees it. Pressing OK
		// then finishes the home tab activity.
		backend.data().getJSONObject("app").put("enabled", false);
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = startMain();
		Dialog dialog = dialog(OkDialog.class);
		assertEquals(app().getString(R.string.app_is_disable), text(dialog, R.id.tvContent));
		dialog.findViewById(R.id.btnOk).performClick();
		Activity home = home(main);
		assertTrue(home.isFinishing());
	}

	@Test
	public void failedReloadKeepsTheShownNews() {
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = startMain();
		// With the backend stopped, the reload triggered by the "news" broadcast fails, and the
		// three rows already shown stay in the adapter.
		backend.stop();
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("news"));
		settle();
		ListView news = (ListView) homeFragment(main).getView().findViewById(R.id.home_list_news);
		assertEquals(3, news.getAdapter().getCount());
		assertNotNull(news.getAdapter().getItem(0));
	}
}
