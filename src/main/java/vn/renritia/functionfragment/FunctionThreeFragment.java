/*
 * Shows one web page whose address comes from the server. The no-arg constructor sets up the
 * booking page, and subclasses pass their own layout, empty-state view, endpoint and JSON key. On
 * view creation a WebView is configured and DataHelper runs the CallBack methods. doWork posts the
 * device and app ids and keeps the link found in the reply's data object. end loads the trimmed
 * link, or shows the empty-state view, and also raises the disabled dialog after a 203 reply.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Url;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;

/**
 * Function 3: the shop's booking page, whose link the server gives, shown in a WebView. Function
 * 12 shows the shop's home page the same way.
 */
public class FunctionThreeFragment extends MFragment implements CallBack {

	/**
	 * Fixed at construction, so a subclass chooses all four through the protected constructor.
	 * Fragments are re-created through their public no-arg constructor, so each subclass needs one
	 * of its own.
	 */
	private final int layout, noLinkView;
	private final String url, linkKey;
	private Activity mActivity;
	private WebView webView;
	private View no_home;
	/**
	 * Stays null unless a 200 reply has a non-null value under linkKey.
	 */
	private String bookUrl;
	private boolean appIsDisale = false;

	public FunctionThreeFragment() {
		this(R.layout.webview, R.id.ScrollView01, Url.GET_BOOK_LINK, Constant.BOOK_URL);
	}

	/**
	 * A page whose link the server gives at url under linkKey; noLinkView tells that there is none.
	 */
	protected FunctionThreeFragment(int layout, int noLinkView, String url, String linkKey) {
		this.layout = layout;
		this.noLinkView = noLinkView;
		this.url = url;
		this.linkKey = linkKey;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		no_home = view.findViewById(noLinkView);
		webView = (WebView) view.findViewById(R.id.webview);
		WebSettings ws = webView.getSettings();
		// JavaScript, zoom, and a wide viewport with overview mode let full-width pages fit the
		// screen zoomed out.
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		// Loading the URL here and returning true keeps every followed link inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		});
		DataHelper dataHelper = new DataHelper(mActivity, this);
		dataHelper.execute();
		return view;
	}

	private void loadBookLink() {
		String androidId = Settings.Secure.getString(mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id", ""
				+ mActivity.getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
		// Uses this instance's url, so Function 12 reaches its own endpoint.
		String data = HttpHelper.getData(url, nameValuePairs);
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String errorCode = jsonObject.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					// getJSONObject throws when data is missing or is not an object. The catch
					// leaves bookUrl null, which end shows as no link.
					JSONObject object = jsonObject.getJSONObject("data");
					// isNull is true both for a missing key and for JSON null, so each means no
					// page.
					if (!object.isNull(linkKey)) {
						bookUrl = object.getString(linkKey);
					}
				} else if (errorCode.equals("203")) {
					appIsDisale = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));
	}

	@Override
	public void doWork() {
		loadBookLink();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		// The dialog is shown, but the page or empty state below is still set.
		if (appIsDisale) {
			Utils.showDisableDialog(mActivity);
		}
		// Only non-blank links load. A value of only spaces shows the empty-state view, and a link
		// with surrounding spaces loads without them.
		if (bookUrl != null && bookUrl.trim().length() > 0) {
			no_home.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(bookUrl.trim());
		} else {
			webView.setVisibility(View.GONE);
			no_home.setVisibility(View.VISIBLE);
		}
	}
}
