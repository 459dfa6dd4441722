/*
 * Shows one shop's detail page: image, name, address, access, phone, hours, holidays, parking,
 * seats and extra text, plus buttons to call, open a map, go back or jump to a main tab. The shop
 * id comes from a Bundle extra, and the load is posted to run after onCreate returns. The activity
 * hands itself to DataHelper as the CallBack: start shows a non-cancellable progress dialog,
 * doWork posts the id and fetches the shop, and end closes the dialog and fills the views. Tab
 * buttons close this screen and switch the shared Common.tabHost set by MainActivity.
 */
package vn.renritia.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.model.Shop;
import vn.renritia.view.MyImageView;
import vn.renritia.view.OkDialog;

public class ShopDetailMapView extends MFragmentActivity implements CallBack {

	private ImageView btn_back;
	private MyImageView btn_call, btn_open_map;
	private TextView address, acess, phone, open_time, holiday, title, other, number_seat, parking, other_title;
	private String id;
	/**
	 * Stays null until a response with error_code "200" is parsed.
	 */
	public Shop shop;
	/**
	 * These are static defaults shared by all instances. A loaded shop's position replaces them, and
	 * the map button opens these coordinates.
	 */
	public static double longitude = 139.766944, latitude = 35.680833;
	private ImageView shop_image;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The shop's phone with hyphens removed; null when the shop has none, which makes the call
	 * button show a dialog instead.
	 */
	private String number_phone;
	private ScrollView scrollView;
	/**
	 * Used to post the load so it starts after onCreate finishes.
	 */
	private Handler handler = new Handler();

