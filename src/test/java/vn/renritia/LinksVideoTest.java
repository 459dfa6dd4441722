/*
 * Checks the home functions that show a web link, the video list and player, and the desk share
 * page. Function fragments open through the home fragment's navigateTo; the player and desk share
 * screens are built as activities, and started() replays the intent the app sent. The main field
 * is created on first need by open and openDeskShare. A test that must change backend data after
 * main has loaded therefore calls startMain itself first. Backend requests and device state show
 * which calls each screen made.
 */
package vn.renritia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.google.android.youtube.player.YouTubePlayerView;

import vn.renritia.A1500093.R;
import vn.renritia.activity.MainActivity;
import vn.renritia.activity.TabHomeActivity;
import vn.renritia.fragment.TabHomeFragment;
import vn.renritia.functionfragment.FunctionElevenFragment;
import vn.renritia.functionfragment.FunctionThirdTeenthFragment;
import vn.renritia.functionfragment.FunctionThreeFragment;
import vn.renritia.functionfragment.FunctionTwelfthFragment;
import vn.renritia.functionfragment.PlayVideoFragment;
import vn.renritia.view.OkDialog;

public class LinksVideoTest extends AppHarness {

	private MainActivity main;

	private TabHomeActivity home() {
		return (TabHomeActivity) main.getLocalActivityManager().getActivity("tabhome");
	}

	private void startMain() {
		prefs().edit().putInt("is_notification", 0).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// Host tab 5 is selected before any function opens.
		main.getTabHost().setCurrentTab(5);
	}

	/** Opens a home function as its icon's click does; its view. */
	private View open(Fragment function) {
		// The running MainActivity is reused when a test opens more than one function, as
		// noLinkShowsTheMessage does.
		if (main == null) {
			startMain();
		}
		((TabHomeFragment) home().getSupportFragmentManager().findFragmentByTag("home")).navigateTo(function);
		settle();
		return function.getView();
	}

	/** The activity the last screen started, as the system starts it. */
	private <T extends Activity> T started(Class<T> type) {
		// Reads the next intent recorded on MainActivity's shadow and requires its target class to
		// match. The activity is then built from that same intent, so its extras reach it.
		Intent intent = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Function 13, started by the home fragment as its icon does. */
	private FunctionThirdTeenthFragment openDeskShare() {
		if (main == null) {
			startMain();
		}
		home().startActivity(new Intent(home(), FunctionThirdTeenthFragment.class));
		return started(FunctionThirdTeenthFragment.class);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the flg of the most recent getUpdateFlag request; with none recorded, get(-1)
	 * throws.
	 */
	private String lastFlag() {
		List<Map<String, String>> posted = backend.requests("deskShare/getUpdateFlag");
		return posted.get(posted.size() - 1).get("flg");
	}

	@Test
	public void bookingLinkLoadsInTheWebView() {
		View view = open(new FunctionThreeFragment());
		Map<String, String> request = backend.requests("app/getBookLink").get(0);
		assertEquals(DEVICE, request.get("device_id"));
		assertEquals(app().getString(R.string.app_id), request.get("app_id"));
		// The backend's booking URL loads in the web view, and the ScrollView holding the no-link
		// message is hidden.
		assertEquals("https://reserve.example/shop/1500093", shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.GONE, view.findViewById(R.id.ScrollView01).getVisibility());
	}

	@Test
	public void homePageLoadsInTheWebView() {
		View view = open(new FunctionTwelfthFragment());
		assertEquals(DEVICE, backend.requests("app/getLink").get(0).get("device_id"));
		assertEquals("https://shop.example/", shadowOf((WebView) view.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.GONE, view.findViewById(R.id.function_12_no_home).getVisibility());
	}

	@Test
	public void noLinkShowsTheMessage() throws Exception {
		// Removing book_url and blanking home_page covers both a missing field and an empty one.
		// In each case the function hides its web view and shows its own message.
		backend.data().getJSONObject("links").remove("book_url");
		backend.data().getJSONObject("links").put("home_page", "");
		View view = open(new FunctionThreeFragment());
		assertEquals(View.GONE, view.findViewById(R.id.webview).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.ScrollView01).getVisibility());
		assertEquals(app().getString(R.string.function_3_no_url), text(view, R.id.function_3_no_home));
		view = open(new FunctionTwelfthFragment());
		assertEquals(View.GONE, view.findViewById(R.id.webview).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.function_12_no_home).getVisibility());
		assertEquals(app().getString(R.string.function_12_no_url), text(view, R.id.function_12_no_home));
	}

	@Test
	public void videosAreListedAndARowPlaysItsVideo() throws Exception {
		// With no published field, the first row's date text is empty, while row 1 keeps its date.
		backend.data().getJSONArray("videos").getJSONObject(0).remove("published");
		ListView list = (ListView) open(new FunctionElevenFragment()).findViewById(R.id.function_eleven_listview);
		assertEquals(2, list.getAdapter().getCount());
		// getChildAt(0) reads a row that is already laid out, while getView builds row 1 straight
		// from the adapter.
		assertEquals("", text(list.getChildAt(0), R.id.video_published));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Shop tour", text(row, R.id.video_title));
		assertEquals("2026-10-02", text(row, R.id.video_published));
		list.performItemClick(row, 1, 0);
		PlayVideoFragment player = started(PlayVideoFragment.class);
		assertEquals("Shop tour", text(player.getWindow().getDecorView(), R.id.play_video_title));
		assertEquals("Walk through our new shop.", text(player.getWindow().getDecorView(), R.id.playvideo_detail));
		YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtube_view);
		// The test waits until the player view reports the id of the clicked video.
		waitUntil(() -> "tour-video-2".equals(view.getVideoId()));

		// With fullscreen on, the first back press only leaves fullscreen and the second one
		// finishes the player.
		view.setFullscreen(true);
		player.onBackPressed();
		assertFalse(view.isFullscreen());
		assertFalse(player.isFinishing());
		player.onBackPressed();
		assertTrue(player.isFinishing());
	}

