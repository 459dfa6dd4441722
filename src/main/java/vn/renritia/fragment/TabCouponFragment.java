/*
 * Shows a coupon tab with two lists: general coupons and birthday coupons for this device. Each
 * server request goes through a DataHelper that is given a CallBack, and the work is split across
 * that callback's start, doWork and end hooks: getListCoupon and getBirthday fill the coupons and
 * bCoupons fields and several flags, and the done methods then read those fields to update the
 * views. Setting a birthday uses the fragment itself as the CallBack, with setBirthday as its
 * work, and then reloads the birthday data. The birth month is also kept in the "pref_shopapp"
 * preferences so the label can show before any request returns.
 */
package vn.renritia.fragment;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.CouponAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.common.Utils;
import vn.renritia.model.Coupon;
import vn.renritia.view.BirthdayDialog;
import vn.renritia.view.ListviewHelper;
import vn.renritia.view.OkDialog;

public class TabCouponFragment extends MFragment implements CallBack {

	private ListView couponList;

	private CouponAdapter couponAdapter;

	private ListView couponBirthday;

	private CouponAdapter couponBirthdayAdapter;

	/**
	 * Set true by setBirthday only when the server answers error_code "200", and read by
	 * doneSetBirthday. Nothing here resets it to false.
	 */
	private boolean successful = false;

	/**
	 * Set true by getBirthday when the server returns a nonzero "dob". It decides whether
	 * doneLoadBirthday shows the set-birthday area or the birthday coupons.
	 */
	private boolean isSetBirthday = false;
	
	private LinearLayout birthday_set;
	
	private ImageView btn_setting_birthday;

	private TextView no_coupon_avaiable;

	private TextView no_coupon_birthday_avaiable;

	private TextView tv_month;

	private SharedPreferences preferences;

	/**
	 * Replaced with a new object on each successful load, not filled in place, so any adapter
	 * built on the old list keeps showing old data.
	 */
	private List<Coupon> coupons = new ArrayList<Coupon>();

	private List<Coupon> bCoupons = new ArrayList<Coupon>();

	private String birthday;

	/**
	 * Holds either the server's nonzero "dob" value or the month picked in the dialog, and is
	 * shown in tv_month and stored as "birth_month".
	 */
	private int month;

	/**
	 * Raised by getListCoupon on error_code "203", and cleared again in getListCouponCallBack.end
	 * after the disable dialog is shown.
	 */
	private boolean appIsDisale = false;
	