	/* Bottom tab */
	private ImageView tab_1, tab_2, tab_3, tab_4, tab_5;
	public ListView list_shop;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_detail);
		mProgressDialog = new ProgressDialog(this);
		// The id arrives as a string inside a Bundle extra that is also keyed "id".
		Bundle bundleExtra = getIntent().getBundleExtra("id");
		// Empty or failing image URIs show the no-photo drawable; loaded images are cached in
		// memory and on disc.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.no_photo_shop_detail).showImageOnFail(R.drawable.no_photo_shop_detail).cacheInMemory().cacheOnDisc().build();
		// A missing bundle throws here and is swallowed, leaving id null.
		try {
			id = bundleExtra.getString("id");
			Log.e("onCreate", id);
		} catch (Exception ex) {
		}
		/* Add sự kiện cho nút "call" */
		btn_call = (MyImageView) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* Gọi điện thoại */
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				if (number_phone != null) {
					try {
						callIntent.setData(Uri.parse("tel:" + number_phone));
						startActivity(callIntent);
					} catch (Exception ex) {

					}
				} else {
					OkDialog dialog = new OkDialog(ShopDetailMapView.this);
					dialog.setContent(getString(R.string.no_number_phone));
					dialog.show();
				}
			}
		});

		btn_open_map = (MyImageView) findViewById(R.id.btn_open_map);
		btn_open_map.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Locale.ENGLISH keeps a dot as the decimal mark. With the defaults this gives
				// "geo:35.680833,139.766944".
				String uri = String.format(Locale.ENGLISH, "geo:%f,%f", latitude, longitude);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
				startActivity(intent);

			}
		});

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If "one_shop" is true in pref_shopapp, going back also switches the main tabs to
				// home and clears the flag; otherwise it only finishes.
				SharedPreferences preferences = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
				boolean one_shop = preferences.getBoolean("one_shop", false);
				if (one_shop) {
					ShopDetailMapView.this.finish();
					Common.tabIndex = Constant.TAB_HOME;
					Common.tabHost.setCurrentTab(Constant.TAB_HOME);
					final SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("one_shop", false);
					editor.commit();
				} else {
					ShopDetailMapView.this.finish();
				}
			}
		});

		scrollView = (ScrollView) findViewById(R.id.scroll);
		ImageView transparentImageView = (ImageView) findViewById(R.id.transparent_image);
		// While the finger is down or dragging, the ScrollView is barred from taking the gesture.
		// Returning false on down and move leaves the event unconsumed so it can go on to other
		// views.
		transparentImageView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Disallow ScrollView to intercept touch events.
					scrollView.requestDisallowInterceptTouchEvent(true);
					return false;

				case MotionEvent.ACTION_UP:
					// Allow ScrollView to intercept touch events.
					scrollView.requestDisallowInterceptTouchEvent(false);
					return true;

				case MotionEvent.ACTION_MOVE:
					// Repeated on every move so the ScrollView stays barred for the whole drag.
					scrollView.requestDisallowInterceptTouchEvent(true);
					return false;

				default:
					return true;
				}
			}
		});

		shop_image = (ImageView) findViewById(R.id.detail_shop_image);
		address = (TextView) findViewById(R.id.address);
		acess = (TextView) findViewById(R.id.shop_detail_acess);
		title = (TextView) findViewById(R.id.title);
		phone = (TextView) findViewById(R.id.phone);
		/* Giờ mở cửa */
		open_time = (TextView) findViewById(R.id.opening_time);
		/* Ngày nghỉ */
		holiday = (TextView) findViewById(R.id.shop_holiday);
		/* Chỗ đổ xe */
		parking = (TextView) findViewById(R.id.parking);
		other = (TextView) findViewById(R.id.other_content);
		other_title = (TextView) findViewById(R.id.other_title);
		number_seat = (TextView) findViewById(R.id.number_seat);
		tab_1 = (ImageView) findViewById(R.id.tab_1);
		// Tabs 1 and 2 finish before switching and tabs 3–5 switch first. Either way this screen
		// closes and Common.tabHost, which must already be set, shows the chosen tab.
		tab_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Common.tabIndex = Constant.TAB_HOME;
				Common.tabHost.setCurrentTab(Constant.TAB_HOME);
			}
		});
		tab_2 = (ImageView) findViewById(R.id.tab_2);
		tab_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Common.tabIndex = Constant.TAB_COUPON;
				Common.tabHost.setCurrentTab(Constant.TAB_COUPON);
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
		handler.post(new Runnable() {

			@Override
			public void run() {
				performLoadDetailShop();
			}
		});
	}

	/**
	 * Posts method, format, shop, app and device ids. Only error_code "200" is parsed into shop; a
	 * null response, a missing error_code or bad JSON leaves shop unchanged.
	 */
	private void loadShopDetail() {
		String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("shop_id", id));
		nameValuePairs.add(new BasicNameValuePair("app_id", getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
		String data = HttpHelper.getData("http://api.example/index.php/services/shop/getDetailShop", nameValuePairs);
		Log.e("data", "data :  " + androidID + " " + data);
		if (data != null) {
			try {
				JSONObject object = new JSONObject(data);
				String error_code = object.getString("error_code");
				if (error_code != null && error_code.equals("200")) {
					shop = JSONParser.getShopDetail(data);
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Copies only non-null fields, so absent ones keep the layout's text. Overwriting the static
	 * coordinates makes the map button open this shop.
	 */
	private void doneLoadShopDetail() {
		if (shop != null) {
			latitude = shop.getLatitude();
			longitude = shop.getLongtitude();
			if (shop.getPhone() != null) {
				// For example, "03-1234-5678" becomes "0312345678" for the tel: URI, while the
				// phone view keeps the hyphens.
				number_phone = shop.getPhone().replace("-", "");
			}
			if (shop.getAddress() != null) {
				address.setText(shop.getAddress());
			}
			if (shop.getAccessMethod() != null) {
				acess.setText(shop.getAccessMethod());
			}
			if (shop.getName() != null) {
				title.setText(shop.getName());
			}
			if (shop.getPhone() != null) {
				phone.setText(shop.getPhone());
			}
			if (shop.getBussiness_hour() != null) {
				open_time.setText(shop.getBussiness_hour());
			}
			if (shop.getRegularHoliday() != null) {
				holiday.setText(shop.getRegularHoliday());
			}
			if (shop.getParking() != null) {
				// The literal text "null", even with spaces around it, is treated as no parking
				// info.
				if (!shop.getParking().trim().equals("null")) {
					parking.setText(shop.getParking());
				}
			}

			if (shop.getSeatNumber() != null) {
				number_seat.setText(shop.getSeatNumber());
			}
			if (shop.getOtherTitle() != null) {
				other_title.setText(shop.getOtherTitle());
			}
			if (shop.getOtherContent() != null) {
				other.setText(shop.getOtherContent());
			}
			// A null image URI still shows the no-photo drawable set in options.
			imageLoader.displayImage(shop.getImage(), shop_image, options);
		}
		// Runs even when shop is null. The 100 ms delay lets the new text lay out before scrolling
		// back to the top.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				scrollView.smoothScrollTo(0, 0);
			}
		}, 100L);
	}

	private void performLoadDetailShop() {
		// The activity is passed both as context and as the CallBack whose start, doWork and end
		// run the load.
		DataHelper dataHelper = new DataHelper(ShopDetailMapView.this, this);
		dataHelper.execute();
	}

	/** Dismiss progress dialog */
	@Override
	public void dismissProgressDialog() {
		// The isShowing check makes a second call, or a call before show, do nothing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void showProgressDialog(String msg) {
		// Reuses the dialog made in onCreate. A null msg keeps the previous message, and show is
		// skipped if the dialog is already up, so repeated calls don't stack.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getDialogContext());
		}
		if (msg != null) {
			mProgressDialog.setMessage(msg);
		}
		mProgressDialog.setCancelable(false);
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	/**
	 * Keeps link clicks inside the same WebView and resends form data without asking on a
	 * resubmission.
	 */
	public class myWebClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			resend.sendToTarget();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)

		{
			view.loadUrl(url);
			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));
	}

	@Override
	public void doWork() {
		loadShopDetail();
	}

	@Override
	public void end() {
		// Closes the dialog before filling the views, whether or not the load succeeded.
		dismissProgressDialog();
		doneLoadShopDetail();
	}
}
