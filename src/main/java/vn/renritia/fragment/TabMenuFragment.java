/*
 * Loads a restaurant-style menu grouped by category from a web service and shows it in a list, or
 * shows a "no menu" view when nothing came back. Loading goes through a DataHelper that is given
 * this fragment as its CallBack: start shows a progress dialog, doWork calls loadMenu to fill
 * meList, format_menu and appIsDisale, and end dismisses the dialog and calls doneLoadData to
 * render. The parsed list is also stored in Common.stMenusList, so when Common.isBackToMenu is
 * set, onResume renders that cached list instead of asking the server again.
 */
package vn.renritia.fragment;

import android.app.TabActivity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.MenuFreeViewAdapter;
import vn.renritia.adapter.MenuGridViewAdapter;
import vn.renritia.adapter.MenuThumnailViewAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;

public class TabMenuFragment extends MFragment implements CallBack {

	/**
	 * One Menus entry per server category. When returning to the menu this field is replaced by
	 * the list object held in Common.stMenusList.
	 */
	private ArrayList<Menus> meList = new ArrayList<Menus>();
	private ListView list;
	private TextView no_data;
	/**
	 * Chooses the adapter in doneLoadData ("1" grid, "2" thumbnail, "3" free). Only loadMenu sets
	 * it, so a cached redisplay reuses the value from the last load.
	 */
	private String format_menu;
	/**
	 * Set when the server answers error_code "203". end shows the disable dialog and then clears
	 * it, so the dialog appears once per such response.
	 */
	private boolean appIsDisale;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_menu, container, false);
		no_data = (TextView) view.findViewById(R.id.no_menu);
		list = (ListView) view.findViewById(R.id.linear_layout);
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		// The hosting activity must be a child of a TabActivity, because the cast goes through
		// getParent().
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME);
			}
		});
		return view;
	}

	private void performLoadMenu() {
		// Passing this as the CallBack is how start, doWork and end on this fragment get invoked.
		DataHelper dataHelper = new DataHelper(getActivity(), this);
		dataHelper.execute();
	}

	private void loadMenu() {
		// The request carries the device's ANDROID_ID and the app_id string resource as its
		// identifying parameters.
		String androidID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id", "" + getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
		String data = HttpHelper.getData("http://shopapp.example/index.php/services/menu/getListMenu",
				nameValuePairs);
		// A null response leaves meList as it was (empty after onResume cleared it), so
		// doneLoadData shows the no-data view.
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String resposne_code = jsonObject.getString("error_code");
				// error_code is compared as a string. For example, "200" parses the data, "203"
				// marks the app disabled, and any other code changes nothing.
				if (resposne_code != null && resposne_code.equals("200")) {
					JSONObject _data = jsonObject.getJSONObject("data");
					format_menu = _data.getString("format_menu");
					JSONArray cat = _data.getJSONArray("cat");
					for (int i = 0; i < cat.length(); i++) {
						JSONObject object = cat.getJSONObject(i);
						String category = object.getString("category");
						JSONArray array = object.getJSONArray("menu");

						Menus menus = new Menus();
						menus.setCategory(category);
						List<Menu> list = new ArrayList<Menu>();
						for (int j = 0; j < array.length(); j++) {
							JSONObject object2 = array.getJSONObject(j);
							int id = object2.getInt("id");
							String title = object2.getString("title");
							String content = object2.getString("content");
							String price = object2.getString("price");
							String image = object2.getString("image");
							Menu menu = new Menu();
							menu.setId(id);
							menu.setTitle(title);
							menu.setContent(content);
							menu.setPrice(price);
							// The server returns a relative image path, which is prefixed with the
							// host here so the adapters get a full URL.
							menu.setImage("http://shopapp.example/" + image);
							list.add(menu);
						}
						menus.setMenu(list);
						meList.add(menus);
					}
					// This runs only after every category has parsed, so a JSONException midway
					// leaves the cache as it was while meList keeps the categories already added.
					Common.stMenusList = meList;
				} else if (resposne_code.equals("203")) {
					appIsDisale = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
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
		Common.IS_MAINSCREEN = true;
		((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_MENU);
		// A fresh load clears meList first because loadMenu only appends. Without the clear, each
		// resume would duplicate every category.
		if(!Common.isBackToMenu){
			if(meList != null && meList.size() > 0){
				meList.clear();
			}
			performLoadMenu();
		}else{
			// The cache is reused without a request, and the flag is reset so the next resume
			// loads fresh data.
			meList = Common.stMenusList;
			doneLoadData();
			Common.isBackToMenu = false;
		}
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
		if (appIsDisale) {
			Utils.showDisableDialog(getActivity());
			appIsDisale = false;
		}
		doneLoadData();
	}
	
	public void doneLoadData(){
		if (meList != null && meList.size() > 0) {
			no_data.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
			// A non-empty list with a format other than "1" to "3" sets no new adapter. The list
			// stays visible with whatever adapter it already had.
			if (format_menu.equals("1")) {
				MenuGridViewAdapter adapter = new MenuGridViewAdapter(getActivity(), meList, this);
				list.setAdapter(adapter);
			} else if (format_menu.equals("2")) {
				list.setVisibility(View.VISIBLE);
				MenuThumnailViewAdapter adapter = new MenuThumnailViewAdapter(getActivity(), meList, this);
				list.setAdapter(adapter);
			} else if (format_menu.equals("3")) {
				list.setVisibility(View.VISIBLE);
				MenuFreeViewAdapter adapter = new MenuFreeViewAdapter(getActivity(), meList, this);
				list.setAdapter(adapter);
			}
		} else {
			no_data.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		}		
	}
}
