/*
 * Tests the fourth tab of MainActivity against the local backend that AppHarness starts. Each test
 * edits the backend data, its handlers or the network state before opening the tab. It then drives
 * the list, detail and map screens by clicks, calling settle() after each step so background
 * requests and main-looper work have finished. The assertions check both the shown text and the
 * requests the backend recorded.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.activity.ShopDetailMapView;
import vn.renritia.activity.TabAccessActivity;
import vn.renritia.backend.BackendServer;
import vn.renritia.fragment.ListShopFragment;
import vn.renritia.fragment.ShopDetailFragment;

/** Tab 4 (access) against the shops of the backend stand-in's data file (three shops). */
public class AccessTabTest extends AppHarness {

	/**
	 * Builds MainActivity with is_notification stored as 0, clicks the tab widget child at index
	 * 3, and returns the child activity registered as "tabaccess". Settling after each step lets
	 * the tab's first requests finish before the caller looks.
	 */
	private TabAccessActivity openTab() {
		prefs().edit().putInt("is_notification", 0).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.getTabHost().getTabWidget().getChildAt(3).performClick();
		settle();
		return (TabAccessActivity) main.getLocalActivityManager().getActivity("tabaccess");
	}

	/**
	 * Shops are removed from the highest index down so each index still points at the intended
	 * shop. For example, [Ueno, Shibuya, Asakusa] becomes [Ueno, Shibuya] after remove(2) and
	 * [Ueno] after remove(1); removing index 1 first would leave Asakusa. The parent MainActivity
	 * is returned so the caller can switch tabs.
	 */
	private MainActivity oneShopTab() throws Exception {
		JSONArray shops = backend.data().getJSONArray("shops");
		shops.remove(2);
		shops.remove(1);
		return (MainActivity) openTab().getParent();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void severalShopsShowTheListWhoseRowOpensTheDetailAndBackPopsIt() {
		FragmentManager fm = openTab().getSupportFragmentManager();
		ListShopFragment list = (ListShopFragment) fm.findFragmentByTag("access");
		ListView rows = (ListView) list.getView().findViewById(R.id.list_shop);
		// By the time the list shows, the backend has recorded two list requests.
		assertEquals(2, backend.requests("shop/getListShop").size());
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("Renritia Shibuya", text(rows.getAdapter().getView(1, null, rows), R.id.shop_name));

		// Row 1 is the second shop, and its detail request carries the id as the string "2".
		shadowOf(rows).performItemClick(1);
		settle();
		ShopDetailFragment detail = (ShopDetailFragment) fm.findFragmentByTag("shop_detail");
		assertEquals("2", backend.requests("shop/getDetailShop").get(0).get("shop_id"));
		assertEquals("Renritia Shibuya", text(detail.getView(), R.id.title));

		// Back pops the detail fragment, which leaves the list fragment visible again.
		detail.getView().findViewById(R.id.btn_back).performClick();
		settle();
		assertNull(fm.findFragmentByTag("shop_detail"));
		assertTrue(list.isVisible());
	}

	/**
	 * With a single shop, the tab skips the list. It shows that shop's detail fragment directly
	 * under the "access" tag.
	 */
	@Test
	public void oneShopOpensItsDetailWithMapCallAndOpenMap() throws Exception {
		JSONArray shops = backend.data().getJSONArray("shops");
		shops.remove(2);
		shops.remove(1);
		TabAccessActivity access = openTab();
		FragmentManager fm = access.getSupportFragmentManager();
		View view = ((ShopDetailFragment) fm.findFragmentByTag("access")).getView();
		assertEquals("Renritia Ueno", text(view, R.id.title));
		assertEquals("3-1-1 Ueno, Taito-ku Tokyo", text(view, R.id.address));
		assertEquals("(2 minutes from Ueno Station)", text(view, R.id.shop_detail_acess));
		assertEquals("03-1234-5678", text(view, R.id.phone));
		// The four fields are joined with single spaces so that one assertion covers them all.
		assertEquals("10:00-20:00 Tuesdays 3 cars 24", text(view, R.id.opening_time) + " " + text(view, R.id.shop_holiday) + " "
				+ text(view, R.id.parking) + " " + text(view, R.id.number_seat));
		assertEquals("Take-out: All menus can be taken out.", text(view, R.id.other_title) + ": " + text(view, R.id.other_content));
		LatLng marker = ((SupportMapFragment) fm.findFragmentById(R.id.map)).getMap().getMarkers().get(0).getPosition();
		assertEquals("35.711,139.7745", marker.latitude + "," + marker.longitude);

		view.findViewById(R.id.btn_call).performClick();
		Intent call = shadowOf(access).getNextStartedActivity();
		// The shown number "03-1234-5678" is dialled with its hyphens removed, giving
		// tel:0312345678.
		assertEquals(Intent.ACTION_CALL + " tel:0312345678", call.getAction() + " " + call.getData());
		view.findViewById(R.id.btn_open_map).performClick();
		Intent map = shadowOf(access).getNextStartedActivity();
		// The fragment's open-map button builds a maps URL from the shop's latitude and longitude,
		// joined by a comma.
		assertEquals(Intent.ACTION_VIEW + " https://maps.google.com/maps?q=35.711,139.7745", map.getAction() + " " + map.getData());
	}

	@Test
	public void shopDetailMapViewShowsTheShopWithCallAndMap() {
		Bundle extra = new Bundle();
		extra.putString("id", "1");
		// The activity reads a Bundle stored under the extra "id", and the shop id is a string
		// inside that Bundle, not a direct extra.
		Intent intent = new Intent(app(), ShopDetailMapView.class).putExtra("id", extra);
		ShopDetailMapView screen = Robolectric.buildActivity(ShopDetailMapView.class, intent).setup().get();
		settle();
		View view = screen.getWindow().getDecorView();
		assertEquals("Renritia Ueno 03-1234-5678", text(view, R.id.title) + " " + text(view, R.id.phone));

		view.findViewById(R.id.btn_call).performClick();
		assertEquals("tel:0312345678", shadowOf(screen).getNextStartedActivity().getData().toString());
		view.findViewById(R.id.btn_open_map).performClick();
		// This screen opens a geo URI with six decimals. For example, 139.7745 becomes 139.774500,
		// unlike the URL the fragment builds.
		assertEquals("geo:35.711000,139.774500", shadowOf(screen).getNextStartedActivity().getData().toString());
	}

	@Test
	public void aShopWithoutPhoneShowsNoNumberInsteadOfCalling() {
		FragmentManager fm = openTab().getSupportFragmentManager();
		ListView rows = (ListView) fm.findFragmentByTag("access").getView().findViewById(R.id.list_shop);
		// Row 2 is the shop with no phone number.
		shadowOf(rows).performItemClick(2);
		settle();
		View view = fm.findFragmentByTag("shop_detail").getView();
		assertEquals("Renritia Stand Asakusa", text(view, R.id.title));

		view.findViewById(R.id.btn_call).performClick();
		// Calling starts no activity; a dialog with the no_number_phone text shows instead.
		assertNull(shadowOf(app()).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.no_number_phone), text(dialog.getWindow().getDecorView(), R.id.tvContent));
	}

