/*
 * Robolectric tests of the app's stamp card screen (home icon 2) and share coupon screen (home
 * icon 4), run against the backend data held by the harness. Each test first edits the backend
 * data or the device's stamps, then calls openFunction, which builds MainActivity, clicks the icon
 * on the home fragment of the "tabhome" activity and returns the fragment now in content_layout.
 * openFunction sets the main field, and home(), screen() and lastCoupon() read it, so it must run
 * first in every test. The assertions read the views, the dialogs that open and the requests the
 * backend recorded.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.activity.TabHomeActivity;
import vn.renritia.model.Coupon;
import vn.renritia.view.OkDialog;
import vn.renritia.view.ShareDialog;
import vn.renritia.view.StampDialog;

public class StampShareTest extends AppHarness {

	/**
	 * Computed once when the class loads, in ISO form such as 2026-12-05, the same form as the
	 * seeded "date_set" strings the cells show.
	 */
	private static final String TODAY = LocalDate.now().toString();

	private MainActivity main;

	/** Starts the app and clicks home icon 2 or 4; returns the screen it opened. */
	private View openFunction(int icon) {
		// commit() writes synchronously, so the value is stored before MainActivity is built
		// below.
		prefs().edit().putInt("is_notification", 0).commit();
		// setup() takes the activity through create, start and resume, so its tabs and the home
		// fragment exist before the click.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// The icon argument is used directly as a view id (2 or 4) on the home fragment's view,
		// not as an R.id constant.
		home().getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(icon).performClick();
		settle();
		return screen();
	}

	private TabHomeActivity home() {
		return (TabHomeActivity) main.getLocalActivityManager().getActivity("tabhome");
	}

	private View screen() {
		// Returns whichever fragment currently fills content_layout, so calling it again after a
		// screen changes gives the current view rather than the one captured earlier.
		return home().getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
	}

	/**
	 * Replaces the device's whole "stamps" array, one object per date with only "date_set"; it has
	 * to run before openFunction for the card to load these stamps.
	 */
	private void stamps(String... dates) throws Exception {
		JSONArray stamps = new JSONArray();
		for (String date : dates) {
			stamps.put(new JSONObject().put("date_set", date));
		}
		backend.device(DEVICE).put("stamps", stamps);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The cell's date and its stamp picture. */
	private static String cell(GridView grid, int position) {
		// The cell is built fresh by the adapter with no recycled view, so it shows what the
		// adapter renders for that position; an empty cell gives ":" plus the resource id, for
		// example ":" + R.drawable.stamp.
		View cell = grid.getAdapter().getView(position, null, grid);
		return text(cell, R.id.textView) + ":" + shadowOf(((android.widget.ImageView) cell.findViewById(R.id.image_stamp)).getDrawable()).getCreatedFromResId();
	}

	/** The coupon tab's last coupon: name and coupon type. */
	private String lastCoupon() {
		// getCurrentActivity() is the selected tab's activity, so the coupon tab must be showing;
		// an empty list makes the index -1 and getItem fails.
		ListAdapter coupons = ((ListView) main.getCurrentActivity().findViewById(R.id.coupon_list)).getAdapter();
		Coupon coupon = (Coupon) coupons.getItem(coupons.getCount() - 1);
		return coupon.getName() + ":" + coupon.getCouponType();
	}

	/** Taps a stamp cell, types the code in the stamp dialog and confirms; returns the dialog's content. */
	private String stampWith(GridView grid, int position, String code) {
		grid.performItemClick(null, position, position);
		Dialog dialog = dialog(StampDialog.class);
		assertEquals(app().getString(R.string.stamp_dialog_title), text(dialog.getWindow().getDecorView(), R.id.tvTitle));
		// Read before the code is typed and confirmed, so it is the message the dialog shows for
		// the tapped cell.
		String content = text(dialog.getWindow().getDecorView(), R.id.tvContent);
		((TextView) dialog.findViewById(R.id.tv_password)).setText(code);
		dialog.findViewById(R.id.btnPositive).performClick();
		settle();
		return content;
	}

	@Test
	public void stampCardShowsTheCollectedStampsWithTheirDatesAndTheReward() throws Exception {
		// Two of the five stamp cells are filled, so the sixth cell (position 5, the reward) still
		// shows coupon_unavailable; cells 2 to 4 are empty stamps with no date.
		stamps("2026-12-01", "2026-12-05");
		View view = openFunction(2);
		assertEquals(View.VISIBLE, view.findViewById(R.id.function_two_layout).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.function_two_no_stamp).getVisibility());
		assertTrue(text(view, R.id.function_two_content).startsWith("One stamp for each visit"));
		assertEquals("Valid until 2027/12/31", text(view, R.id.function_two_due_date));
		GridView grid = (GridView) view.findViewById(R.id.function_two_gridview_stamp);
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals("2026-12-01:" + R.drawable.stamp_colected, cell(grid, 0));
		assertEquals("2026-12-05:" + R.drawable.stamp_colected, cell(grid, 1));
		assertEquals(":" + R.drawable.stamp, cell(grid, 2));
		assertEquals(":" + R.drawable.coupon_unavailable, cell(grid, 5));
	}

	@Test
	public void noStampCardAndNoShareCouponsShowTheirEmptyTexts() throws Exception {
		// With no stamp card in the data the card layout is hidden and the no_coupon text shows
		// instead.
		backend.data().remove("stamp_card");
		backend.data().put("share_coupons", new JSONArray());
		View view = openFunction(2);
		assertEquals(View.GONE, view.findViewById(R.id.function_two_layout).getVisibility());
		assertEquals(app().getString(R.string.no_coupon), text(view, R.id.function_two_no_stamp));
		view.findViewById(R.id.btn_back).performClick();
		settle();
		// Reads LocalBroadcastManager's private receiver map by reflection to check that leaving
		// the screen with back unregistered its "add_stamp" receiver.
		Map<String, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app()), "mActions");
		assertFalse(receivers.containsKey("add_stamp"));
		// Selects the first tab before reaching the home fragment again to click icon 4.
		main.getTabHost().setCurrentTab(0);
		home().getSupportFragmentManager().findFragmentByTag("home").getView().findViewById(4).performClick();
		settle();
		assertEquals(View.VISIBLE, screen().findViewById(R.id.function_4_no_coupon).getVisibility());
	}

	@Test
	public void stampingWithTheShopCodeStampsTheTappedCellsWithToday() throws Exception {
		// With is_limit_stamp 0 one confirmation can fill several cells, up to the tapped one.
		backend.data().getJSONObject("stamp_card").put("is_limit_stamp", 0);
		stamps("2026-12-01");
		View view = openFunction(2);
		GridView grid = (GridView) view.findViewById(R.id.function_two_gridview_stamp);
		// Worked case: cell 0 is already filled, so tapping position 3 asks for 3 stamps (cells 1,
		// 2 and 3); the request carries amount "3" and the device ends with 1 + 3 = 4 stamps.
		String content = stampWith(grid, 3, "2468");
		assertEquals(String.format(app().getString(R.string.stamp_dialog_content_stamp_no_limit), 3), content);
		Map<String, String> request = backend.requests("coupon/setStamp").get(0);
		assertEquals("21", request.get("coupon_id"));
		assertEquals("3", request.get("amount"));
		assertEquals("2468", request.get("coupon_code"));
		// The grid is looked up again through screen() so the checks read the current content
		// fragment, not the grid captured before stamping.
		grid = (GridView) screen().findViewById(R.id.function_two_gridview_stamp);
		assertEquals("2026-12-01:" + R.drawable.stamp_colected, cell(grid, 0));
		assertEquals(TODAY + ":" + R.drawable.stamp_colected, cell(grid, 1));
		assertEquals(TODAY + ":" + R.drawable.stamp_colected, cell(grid, 3));
		assertEquals(":" + R.drawable.stamp, cell(grid, 4));
		assertEquals(4, backend.device(DEVICE).getJSONArray("stamps").length());
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		View view = openFunction(2);
		// The code 1111 differs from 2468, which the stamping test accepts; is_limit_stamp keeps
		// its data-file value here, and the dialog shows the plain stamp_dialog_content.
		String content = stampWith((GridView) view.findViewById(R.id.function_two_gridview_stamp), 0, "1111");
		assertEquals(app().getString(R.string.stamp_dialog_content), content);
		assertEquals(app().getString(R.string.function_2_input_wrong_code), text(dialog(OkDialog.class).getWindow().getDecorView(), R.id.tvContent));
		assertEquals(0, backend.device(DEVICE).getJSONArray("stamps").length());
	}

	@Test
	public void aSecondStampTheSameDayIsRefused() throws Exception {
		// A stamp dated today is already on the card, so a second one is refused and the count
		// stays at 1.
		stamps(TODAY);
		View view = openFunction(2);
		stampWith((GridView) view.findViewById(R.id.function_two_gridview_stamp), 1, "2468");
		assertEquals(app().getString(R.string.function_2_input_wrong_day), text(dialog(OkDialog.class).getWindow().getDecorView(), R.id.tvContent));
		assertEquals(1, backend.device(DEVICE).getJSONArray("stamps").length());
	}

	@Test
	public void aFullCardGivesTheRewardCouponAndStartsAgain() throws Exception {
		// Five stamps fill the card, which turns the reward cell at position 5 into
		// coupon_available.
		stamps("2026-12-01", "2026-12-02", "2026-12-03", "2026-12-04", "2026-12-05");
		View view = openFunction(2);
		GridView grid = (GridView) view.findViewById(R.id.function_two_gridview_stamp);
		assertEquals(":" + R.drawable.coupon_available, cell(grid, 5));
		// Clicking the reward cell registers a type 1 coupon, empties the device's stamps,
		// switches to tab 1 and leaves an empty card behind.
		grid.performItemClick(null, 5, 5);
		settle();
		Map<String, String> request = backend.requests("coupon/setRegistCoupon").get(0);
		assertEquals("21", request.get("coupon_id"));
		assertEquals("1", request.get("coupon_type"));
		assertEquals(0, backend.device(DEVICE).getJSONArray("stamps").length());
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertEquals("Free dessert:1", lastCoupon());
		grid = (GridView) screen().findViewById(R.id.function_two_gridview_stamp);
		assertEquals(":" + R.drawable.stamp, cell(grid, 0));
		assertEquals(":" + R.drawable.coupon_unavailable, cell(grid, 5));
	}

	@Test
	public void shareCouponsListAndARowOpensItsSharePage() throws Exception {
		View view = openFunction(4);
		ListView list = (ListView) view.findViewById(R.id.function_four_list_coupon);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Free topping", text(row, R.id.name_coupon_share));
		assertEquals("Valid: " + app().getString(R.string.coupon_unlimited), text(row, R.id.due_date));
		// Row 0 is the "5% off for sharing" coupon; its share page shows the coupon name and the
		// text to share.
		list.performItemClick(null, 0, 0);
		settle();
		assertEquals("5% off for sharing", text(screen(), R.id.function_four_name_coupon));
		assertEquals("I love the seasonal menu at Renritia Shop!", text(screen(), R.id.function_four_content));
	}

	@Test
	public void postingTheEditedTextSharesItAndRegistersTheShareCoupon() throws Exception {
		View view = openFunction(4);
		((ListView) view.findViewById(R.id.function_four_list_coupon)).performItemClick(null, 0, 0);
		settle();
		screen().findViewById(R.id.btn_fb).performClick();
		ShareDialog dialog = dialog(ShareDialog.class);
		assertEquals(app().getString(R.string.dialog_facebook), text(dialog.getWindow().getDecorView(), R.id.tvTitle));
		TextView edit = (TextView) dialog.findViewById(R.id.tvEditText);
		assertEquals("I love the seasonal menu at Renritia Shop!", edit.getText().toString());
		edit.setText("Lunch at Renritia Shop!");
		dialog.findViewById(R.id.btnPositive).performClick();
		settle();
		// The app starts a chooser; the ACTION_SEND intent that carries the edited text is wrapped
		// in its EXTRA_INTENT.
		Intent chooser = shadowOf(app()).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Lunch at Renritia Shop!", send.getStringExtra(Intent.EXTRA_TEXT));
		// Posting registers the share coupon as type 2, which then appears last on the coupon tab.
		assertEquals("2", backend.requests("coupon/setRegistCoupon").get(0).get("coupon_type"));
		assertEquals(app().getString(R.string.dialog_share_facebook_succsess), text(dialog(OkDialog.class).getWindow().getDecorView(), R.id.tvContent));
		main.getTabHost().getTabWidget().getChildAt(1).performClick();
		settle();
		assertEquals("5% off for sharing:2", lastCoupon());
	}

	@Test
	public void disabledAppAtStampingShowsTheDisableDialog() throws Exception {
		View view = openFunction(2);
		// The app is disabled only after the screen has loaded, so only the stamping call gets the
		// backend's "203" reply and the app_is_disable dialog.
		backend.data().getJSONObject("app").put("enabled", false);
		stampWith((GridView) view.findViewById(R.id.function_two_gridview_stamp), 0, "2468");
		assertEquals(app().getString(R.string.app_is_disable), text(dialog(OkDialog.class).getWindow().getDecorView(), R.id.tvContent));
		assertEquals(0, backend.device(DEVICE).getJSONArray("stamps").length());
	}
}
