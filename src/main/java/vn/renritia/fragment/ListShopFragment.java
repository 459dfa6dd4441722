/*
 * Fetches the shop list from a backend service and shows it, and tapping a row opens a
 * ShopDetailFragment in the access tab. A load runs through a DataHelper with this fragment as its
 * CallBack, but only on a resume that finds network while isFisrtLoad is still true. In that flow,
 * start shows the dialog, doWork calls loadListShop, and end shows the disabled dialog if flagged,
 * then calls doneLoadListShop to swap the adapter or show no_shop. The
 * attachingActivityLock/syncVariable handshake ensures mActivity is set by onAttach before either
 * adapter-building path uses it.
 */
package vn.renritia.fragment;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.ShopRowAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.common.Utils;
import vn.renritia.model.Shop;

public class ListShopFragment extends MFragment implements CallBack {
	
	// khai bao bien
	private ImageView btn_back;
	private ListView list_shop;
	private TextView no_shop;
	
	// list shop
	private List<Shop> Shops = new ArrayList<Shop>();
	
	private boolean appIsDisale = false;
	private final Object attachingActivityLock = new Object();
	/**
	 * Becomes true in onAttach. Both onCreateView and doneLoadListShop wait on
	 * attachingActivityLock until it is set.
	 */
	private boolean syncVariable = false;
	private Activity mActivity;
	// check first load
	private boolean isFisrtLoad = true;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		
		synchronized (attachingActivityLock) {
			syncVariable = true;
			attachingActivityLock.notifyAll();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_shop, container, false);
		
		no_shop = (TextView) view.findViewById(R.id.tab_access_no_shop);
		list_shop = (ListView) view.findViewById(R.id.list_shop);
		
		// wait until onAttach has provided the activity
		synchronized (attachingActivityLock) {
			// The loop re-checks the flag after each wakeup; an interrupt is only printed.
			while (syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		ShopRowAdapter adapter = new ShopRowAdapter(mActivity, Shops);
		list_shop.setAdapter(adapter);
		list_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// The tab is switched to TAB_ACCESS first. The detail fragment is then pushed
				// through navigateToShop, which calls addFragmentOneShop with the tag
				// "shop_detail".
				Common.tabHost.setCurrentTab(Constant.TAB_ACCESS);
				
				// The id is passed as a string, so an id of 42 becomes "42".
				String id = "" + Shops.get(position).getId();
				ShopDetailFragment detailFragment = new ShopDetailFragment();
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				detailFragment.setArguments(bundle);
				navigateToShop(detailFragment, "shop_detail");
			}
		});
		// defind action for button back
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Back records TAB_HOME in Common.tabIndex and switches the parent TabHost to home
				// instead of popping the back stack.
				Common.tabIndex = Constant.TAB_HOME;
				((TabActivity) mActivity.getParent()).getTabHost()
				.setCurrentTab(Constant.TAB_HOME);				

			}
		});
		
		return view;
	}

	private void loadListShop() {
		String androidID = Settings.Secure.getString(mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id", mActivity
		.getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidID));

		String data = HttpHelper.getData(
		"http://backend.example/index.php/services/shop/getListShop", nameValuePairs);

		// Any exception, including malformed JSON or a missing error_code, is swallowed and leaves
		// Shops unchanged.
		try {
			if (data != null) {
				JSONObject mJsonObject = new JSONObject(data);
				String errorCode = mJsonObject.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					if (Shops != null && Shops.size() > 0) {
						Shops = new ArrayList<Shop>();
					}
					// The list reference is replaced, which is why doneLoadListShop must build a
					// new adapter for the new data to appear.
					Shops = JSONParser.getListShop(data);
				} else {
					if (errorCode.equals("203")) {
						appIsDisale = true;
					} else {
						// Any code other than 200 or 203 shows no_shop here, while Shops keeps its
						// previous contents.
						no_shop.setVisibility(View.VISIBLE);
					}

				}
			}

		} catch (Exception e) {
		}

	}
	
	private void doneLoadListShop() {
		// Any shop shows the list; its row's detail comes back to this list, so isOneShop stays
		// false.
		if (Shops != null && Shops.size() > 0) {
			list_shop.setVisibility(View.VISIBLE);
			no_shop.setVisibility(View.GONE);
			Common.isOneShop = false;

			// This is the same handshake as in onCreateView and passes straight through once
			// onAttach has run.
			synchronized (attachingActivityLock) {
				while (this.syncVariable == false) {
					try {
						attachingActivityLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			ShopRowAdapter adapter = new ShopRowAdapter(mActivity, Shops);
			list_shop.setAdapter(adapter);
			// end does not dismiss the dialog itself, so both branches here must do it.
			dismissProgressDialog();

		} else {
			Common.isOneShop = false;
			list_shop.setVisibility(View.GONE);
			no_shop.setVisibility(View.VISIBLE);
			dismissProgressDialog();
		}
	}
	
	private void performLoadListShop() {
		DataHelper dataHelper = new DataHelper(mActivity, this);
		dataHelper.execute();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// IS_MAINSCREEN is cleared on pause and set again in onResume.
		Common.IS_MAINSCREEN = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This ensures the dialog from an unfinished load is not left showing after the fragment
		// is destroyed.
		dismissProgressDialog();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		Common.IS_MAINSCREEN = true;
		
		// Without network, isFisrtLoad stays true, so a later resume with network still performs
		// the first load.
		if (!Utils.checkNetwork(mActivity)) {
			no_shop.setVisibility(View.VISIBLE);
			list_shop.setVisibility(View.GONE);
			
		} else {
			// For example, the first online resume loads and clears the flag, and later resumes,
			// even online, never reload.
			if (isFisrtLoad) {
				performLoadListShop();
				isFisrtLoad = false;
				
			}
		}
	}

	@Override
	public void start() {

		showProgressDialog(getString(R.string.loading));
	}

	@Override
	public void doWork() {
		loadListShop();
	}

	@Override
	public void end() {
		if (appIsDisale) {
			Utils.showDisableDialog(mActivity);
		}
		doneLoadListShop();

	}
}
