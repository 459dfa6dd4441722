/*
 * Shows either the normal tabbed screen or a full-screen web page, depending on a flag the server
 * returns for this device. On creation it builds a WebView with a close button inside rlFlagOff.
 * It then starts a DataHelper with itself as CallBack: start shows a progress dialog, doWork posts
 * app_id and the device id and stores the returned flg and url, and end hides the dialog and
 * applies the flag. callBack_setFlag reports mFlag back to the server when the page is first
 * shown, closed or left with Back. mFlag and isSeeing are shared by the click handlers, the web
 * client and both server calls.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;

public class FunctionThirdTeenthFragment extends Activity implements CallBack {
	private WebView webView13;
	private ImageView back, tab_1, ivClose, tab_2, tab_3, tab_4, tab_5;
	private RelativeLayout rlFlagOn, rlFlagOff;
	private LinearLayout llTabMenu;
	private ProgressDialog mProgressDialog;
	private String mUrl;
	/**
	 * Set when either server reply carries error_code "203"; end then shows the disable dialog.
	 */
	private boolean appIsDisable = false;
	/**
	 * 0 means show the web page and 1 the normal screen. Starting at 1 means a failed or non-200
	 * fetch falls back to the normal screen.
	 */
	private int mFlag = 1;
	/**
	 * Becomes true once the web page has been shown; only then do close and Back force a report of
	 * 0.
	 */
	private boolean isSeeing = false;
	/**
	 * Sends mFlag from start. doWork and end are empty, so reporting shows no dialog and does not
	 * re-run doneLoadFlag.
	 */
	CallBack callBack_setFlag = new CallBack() {

		@Override
		public void start() {
			setFlagOnOff(mFlag);
		}

		@Override
		public void end() {
		}

		@Override
		public void doWork() {

		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// permitAll lifts every StrictMode thread check, so the HttpHelper network calls are not
		// flagged on the thread they run on.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.funtion_thirdteenth);
		// Built on getDialogContext so the dialog attaches to the parent activity when this one is
		// hosted inside it.
		mProgressDialog = new ProgressDialog(getDialogContext());
		// Get views
		rlFlagOff = (RelativeLayout) findViewById(R.id.rl_FlagOff);
		rlFlagOn = (RelativeLayout) findViewById(R.id.rl_FlagOn);
		llTabMenu = (LinearLayout) findViewById(R.id.body_tabs);
		back = (ImageView) findViewById(R.id.btn_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		tab_1 = (ImageView) findViewById(R.id.tab_1);
		tab_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_HOME;
				Common.tabHost.setCurrentTab(Constant.TAB_HOME);
				// Only the home tab writes isBack = 1 into pref_shopapp before finishing; the
				// other tabs just switch tab and finish.
				SharedPreferences pref = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("isBack", 1);
				// Commit the edits!
				editor.commit();
				finish();
			}
		});
		tab_2 = (ImageView) findViewById(R.id.tab_2);
		tab_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Common.tabIndex = Constant.TAB_COUPON;
				Common.tabHost.setCurrentTab(Constant.TAB_COUPON);
				finish();
			}
		});
		tab_3 = (ImageView) findViewById(R.id.tab_3);
		tab_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Common.tabIndex = Constant.TAB_MENU;
				Common.tabHost.setCurrentTab(Constant.TAB_MENU);
				finish();
			}
		});
		tab_4 = (ImageView) findViewById(R.id.tab_4);
		tab_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_ACCESS;
				Common.tabHost.setCurrentTab(Constant.TAB_ACCESS);
				finish();
			}
		});
		tab_5 = (ImageView) findViewById(R.id.tab_5);
		tab_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Common.tabIndex = Constant.TAB_SETTING;
				Common.tabHost.setCurrentTab(Constant.TAB_SETTING);
				finish();
			}
		});
		// Get WebView
		webView13 = new WebView(this);
		WebSettings ws = webView13.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setBuiltInZoomControls(true);
		// This later call replaces LOAD_DEFAULT, so pages load with LOAD_NO_CACHE.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setUseWideViewPort(true);
		ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		ws.setSupportZoom(true);
		ws.setLoadWithOverviewMode(true);
		webView13.setWebViewClient(new myWebClient());
		webView13.requestFocus(View.FOCUS_DOWN);
		// Get other
		ivClose = new ImageView(this);
		// Sizes are in pixels: a 70x70 button pinned top-right with 20 px margins. It is added
		// after the WebView, so it draws above the page.
		RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(70,70);
		RelativeLayout.LayoutParams lp_web = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp_close.setMargins(0, 20, 20, 0);
		rlFlagOff.addView(webView13,lp_web);
		rlFlagOff.addView(ivClose, lp_close);
		ivClose.setBackgroundResource(R.drawable.btn_close_web);
		// Active button close
		ivClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Forces 0 only after the page has been seen; otherwise the current mFlag is sent
				// unchanged.
				if (isSeeing) {
					mFlag = 0;
				}
				performSetFlagURL();
				onBackPressed();
			}
		});
		// Starts the flag fetch; the layout is chosen later in end via doneLoadFlag.
		performGetFlagURL();
	}

	private void getFlagURL() {
		// Get device id
		String device_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Get parameter post
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		post.add(new BasicNameValuePair("method", "post"));
		post.add(new BasicNameValuePair("format", "json"));
		post.add(new BasicNameValuePair("app_id", getResources().getString(R.string.app_id) + ""));
		post.add(new BasicNameValuePair("device_id", device_id));
		String strJson = HttpHelper.getData("https://api.example/index.php/services/deskShare/getDeskShare", post);
		if (strJson != null) {
			try {
				JSONObject json = new JSONObject(strJson);
				String errorCode = json.getString("error_code");
				// On "200", flg and url are read. A missing key throws a JSONException, which is
				// caught below and leaves mFlag unchanged.
				if (errorCode != null && errorCode.equals("200")) {
					JSONObject data = json.getJSONObject("data");
					int flag = data.getInt("flg");
					String url = data.getString("url");
					mFlag = flag;
					// If no url arrives, the previous mUrl is kept.
					if (url != null) {
						mUrl = url;
					}
				} else if (errorCode.equals("203")) {
					appIsDisable = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void setFlagOnOff(int flg) {
		// Get device id
		String device_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Get parameter post
		List<NameValuePair> post = new ArrayList<NameValuePair>();
		post.add(new BasicNameValuePair("method", "post"));
		post.add(new BasicNameValuePair("format", "json"));
		post.add(new BasicNameValuePair("app_id", getResources().getString(R.string.app_id) + ""));
		post.add(new BasicNameValuePair("flg", String.valueOf(flg)));
		post.add(new BasicNameValuePair("device_id", device_id));
		// Same parameters as the fetch plus flg; the reply is only logged on "200".
		String strJson = HttpHelper.getData("https://api.example/index.php/services/deskShare/getUpdateFlag", post);
		if (strJson != null) {
			try {
				JSONObject json = new JSONObject(strJson);
				String errorCode = json.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					JSONObject data = json.getJSONObject("data");
					Log.e("FunctionThirdTeenthFragment", data.toString());
				} else if (errorCode.equals("203")) {
					appIsDisable = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void doneLoadFlag() {
		// For example, flg 0 switches to landscape, shows the web page and hides the tab menu. flg
		// 1 shows the normal screen. Any other value changes nothing, so the inflated layout stays
		// as it is.
		switch (mFlag) {
		// Show the web page
		case 0:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			rlFlagOff.setVisibility(View.VISIBLE);
			rlFlagOn.setVisibility(View.GONE);
			llTabMenu.setVisibility(View.GONE);
			try {
				webView13.loadUrl(mUrl);
				// Set viewable
				mFlag = 1;
				isSeeing = true;
				performSetFlagURL();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Show the normal screen
		case 1:
			rlFlagOn.setVisibility(View.VISIBLE);
			llTabMenu.setVisibility(View.VISIBLE);
			rlFlagOff.setVisibility(View.GONE);
			// Set viewable
			mFlag = 1;
			break;
		default:
			break;
		}
	}

	private void performGetFlagURL() {
		// The activity itself is the CallBack here, so its own start, doWork and end serve this
		// fetch.
		DataHelper dataHelper = new DataHelper(this, this);
		dataHelper.execute();
	}

	private void performSetFlagURL() {
		// Uses the separate callback so that reporting the flag neither shows the loading dialog
		// nor re-applies the layout.
		DataHelper dataHelper = new DataHelper(getDialogContext(), callBack_setFlag);
		dataHelper.execute();
	}

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));

	}

	@Override
	public void doWork() {
		getFlagURL();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		// The disable dialog comes first, but doneLoadFlag still runs with whatever mFlag holds.
		if (appIsDisable) {
			Utils.showDisableDialog(this);
		}
		doneLoadFlag();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public Context getDialogContext() {
		Context context;
		// getParent is non-null when the activity is embedded in a parent, such as a tab host.
		if (getParent() != null) {
			context = getParent();
		} else {
			context = this;
		}
		return context;
	}

	public void showProgressDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getDialogContext());
		}
		// A null message keeps the dialog's previous text.
		if (message != null)
			mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(false);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Same rule as the close button: 0 is reported only once the page has been seen.
			if (isSeeing) {
				mFlag = 0;
			}
			performSetFlagURL();
			// Back steps through web history first and finishes the activity only when there is
			// none.
			if (webView13.canGoBack()) {
				webView13.goBack();
			} else {
				finish();
			}
			// Returning true consumes Back, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// web用関数
	public class myWebClient extends WebViewClient {

		// 読み込み開始
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		// Always resend form data when the page is reloaded
		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Always resends form data instead of asking the user.
			resend.sendToTarget();
		}

		// リンクをクリックしたときに呼ばれる
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each clicked link is loaded in this same WebView.
			view.loadUrl(url);
			return false;
		}

		// 読み込み完了
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// After any page finishes, mFlag returns to 0. This undoes the 1 set in doneLoadFlag,
			// so the next report sends 0 even if isSeeing is false.
			mFlag = 0;
		}

	}
}
