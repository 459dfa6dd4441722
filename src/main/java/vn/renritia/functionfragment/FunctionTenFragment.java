/*
 * Shows the menus this device has liked, fetched from a backend service each time the fragment
 * resumes, in a grid with an empty-state text. Loading goes through a DataHelper built with this
 * fragment as its CallBack: start shows a progress dialog, doWork posts the app and device ids and
 * parses the reply, and end hides the progress, warns if the app is disabled, and swaps the grid
 * or the empty text into view. Tapping a cell copies that menu's fields into a Bundle and
 * navigates to a detail fragment. As elsewhere, each use of the activity first waits on a lock
 * until onAttach has stored it.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.MenuCell;
import vn.renritia.common.CallBack;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;
import vn.renritia.fragment.MenuDetailFragment;
import vn.renritia.model.Menu;

public class FunctionTenFragment extends MFragment implements CallBack {
	private Activity mActivity;
	private GridView gridView;
	private MenuCell cell;
	/**
	 * Replaced only when the reply's error_code is "200"; the grid click handler reads positions
	 * from this list, matching the adapter built from it.
	 */
	private List<Menu> menus = new ArrayList<Menu>();
	private TextView no_favorite;

	/**
	 * Set true when the reply's error_code is "203" and never set back to false in this class, so
	 * later loads keep showing the disable dialog.
	 */
	private boolean appIsDisale = false;

	private final Object attachingActivityLock = new Object();
	private boolean syncVariable = false;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.function_ten, container, false);
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);

		no_favorite = (TextView) view.findViewById(R.id.function_ten_no_favorite);

		gridView = (GridView) view.findViewById(R.id.function_10_gridview);
		synchronized (attachingActivityLock) {
			while(syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Starts with the current menus list (empty on first creation) so the grid has an adapter
		// before any load finishes.
		cell = new MenuCell(mActivity, menus);
		gridView.setAdapter(cell);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Menu menu = menus.get(position);

				Bundle bundle = new Bundle();
				// Passes every menu field by key so the detail fragment can show the menu from the
				// Bundle alone.
				bundle.putInt("menu_id", menu.getId());
				bundle.putString("title", menu.getTitle());
				bundle.putString("content", menu.getContent());
				bundle.putString("image", menu.getImage());
				bundle.putString("price", menu.getPrice());

				MenuDetailFragment fragment = new MenuDetailFragment();
				fragment.setArguments(bundle);
				navigateTo(fragment);
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				synchronized (attachingActivityLock) {
					while(syncVariable == false) {
						try {
							attachingActivityLock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				mActivity.onBackPressed();

			}
		});
		return view;
	}

	private void performLoadMenu() {
		synchronized (attachingActivityLock) {
			while(syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// A new DataHelper is made on each resume, since each load builds its own helper.
		DataHelper dataHelper = new DataHelper(mActivity, this);
		dataHelper.execute();
	}

	private void loadMenu() {
		synchronized (attachingActivityLock) {
			while(syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// The device's Android ID is sent as device_id, so the liked list is tied to this device
		// together with app_id.
		String androidID = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id", mActivity.getResources().getString(R.string.app_id) + ""));
		nameValuePairs.add(new BasicNameValuePair("device_id",  androidID));

		String data = HttpHelper.getData("https://store-backend.example/index.php/services/menu/getListLikedMenu", nameValuePairs);

		// response code 200 : success | response code 203: app is disable
		if(data != null){
			try {
				String errorCode = new JSONObject(data).getString("error_code");
				// Codes are compared as strings; any code other than "200" or "203" changes
				// nothing.
				if (errorCode != null && errorCode.equals("200"))
					menus = JSONParser.getListFavoriteMenu(data);
				else if (errorCode.equals("203"))
					appIsDisale = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Load menu process runs in onResume() to refresh data
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the grid after returning from the detail screen.
		performLoadMenu();
	}

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));
	}

	@Override
	public void doWork() {
		loadMenu();
	}

	@Override
	public void end() {
		dismissProgressDialog();

		// Shows the disable dialog first, but doneLoadData still runs afterwards, so the grid or
		// empty text is updated either way.
		if (appIsDisale) {
			synchronized (attachingActivityLock) {
				while(syncVariable == false) {
					try {
						attachingActivityLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			Utils.showDisableDialog(mActivity);
		}
		doneLoadData();
	}

	/**
	 * process after load data
	 */
	public void doneLoadData() {
		// if have favorite menu then load it out
		if (menus.size() > 0 && menus != null) {
			// A non-empty list hides the empty text and installs a fresh adapter built on the
			// newly loaded list.
			no_favorite.setVisibility(View.GONE);
			synchronized (attachingActivityLock) {
				while(syncVariable == false) {
					try {
						attachingActivityLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			cell = new MenuCell(mActivity, menus);
			gridView.setAdapter(cell);
			gridView.setVisibility(View.VISIBLE);
		} else { // no favorite menu, please add
			// An empty list shows the no-favorite text and hides the grid entirely.
			no_favorite.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}

	}
}
