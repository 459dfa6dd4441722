/*
 * Drives the menu tab and the home-screen functions 1, 7, 9 and 10 of MainActivity under
 * Robolectric, checking what they show and which requests reach the backend held by AppHarness.
 * Each test seeds the backend's JSON data or a device record first, then calls start, which sets
 * the menu format and the option flag before the activity is built. The navigation helpers
 * (menuTab, function, click, back) each end with settle(), so the screens are drawn before
 * assertions read their views. favourite polls instead, because the like request runs on a thread
 * of its own.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.adapter.MenuFreeViewAdapter;
import vn.renritia.adapter.MenuGridViewAdapter;
import vn.renritia.adapter.MenuThumnailViewAdapter;
import vn.renritia.common.Common;
import vn.renritia.fragment.TabHomeFragment;
import vn.renritia.functionfragment.FunctionNineFragment;
import vn.renritia.functionfragment.FunctionOneFragment;
import vn.renritia.functionfragment.FunctionSevenFragment;
import vn.renritia.functionfragment.FunctionTenFragment;

/** The menu tab, the menu detail and the home functions 1, 7, 9 and 10 against the backend stand-in. */
public class MenuTest extends AppHarness {

	/**
	 * Activity built by start; menuTab and function read it, so start must run first in every test
	 * or they dereference null.
	 */
	private MainActivity main;