	@Test
	public void disabledAppShowsTheDisabledDialog() throws Exception {
		// With the app marked disabled, opening the tab shows the disabled dialog, and its OK
		// button finishes the tab activity.
		backend.data().getJSONObject("app").put("enabled", false);
		Activity access = openTab();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.app_is_disable), text(dialog.getWindow().getDecorView(), R.id.tvContent));
		dialog.findViewById(R.id.btnOk).performClick();
		assertTrue(access.isFinishing());
	}

	@Test
	public void offlineTheTabAsksNothing() {
		// A null active network means the tab sends no list request and adds no fragment.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TabAccessActivity access = openTab();
		assertTrue(backend.requests("shop/getListShop").isEmpty());
		assertNull(access.getSupportFragmentManager().findFragmentByTag("access"));
	}

	@Test
	public void openMapAfterAFailedLoadOpensNothing() throws Exception {
		// Every detail request gets an error answer, so the detail fragment has no coordinates to
		// open.
		backend.on("shop/getDetailShop", params -> BackendServer.error("400"));
		FragmentManager fm = openTab().getSupportFragmentManager();
		shadowOf((ListView) fm.findFragmentByTag("access").getView().findViewById(R.id.list_shop)).performItemClick(0);
		settle();
		fm.findFragmentByTag("shop_detail").getView().findViewById(R.id.btn_open_map).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void aListThatNowHasOneShopShowsIt() throws Exception {
		final JSONArray one = new JSONArray().put(new JSONObject().put("id", 1).put("shop_name", "Renritia Ueno"));
		// The handler answers an empty list while at most one list request has been recorded, and
		// the one-shop list after that. The tab's later request therefore decides what shows.
		backend.on("shop/getListShop", params -> BackendServer.ok(backend.requests("shop/getListShop").size() > 1 ? one : new JSONArray()));
		View view = openTab().getSupportFragmentManager().findFragmentByTag("access").getView();
		ListView rows = (ListView) view.findViewById(R.id.list_shop);
		// Visibility constants are joined into one string so that one assertion checks both views:
		// the list shown and the no-shop view gone.
		assertEquals(View.VISIBLE + " " + View.GONE, rows.getVisibility() + " " + view.findViewById(R.id.tab_access_no_shop).getVisibility());
		assertEquals(1, rows.getAdapter().getCount());
	}

	@Test
	public void offlineReturningToTheShopAsksNothing() throws Exception {
		MainActivity main = oneShopTab();
		// The network goes away after the first detail load. Leaving the tab and coming back must
		// not send a second detail request.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.getTabWidget().getChildAt(0).performClick();
		settle();
		main.getTabWidget().getChildAt(3).performClick();
		settle();
		assertEquals(1, backend.requests("shop/getDetailShop").size());
	}

	@Test
	public void theShopDetailLeftOnReturningToTheTabTakesNoMoreReloads() throws Exception {
		MainActivity main = oneShopTab();
		main.getTabWidget().getChildAt(0).performClick();
		settle();
		main.getTabWidget().getChildAt(3).performClick();
		settle();
		// Reads LocalBroadcastManager's internal action-to-receivers map by reflection. Returning
		// to the tab must leave exactly one receiver for "reload_shop", not one more per visit.
		Map<String, List<?>> actions = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app()), "mActions");
		assertEquals(1, actions.get("reload_shop").size());
	}
}
