/*
 * Drives the coupon tab of MainActivity against the test backend, checking the coupon lists, the
 * birthday area, the dialogs and the requests the backend recorded. Each test opens the tab with
 * preset preferences and then reads the tab's views, so the tests share the main field that
 * openTab sets. configure adds one issued stamp reward for the test device, and the tab shows it
 * after the backend's other coupons.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.activity.TabCouponActivity;
import vn.renritia.functionfragment.CouponViewFragment;
import vn.renritia.model.Coupon;
import vn.renritia.view.BirthdayDialog;
import vn.renritia.view.OkDialog;

public class CouponTabTest extends AppHarness {

	private MainActivity main;

	/** The device holds a stamp reward issued by coupon/setRegistCoupon. */
	@Override
	protected void configure(JSONObject data) throws Exception {
		// The reward mixes string and numeric fields as given here, and due_date holds the text
		// "null" rather than JSON null.
		JSONObject reward = new JSONObject().put("id", 7).put("name", "Stamp card reward").put("is_due_date", "0")
				.put("due_date", "null").put("limit_num", 1).put("condition", "Any one item").put("coupon_type", "1").put("is_birthday", 0);
		// The reward is stored under devices, then DEVICE, then issued, so it is served only to
		// this device; the list test expects it last of four names.
		data.put("devices", new JSONObject().put(DEVICE, new JSONObject().put("issued", new JSONArray().put(reward))));
	}

	/** Opens the coupon tab; a reminder (function 5) is stored for November. */
	private TabCouponActivity openTab() {
		// is_notification is preset to the value a No answer to the consent dialog stores. Month
		// 11 is checked again after a birthday is set, to show that setting one does not overwrite
		// it.
		prefs().edit().putInt("is_notification", 0).putInt("month", 11).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// Tab widget child 1 is the coupon tab, and the cast below relies on it being the current
		// activity once the click has settled.
		main.getTabHost().getTabWidget().getChildAt(1).performClick();
		settle();
		return (TabCouponActivity) main.getCurrentActivity();
	}

	/**
	 * Names are read straight from the list's adapter, so rows need not be laid out; every item
	 * must be a Coupon or the cast fails.
	 */
	private static List<String> names(TabCouponActivity tab, int list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = ((ListView) tab.findViewById(list)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Coupon) adapter.getItem(i)).getName());
		}
		return names;
	}

	private static boolean shown(TabCouponActivity tab, int id) {
		return tab.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * The dialog's month argument is zero-based. For example, year 1990 with month 4 and day 17 is
	 * sent as "1990-5-17", and the label then reads month 5.
	 */
	private void setBirthday(TabCouponActivity tab, int year) {
		tab.findViewById(R.id.tab_coupon_set_birhday).performClick();
		BirthdayDialog dialog = (BirthdayDialog) ShadowDialog.getLatestDialog();
		dialog.initDate(year, 4, 17);
		dialog.findViewById(R.id.btnPositive).performClick();
		settle();
	}

	/**
	 * Walks every shown dialog and keeps the last OkDialog found, so the newest one wins. A null
	 * result means none was shown, which refusedBirthdayLeavesTheArea relies on.
	 */
	private static OkDialog okDialog() {
		OkDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			found = dialog instanceof OkDialog ? (OkDialog) dialog : found;
		}
		return found;
	}

	@Test
	public void listsCouponsAndGoesBackHome() {
		TabCouponActivity tab = openTab();
		assertEquals(DEVICE, backend.requests("coupon/getListCoupon").get(0).get("device_id"));
		assertEquals(List.of("10% off your bill", "Free coffee refill", "Free drink with lunch", "Stamp card reward"), names(tab, R.id.coupon_list));
		// Before a birthday is set, the birthday list is empty and the area offering to set one is
		// visible.
		assertEquals(0, names(tab, R.id.coupon_birthday).size());
		assertTrue(shown(tab, R.id.area_setbirthay));
		assertFalse(shown(tab, R.id.month_born));
		tab.findViewById(R.id.btn_back).performClick();
		settle();
		assertEquals(0, main.getTabHost().getCurrentTab());
	}

	@Test
	public void setBirthdayShowsMonthAndBirthdayCoupons() {
		TabCouponActivity tab = openTab();
		setBirthday(tab, 1990);
		assertEquals("1990-5-17", backend.requests("device/setBirthday").get(0).get("birthday"));
		// Once the birthday is accepted the area hides, the month label appears and a success
		// OkDialog is shown.
		assertFalse(shown(tab, R.id.area_setbirthay));
		assertEquals(tab.getString(R.string.month_born) + " 5", ((TextView) tab.findViewById(R.id.month_born)).getText().toString());
		assertEquals(11, prefs().getInt("month", -1));
		assertTrue(okDialog().isShowing());
		assertEquals(tab.getString(R.string.message_add_success_birthday), ((TextView) okDialog().findViewById(R.id.tvContent)).getText().toString());
		assertEquals(List.of("Birthday cake"), names(tab, R.id.coupon_birthday));
	}

	@Test
	public void usingCouponShowsItAndTheListReloads() {
		TabCouponActivity tab = openTab();
		ListView list = (ListView) tab.findViewById(R.id.coupon_list);
		// getView builds row 0 through the adapter so its use button can be clicked without a
		// layout pass. The confirm dialog that follows must be accepted before setUseCoupon is
		// recorded.
		list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_btn_use).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		settle();
		Map<String, String> use = backend.requests("coupon/setUseCoupon").get(0);
		assertEquals("1", use.get("coupon_id"));
		assertEquals("0", use.get("coupon_type"));
		assertTrue(tab.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof CouponViewFragment);
		assertTrue(shown(tab, R.id.coupon));
		assertEquals("10% off your bill", ((TextView) tab.findViewById(R.id.coupon_name)).getText().toString());
		tab.findViewById(R.id.btn_back).performClick();
		settle();
		// After the reload the used coupon is gone, leaving three of the four names.
		assertEquals(List.of("Free coffee refill", "Free drink with lunch", "Stamp card reward"), names(tab, R.id.coupon_list));
	}

	@Test
	public void disabledAppShowsTheDisabledDialog() throws Exception {
		prefs().edit().putInt("is_notification", 0).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// The app is disabled only after MainActivity has loaded, so the flag takes effect when
		// the coupon tab opens and its coupon area is replaced by the empty view.
		backend.data().getJSONObject("app").put("enabled", false);
		main.getTabHost().getTabWidget().getChildAt(1).performClick();
		settle();
		TabCouponActivity tab = (TabCouponActivity) main.getCurrentActivity();
		assertEquals(tab.getString(R.string.app_is_disable), ((TextView) okDialog().findViewById(R.id.tvContent)).getText().toString());
		assertTrue(shown(tab, R.id.no_coupon_avaiable));
	}

	@Test
	public void refusedBirthdayLeavesTheArea() {
		TabCouponActivity tab = openTab();
		// A birthday dated next year is still posted once. However, the area stays, no month label
		// shows and no success dialog appears.
		setBirthday(tab, Calendar.getInstance().get(Calendar.YEAR) + 1);
		assertEquals(1, backend.requests("device/setBirthday").size());
		assertTrue(shown(tab, R.id.area_setbirthay));
		assertFalse(shown(tab, R.id.month_born));
		assertEquals(null, okDialog());
	}
}