	/**
	 * Puts the format into the backend's menu data and sets the static Common.hasOption710 before
	 * building the activity, then stores is_notification 0 and runs setup() (create, start,
	 * resume). The tests pass "1", "2" or "3", and assert the grid, thumbnail or free adapter for
	 * each.
	 */
	private void start(String format, boolean option710) throws Exception {
		backend.data().getJSONObject("menu").put("format_menu", format);
		Common.hasOption710 = option710;
		prefs().edit().putInt("is_notification", 0).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	/**
	 * Clicks the tab indicator at index 2 and returns the activity now hosted. The detail opened
	 * from the list renders in that same activity, so tests keep using this reference after clicks
	 * and back.
	 */
	private Activity menuTab() {
		main.getTabHost().getTabWidget().getChildAt(2).performClick();
		settle();
		return main.getCurrentActivity();
	}

	/** Opens a home function as its icon's click does. */
	private Activity function(Fragment fragment) {
		// Index 5 is the tab whose activity holds the fragment tagged "home". Switching tabs
		// directly skips the indicator click.
		main.getTabHost().setCurrentTab(5);
		// The cast needs the tab's activity to be a FragmentActivity. The function screens are
		// then looked up on this activity, which is why it is returned rather than the fragment.
		FragmentActivity home = (FragmentActivity) main.getCurrentActivity();
		((TabHomeFragment) home.getSupportFragmentManager().findFragmentByTag("home")).navigateTo(fragment);
		settle();
		return home;
	}

	/**
	 * Returns null instead of the text when the view is GONE or INVISIBLE, so a test can assert a
	 * hidden field with assertEquals(null, ...). The cast assumes the id names a TextView.
	 */
	private static String text(Activity screen, int id) {
		View view = screen.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
	}

	private void click(GridView grid, int position) {
		// Passes position as both the position and the id. The child index matches the position
		// only while the grid's first item is its first visible child.
		grid.performItemClick(grid.getChildAt(position), position, position);
		settle();
	}

	private void back(Activity screen) {
		// Sends a single ACTION_DOWN at (1,1) and no ACTION_UP, so the back button must react on
		// the down event for this to navigate.
		screen.findViewById(R.id.btn_back).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		settle();
	}

	/** Taps the favourite button (it posts from a thread of its own) and waits for the server's and the button's new state. */
	private void favourite(Activity screen, String likedAfter, int drawableAfter) throws Exception {
		ImageView button = (ImageView) screen.findViewById(R.id.function_one_btn_favorite);
		button.performClick();
		// Done only when the device's liked_menus in the backend serialises exactly to likedAfter
		// (for example "[3]" or "[]") and the button's drawable came from drawableAfter. Both are
		// checked because the server state can change before the posted UI update arrives.
		Callable<Boolean> done = () -> backend.device(DEVICE).optJSONArray("liked_menus").toString().equals(likedAfter)
				&& shadowOf(button.getDrawable()).getCreatedFromResId() == drawableAfter;
		// Up to 250 rounds of idling the main looper and sleeping 20 ms, so about five seconds at
		// most. Idling lets the result posted back from the worker thread reach the button.
		for (int i = 0; i < 250 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Checks once more after the loop, so a timeout fails the test instead of passing
		// silently.
		assertTrue(done.call());
	}

	@Test
	public void gridFormatOpensDetailAndBackKeepsList() throws Exception {
		// With format "1" the seeded data gives two categories, the first with two items. Position
		// 1 of the first grid is Iced coffee, and its detail request carries menu_id "2".
		start("1", false);
		Activity tab = menuTab();
		ListView list = (ListView) tab.findViewById(R.id.linear_layout);
		assertTrue(list.getAdapter() instanceof MenuGridViewAdapter);
		assertEquals(2, list.getCount());
		GridView drinks = (GridView) list.getChildAt(0).findViewById(R.id.menu_gridview);
		assertEquals(2, drinks.getCount());
		click(drinks, 1);
		assertEquals("Iced coffee", text(tab, R.id.function_title));
		assertEquals("450 yen", text(tab, R.id.function_one_price));
		assertEquals("Cold brew over ice.", text(tab, R.id.function_one_content));
		assertEquals(View.GONE, tab.findViewById(R.id.function_one_btn_favorite).getVisibility());
		assertEquals("2", backend.requests("menu/getDetailMenu").get(0).get("menu_id"));
		// After back, the list again has both categories and getListMenu was still requested only
		// once, so the list comes back without a reload.
		back(tab);
		list = (ListView) tab.findViewById(R.id.linear_layout);
		assertEquals(2, list.getCount());
		assertEquals(1, backend.requests("menu/getListMenu").size());
	}

	@Test
	public void thumbnailFormat() throws Exception {
		// With format "2" the thumbnails are plain children of a ViewGroup, so the click goes to
		// the child view itself, not through an item click.
		start("2", false);
		Activity tab = menuTab();
		ListView list = (ListView) tab.findViewById(R.id.linear_layout);
		assertTrue(list.getAdapter() instanceof MenuThumnailViewAdapter);
		ViewGroup cakes = (ViewGroup) list.getChildAt(1).findViewById(R.id.menu_thumnailview);
		assertEquals("480 yen", ((TextView) cakes.getChildAt(1).findViewById(R.id.cell_price)).getText().toString());
		cakes.getChildAt(1).performClick();
		settle();
		assertEquals("Apple pie", text(tab, R.id.function_title));
	}

	@Test
	public void freeFormat() throws Exception {
		// With format "3" each category lists free-text rows; clicking the first drink row opens
		// Green tea.
		start("3", false);
		Activity tab = menuTab();
		ListView list = (ListView) tab.findViewById(R.id.linear_layout);
		assertTrue(list.getAdapter() instanceof MenuFreeViewAdapter);
		ViewGroup drinks = (ViewGroup) list.getChildAt(0).findViewById(R.id.menu_freeview_list);
		assertEquals("Hot green tea, refilled for free.", ((TextView) drinks.getChildAt(0).findViewById(R.id.menu_free)).getText().toString());
		drinks.getChildAt(0).performClick();
		settle();
		assertEquals("Green tea", text(tab, R.id.function_title));
	}

	@Test
	public void noMenus() throws Exception {
		// Emptying the category array before start makes the first load return nothing, so the
		// list is GONE and the no_menu text shows.
		backend.data().getJSONObject("menu").put("cat", new JSONArray());
		start("1", false);
		Activity tab = menuTab();
		assertEquals(tab.getString(R.string.no_menu), text(tab, R.id.no_menu));
		assertEquals(View.GONE, tab.findViewById(R.id.linear_layout).getVisibility());
	}

	@Test
	public void detailLikeAndUnlike() throws Exception {
		// The option flag is on here. Position 0 of the second category is Cheesecake, and its id
		// 3 is what appears in liked_menus after the first tap.
		start("1", true);
		Activity tab = menuTab();
		click((GridView) ((ListView) tab.findViewById(R.id.linear_layout)).getChildAt(1).findViewById(R.id.menu_gridview), 0);
		assertEquals("Cheesecake", text(tab, R.id.function_title));
		favourite(tab, "[3]", R.drawable.btn_remove_favourite_selector);
		// setLikedMenu requests are recorded in tap order, with liked "1" for the like and then
		// "0" for the unlike.
		assertEquals("1", backend.requests("menu/setLikedMenu").get(0).get("liked"));
		favourite(tab, "[]", R.drawable.btn_add_favourite_selector);
		assertEquals("0", backend.requests("menu/setLikedMenu").get(1).get("liked"));
	}

	@Test
	public void menuDeletedOnServer() throws Exception {
		start("1", false);
		Activity tab = menuTab();
		// The item is marked deleted after the list has loaded but before the click, so only the
		// detail request sees it. The detail then shows the deleted-product text and hides the
		// price.
		backend.data().getJSONObject("menu").getJSONArray("cat").getJSONObject(0).getJSONArray("menu").getJSONObject(0).put("deleted", true);
		click((GridView) ((ListView) tab.findViewById(R.id.linear_layout)).getChildAt(0).findViewById(R.id.menu_gridview), 0);
		assertEquals(tab.getString(R.string.function_1_deleleted_product), text(tab, R.id.no_recommend_product));
		assertEquals(null, text(tab, R.id.function_one_price));
	}

	@Test
	public void disabledApp() throws Exception {
		start("1", false);
		// The app is disabled after start but before the tab opens. The menu load then shows the
		// disabled dialog, and the tab falls back to the no_menu text.
		backend.data().getJSONObject("app").put("enabled", false);
		Activity tab = menuTab();
		assertEquals(tab.getString(R.string.app_is_disable), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		assertEquals(tab.getString(R.string.no_menu), text(tab, R.id.no_menu));
	}

	@Test
	public void functionOneRecommendedProduct() throws Exception {
		// Cheesecake (id 3) starts liked, so on function one the first tap unlikes it and the
		// second tap likes it again.
		backend.device(DEVICE).put("liked_menus", new JSONArray("[3]"));
		start("1", true);
		Activity screen = function(new FunctionOneFragment());
		assertEquals("Cheesecake", text(screen, R.id.function_title));
		assertEquals("500 yen", text(screen, R.id.function_one_price));
		favourite(screen, "[]", R.drawable.btn_add_favourite_selector);
		favourite(screen, "[3]", R.drawable.btn_remove_favourite_selector);
	}

	@Test
	public void functionOneFreeFormat() throws Exception {
		// With format "3" and the option on, function one shows the free-style text while the
		// price and the favourite button stay hidden.
		start("3", true);
		Activity screen = function(new FunctionOneFragment());
		assertEquals("Baked every morning.", text(screen, R.id.function_1_free_style));
		assertEquals(null, text(screen, R.id.function_one_price));
		assertEquals(View.GONE, screen.findViewById(R.id.function_one_btn_favorite).getVisibility());
	}

	@Test
	public void functionOneDisabledApp() throws Exception {
		start("1", false);
		backend.data().getJSONObject("app").put("enabled", false);
		Activity screen = function(new FunctionOneFragment());
		assertEquals(screen.getString(R.string.app_is_disable), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		assertEquals(screen.getString(R.string.function_1_no_product), text(screen, R.id.no_recommend_product));
	}

	@Test
	public void functionSevenLikedMenusThenMenuTabStillLoads() throws Exception {
		// With liked_menus [4,1] the grid is expected to list Apple pie first and Green tea
		// second.
		backend.device(DEVICE).put("liked_menus", new JSONArray("[4,1]"));
		start("1", false);
		Activity screen = function(new FunctionSevenFragment());
		GridView grid = (GridView) screen.findViewById(R.id.function_10_gridview);
		assertEquals("Apple pie", ((TextView) grid.getChildAt(0).findViewById(R.id.cell_name)).getText().toString());
		click(grid, 1);
		assertEquals("Green tea", text(screen, R.id.function_title));
		back(screen);
		Activity tab = menuTab();
		// Opening the menu tab after function seven must still make exactly one getListMenu
		// request and show both categories.
		assertEquals(1, backend.requests("menu/getListMenu").size());
		assertEquals(2, ((ListView) tab.findViewById(R.id.linear_layout)).getCount());
	}

	@Test
	public void functionSevenLeftWhileLoadingStillLoads() throws Exception {
		start("1", false);
		List<Runnable> held = new ArrayList<Runnable>();
		// Routes AsyncTask work into held instead of running it, so the back click lands while the
		// liked-menu load is still pending. Running the held tasks afterwards must still send
		// exactly one getListLikedMenu request.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		function(new FunctionSevenFragment()).findViewById(R.id.btn_back).performClick();
		settle();
		for (Runnable load : held) {
			load.run();
		}
		assertEquals(1, backend.requests("menu/getListLikedMenu").size());
	}

	@Test
	public void functionTenUnlikeEmptiesList() throws Exception {
		// The only favourite is unliked from its detail. Going back then leaves function ten
		// empty: the no-favourite text shows and the grid is GONE.
		backend.device(DEVICE).put("liked_menus", new JSONArray("[3]"));
		start("1", true);
		Activity screen = function(new FunctionTenFragment());
		click((GridView) screen.findViewById(R.id.function_10_gridview), 0);
		favourite(screen, "[]", R.drawable.btn_add_favourite_selector);
		back(screen);
		assertEquals(screen.getString(R.string.function_10_no_favorite), text(screen, R.id.function_ten_no_favorite));
		assertEquals(View.GONE, screen.findViewById(R.id.function_10_gridview).getVisibility());
	}

	@Test
	public void functionNineSchools() throws Exception {
		start("1", false);
		Activity screen = function(new FunctionNineFragment());
		ListView list = (ListView) screen.findViewById(R.id.linear_layout);
		// Schools reuse the menu list's view ids, so the first category title and the item detail
		// are read through the same ids as the menu.
		assertEquals("Weekend classes", ((TextView) list.getChildAt(0).findViewById(R.id.menu_gridview_title)).getText().toString());
		GridView weekend = (GridView) list.getChildAt(0).findViewById(R.id.menu_gridview);
		click(weekend, 0);
		assertEquals("Tea ceremony", text(screen, R.id.function_title));
		assertEquals("Learn the basics of the tea ceremony.", text(screen, R.id.function_one_content));
	}

	@Test
	public void functionNineNoSchools() throws Exception {
		// An empty schools array makes function nine show the no-school text.
		backend.data().put("schools", new JSONArray());
		start("1", false);
		Activity screen = function(new FunctionNineFragment());
		assertEquals(screen.getString(R.string.function_9_no_school), text(screen, R.id.function_nine_no_school));
	}
}