	@Test
	public void theVideoIsCuedOnTheMainThread() {
		Bundle data = new Bundle();
		data.putString("video_id", "roast-video-1");
		PlayVideoFragment player = Robolectric.buildActivity(PlayVideoFragment.class, new Intent(app(), PlayVideoFragment.class).putExtra("data", data)).setup().get();
		Thread[] cuedOn = new Thread[1];
		// The init callback is called directly with a player whose cueVideo records the thread it
		// ran on. The test waits for that call and then requires the main looper's thread.
		player.onInitializationSuccess(null, new YouTubePlayerView(player, null) {
			@Override
			public void cueVideo(String videoId) {
				cuedOn[0] = Thread.currentThread();
			}
		}, false);
		waitUntil(() -> cuedOn[0] != null);
		assertEquals(Looper.getMainLooper().getThread(), cuedOn[0]);
	}

	@Test
	public void noVideosShowsTheMessage() throws Exception {
		// An empty video array hides the list and shows the no-video message.
		backend.data().put("videos", new JSONArray());
		View view = open(new FunctionElevenFragment());
		assertEquals(View.GONE, view.findViewById(R.id.function_eleven_listview).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.function_11_no_video).getVisibility());
	}

	@Test
	public void playerFailureIsReportedAndTheTabBarSwitchesTabs() {
		startMain();
		Bundle data = new Bundle();
		data.putString("video_id", "roast-video-1");
		Intent intent = new Intent(app(), PlayVideoFragment.class).putExtra("data", data);
		PlayVideoFragment player = Robolectric.buildActivity(PlayVideoFragment.class, intent).setup().get();
		((YouTubePlayerView) player.findViewById(R.id.youtube_view)).initialize("", player);
		assertEquals(app().getString(R.string.error_player, "DEVELOPER_KEY_INVALID"), ShadowToast.getTextOfLatestToast());
		// Bar buttons count from 1 while host tabs count from 0: tab_5 selects tab 4 here, and
		// tab_1 selects tab 0 in the desk share test. In both cases the screen finishes.
		player.findViewById(R.id.tab_5).performClick();
		assertEquals(4, main.getTabHost().getCurrentTab());
		assertTrue(player.isFinishing());
	}

	@Test
	public void deskSharePageShowsOnceAndCloseLeaves() throws Exception {
		FunctionThirdTeenthFragment desk = openDeskShare();
		ViewGroup page = (ViewGroup) desk.findViewById(R.id.rl_FlagOff);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.body_tabs).getVisibility());
		// On a first visit the share page shows in landscape, flg "1" is posted and the device's
		// desk_share_flg becomes 1.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, desk.getRequestedOrientation());
		assertEquals("https://desk.example/share/1500093", shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
		assertEquals("1", lastFlag());
		assertEquals(1, backend.device(DEVICE).getInt("desk_share_flg"));

		// Back inside the page goes back a page and keeps the screen.
		WebView web = (WebView) page.getChildAt(0);
		// Two history entries give the web view a page to go back to, so the back key goes back
		// once instead of leaving. Both key down and key up are dispatched.
		shadowOf(web).pushEntryToHistory("https://desk.example/share/1500093");
		shadowOf(web).pushEntryToHistory("https://desk.example/share/1500093/menu");
		desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		desk.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(desk.isFinishing());
		// Child 1 of the page closes it, which posts flg "0" and finishes the screen.
		page.getChildAt(1).performClick();
		settle();
		assertEquals("0", lastFlag());
		assertTrue(desk.isFinishing());
	}

	@Test
	public void seenDeskShareShowsTheMessageAndBackLeaves() throws Exception {
		// With desk_share_flg already 1, the message screen shows and nothing is posted until back
		// is pressed; the back press posts "1" and finishes.
		backend.device(DEVICE).put("desk_share_flg", 1);
		FunctionThirdTeenthFragment desk = openDeskShare();
		assertEquals(View.VISIBLE, desk.findViewById(R.id.rl_FlagOn).getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.rl_FlagOff).getVisibility());
		assertEquals(app().getString(R.string.function_13_flag_off), text(desk.getWindow().getDecorView(), R.id.function_13_flag_off));
		assertTrue(backend.requests("deskShare/getUpdateFlag").isEmpty());

		desk.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals("1", lastFlag());
		assertTrue(desk.isFinishing());
	}

	@Test
	public void deskShareTabBarSwitchesTabs() throws Exception {
		backend.device(DEVICE).put("desk_share_flg", 1);
		FunctionThirdTeenthFragment desk = openDeskShare();
		desk.findViewById(R.id.tab_1).performClick();
		assertEquals(0, main.getTabHost().getCurrentTab());
		assertTrue(desk.isFinishing());
	}

	@Test
	public void disabledAppShowsTheDialog() throws Exception {
		// main is started before the app is disabled, so the desk share screen sees the flag on
		// its own load.
		startMain();
		backend.data().getJSONObject("app").put("enabled", false);
		FunctionThirdTeenthFragment desk = openDeskShare();
		dialog(OkDialog.class).findViewById(R.id.btnOk).performClick();
		assertTrue(desk.isFinishing());

		// Function 3 shows the same disabled dialog, and its OK finishes the home tab activity.
		open(new FunctionThreeFragment());
		assertEquals(app().getString(R.string.app_is_disable), text(dialog(OkDialog.class).getWindow().getDecorView(), R.id.tvContent));
		dialog(OkDialog.class).findViewById(R.id.btnOk).performClick();
		assertTrue(home().isFinishing());
	}
}