	private ScrollView couponScroll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_coupon, container, false);
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		no_coupon_avaiable = (TextView) view
				.findViewById(R.id.no_coupon_avaiable);
		no_coupon_birthday_avaiable = (TextView) view
				.findViewById(R.id.no_coupon_birthday_available);
		couponScroll=(ScrollView)view.findViewById(R.id.coupon_scrool);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Common.tabIndex is updated together with the TabHost switch and the "go_home"
				// local broadcast, so any receivers see the home tab chosen.
				Common.tabIndex=Constant.TAB_HOME;
				((TabActivity) getActivity().getParent()).getTabHost()
						.setCurrentTab(Constant.TAB_HOME);
				LocalBroadcastManager.getInstance(getActivity())
						.sendBroadcast(new Intent("go_home"));
			}
		});

		couponList = (ListView) view.findViewById(R.id.coupon_list);
		couponBirthday = (ListView) view.findViewById(R.id.coupon_birthday);
		// These adapters wrap the empty start-up lists; the done methods later replace them
		// because the load methods swap in new list objects.
		couponAdapter = new CouponAdapter(getActivity(), coupons, this);
		couponBirthdayAdapter = new CouponAdapter(getActivity(), bCoupons, this);
		couponList.setAdapter(couponAdapter);
		couponBirthday.setAdapter(couponBirthdayAdapter);
		tv_month = (TextView) view.findViewById(R.id.month_born);
		btn_setting_birthday=(ImageView)view.findViewById(R.id.tab_coupon_set_birhday);
		birthday_set=(LinearLayout)view.findViewById(R.id.area_setbirthay);
		// Starts the birthday request before preferences is assigned. This works because
		// preferences is only read later, in doneSetBirthday, after a set-birthday round trip.
		performGetBirthday();
		preferences = getActivity().getSharedPreferences("pref_shopapp",
				Context.MODE_PRIVATE);
		// A missing key gives -1, so the month label stays hidden until a month has been saved.
		// Any stored value of 1 or more is shown right away.
		int month_ = preferences.getInt("birth_month", -1);
		if (month_ > 0) {
			tv_month.setText(getResources().getString(R.string.month_born)
					+ " " + month_);
			tv_month.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		((TabActivity) getActivity().getParent()).getTabHost()
				.setCurrentTab(Constant.TAB_HOME);
		return super.onKeyDown(keyCode, event);
	}

	public void performSetBirthday() {
		DataHelper dataHelper = new DataHelper(getActivity(), this);
		dataHelper.execute();
	}

	public void performGetListCoupon() {
		DataHelper dataHelper = new DataHelper(getActivity(), getListCouponCallBack);
		dataHelper.execute();
	}

	public void performGetBirthday() {
		DataHelper dataHelper = new DataHelper(getActivity(), getBirthdayCallBack);
		dataHelper.execute();
	}

	/**
	 * Sends the chosen birthday for this device and app id, and sets successful only when
	 * error_code is "200". A null response, unparsable JSON or a missing key leaves successful
	 * unchanged, since exceptions are caught and ignored.
	 */
	public void setBirthday() {
		String androidID = Settings.Secure.getString(
				getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
		nameValuePairs.add(new BasicNameValuePair("app_id", ""
				+ getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("birthday", birthday));

		String data = HttpHelper.getData(
				"http://api.example/index.php/services/device/setBirthday",
				nameValuePairs);
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String errorCode = jsonObject.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					successful = true;
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Loads the general coupon list. On "200" the whole response is parsed into a new coupons
	 * list; on "203" only appIsDisale is set. On any exception the previous coupons value stays in
	 * place.
	 */
	public void getListCoupon() {
		String androidID = Settings.Secure.getString(
				getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
		nameValuePairs.add(new BasicNameValuePair("app_id", ""
				+ getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("birthday", birthday));

		String data = HttpHelper.getData(
				"http://api.example/index.php/services/coupon/getListCoupon",
				nameValuePairs);
		try {
			if (data != null) {
				JSONObject jsonObject = new JSONObject(data);
				String errorCode = jsonObject.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					coupons = JSONParser.getListCoupon(data);
				} else if (errorCode.equals("203")) {
					appIsDisale = true;
				}
			}

		} catch (Exception e) {

		}

	}

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));

	}

	@Override
	public void doWork() {
		setBirthday();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		if (Utils.checkNetwork(getActivity())) {
			doneSetBirthday();
			performGetBirthday();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		Common.IS_MAINSCREEN = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is set true here and false in onPause, so it is only true while this fragment is
		// resumed.
		Common.IS_MAINSCREEN = true;
		((TabActivity) getActivity().getParent()).getTabHost()
				.setCurrentTab(Constant.TAB_COUPON);
		// The old lists are dropped so that a failed reload leaves them empty and the "no coupon"
		// text shows, instead of stale items.
		if (coupons.size() > 0 && coupons != null) {
			coupons = new ArrayList<Coupon>();
		}
		if (bCoupons.size() > 0 && bCoupons != null) {
			bCoupons = new ArrayList<Coupon>();
		}
		if (couponScroll!=null) {
			Handler handler=new Handler();
			// Scrolls the page back to the top 100 ms after resuming.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
				couponScroll.smoothScrollTo(0, 0);
				}
			}, 100);
			}
		// The coupon list is requested on both branches; the birthday request is only made when
		// Utils.checkNetwork passes.
		if (Utils.checkNetwork(getActivity())) {
			performGetListCoupon();
			performGetBirthday();
		} else {
			performGetListCoupon();
		}
	}

	/**
	 * Uses the same parameters as getListCoupon. A nonzero "dob" marks the birthday as set and is
	 * taken as the month; 0 leaves it unset. Birthday coupons are parsed only on error_code "200",
	 * and because "dob" is read first, a response without it skips the coupon parse.
	 */
	public void getBirthday() {
		String androidID = Settings.Secure.getString(
				getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
		nameValuePairs.add(new BasicNameValuePair("app_id", ""
				+ getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("birthday", birthday));

		String data = HttpHelper.getData(
				"http://api.example/index.php/services/coupon/getListCoupon",
				nameValuePairs);
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String errorCode = jsonObject.getString("error_code");
				int dob=jsonObject.getInt("dob");
				Log.e("DOB IS SET VALUE", "VALUE = "+dob);
				if (dob!=0) {
					isSetBirthday=true;
					month=dob;
				}
				if (errorCode != null && errorCode.equals("200")) {
					bCoupons = JSONParser.getCouponBirthday(data);
				}
			} catch (Exception e) {
			}
		}

	}

	CallBack getBirthdayCallBack = new CallBack() {

		@Override
		public void start() {
			showProgressDialog(getString(R.string.loading));
		}

		@Override
		public void end() {
			doneLoadBirthday();
			dismissProgressDialog();
		}

		@Override
		public void doWork() {
			getBirthday();
		}
	};

	/**
	 * Without a birthday, it shows the set area and wires its button to open the date dialog. With
	 * a birthday, it shows the month and either the birthday coupons or the empty text.
	 */
	public void doneLoadBirthday() {
		if (!isSetBirthday) {
			birthday_set.setVisibility(View.VISIBLE);
			btn_setting_birthday.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final BirthdayDialog birthdayDialog=new BirthdayDialog(getActivity());
					birthdayDialog.setBtnLeftClickListener(new BirthdayDialog.BtnClickListener() {
						
						@Override
						public void performClick() {
							// Adds one to the dialog's month before storing it. For example,
							// getMonth() 4, year 1990 and day 12 give month 5 and birthday
							// "1990-5-12", with no zero padding.
							month=birthdayDialog.getMonth()+1;
							birthday=birthdayDialog.getYear()+"-"+month+"-"+birthdayDialog.getDay();
							performSetBirthday();
						}
					});
					birthdayDialog.setBtnRightClickListener(new BirthdayDialog.BtnClickListener() {
						
						@Override
						public void performClick() {
							birthdayDialog.cancel();
						}
					});
					birthdayDialog.show();
				}
			});
		} else {
			birthday_set.setVisibility(View.GONE);
			tv_month.setText(getResources().getString(R.string.month_born)
					+ " " + month);
			tv_month.setVisibility(View.VISIBLE);
			if (bCoupons != null && bCoupons.size() > 0) {
				dismissProgressDialog();
				couponBirthday.setVisibility(View.VISIBLE);
				// A new adapter is needed because getBirthday replaced bCoupons.
				// ListviewHelper.getListViewSize is then called on the list, which sits inside the
				// ScrollView.
				couponBirthdayAdapter = new CouponAdapter(getActivity(),
						bCoupons, TabCouponFragment.this);
				couponBirthday.setAdapter(couponBirthdayAdapter);
				ListviewHelper.getListViewSize(couponBirthday, getActivity());
				no_coupon_birthday_avaiable.setVisibility(View.GONE);
				dismissProgressDialog();
			} else {
				dismissProgressDialog();
				couponBirthday.setVisibility(View.GONE);
				no_coupon_birthday_avaiable.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Uses the same pattern as the birthday branch: the list with a fresh adapter when coupons is
	 * non-empty, otherwise the "no coupon" text.
	 */
	public void doneLoadCouponList() {
		if (coupons != null && coupons.size() > 0) {
			dismissProgressDialog();
			couponList.setVisibility(View.VISIBLE);
			couponAdapter = new CouponAdapter(getActivity(), coupons,
					TabCouponFragment.this);
			couponList.setAdapter(couponAdapter);
			ListviewHelper.getListViewSize(couponList, getActivity());
			no_coupon_avaiable.setVisibility(View.GONE);
			dismissProgressDialog();
		} else {
			dismissProgressDialog();
			couponList.setVisibility(View.GONE);
			no_coupon_avaiable.setVisibility(View.VISIBLE);
		}
	}

	CallBack getListCouponCallBack = new CallBack() {

		@Override
		public void start() {
			showProgressDialog(getString(R.string.loading));
		}

		@Override
		public void end() {
			dismissProgressDialog();
			// The flag is cleared right after the dialog is shown, so a later load shows the
			// dialog again only if that load also gets "203".
			if (appIsDisale) {
				Utils.showDisableDialog(getActivity());
				appIsDisale = false;
			}
			doneLoadCouponList();
		}

		@Override
		public void doWork() {
			getListCoupon();
		}
	};

	/**
	 * Runs only after a successful setBirthday. It saves the Constant.IS_SET_BIRTHDAY marker and
	 * the month, then shows the month read back from preferences and a success dialog.
	 */
	private void doneSetBirthday() {
		if (successful) {
			birthday_set.setVisibility(View.GONE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("birthday", Constant.IS_SET_BIRTHDAY);
			editor.putInt("birth_month", month);
			// commit writes the values synchronously, so the getInt below already returns the new
			// month.
			editor.commit();
			tv_month.setText(getResources().getString(R.string.month_born)
					+ " " + preferences.getInt("birth_month", -1));
			tv_month.setVisibility(View.VISIBLE);
			final OkDialog okDialog=new OkDialog(getActivity());
			okDialog.setCancelable(true);
			okDialog.setOkClickListener(new OkDialog.OkClickListener() {
				
				@Override
				public void performOkClick() {
					okDialog.cancel();
				}
			});
			okDialog.setContent(getString(R.string.message_add_success_birthday));
			okDialog.show();
			// From here on, the settings button only repeats the success message instead of
			// opening the date dialog again.
			btn_setting_birthday.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final OkDialog okDialog=new OkDialog(getActivity());
					okDialog.setCancelable(true);
					okDialog.setOkClickListener(new OkDialog.OkClickListener() {
						
						@Override
						public void performOkClick() {
							okDialog.cancel();
						}
					});
					okDialog.setContent(getString(R.string.message_add_success_birthday));
					okDialog.show();
				}
			});
		}

	}

}
