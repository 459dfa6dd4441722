/*
 * Fetches a list of news messages from a backend service and shows them in a list, where tapping a
 * row with a positive id opens a NewsDetailFragment. Each onResume starts a DataHelper with this
 * fragment as its CallBack. In that flow, start shows a loading dialog, doWork calls loadNews to
 * fill mNews, and end dismisses the dialog and rebuilds the adapter or shows the empty view.
 * onAttach and onCreateView share mActivity through a lock-and-flag handshake, so the adapter is
 * never built with a null activity.
 */
package vn.renritia.fragment;

import android.app.Activity;
import android.app.TabActivity;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.NewsAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.common.Utils;
import vn.renritia.model.News;

public class ListNewsFragment extends MFragment implements CallBack {

	/**
	 * Starts empty. A 200 response replaces this list rather than filling it, so adapters built
	 * earlier keep pointing at the old list.
	 */
	private List<News> mNews = new ArrayList<News>();
	private ListView list_news;
	private NewsAdapter newsAdapter;
	private TextView tv_title, tv_date, tv_content, no_news;
	private ImageView btn_back;
	private int id;
	private String date;
	private String title;
	private LinearLayout lnListLayout;
	private Activity mActivity;
	private boolean appIsDisale = false;
	/**
	 * This is the monitor that guards syncVariable: onAttach notifies on it and onCreateView waits
	 * on it.
	 */
	private final Object attachingActivityLock = new Object();

	/**
	 * Set to true in onAttach; onCreateView waits on attachingActivityLock until this flag is true,
	 * so mActivity is set before it is used.
	 */
	private boolean syncVariable = false;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		mActivity = activity;

		// The flag is set and notifyAll is called under the lock, so a thread already waiting in
		// onCreateView wakes and sees the flag as true.
		synchronized (attachingActivityLock) {
			syncVariable = true;
			attachingActivityLock.notifyAll();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.news_list, container, false);

		no_news = (TextView) view.findViewById(R.id.no_news);
		btn_back = (ImageView) view.findViewById(R.id.btn_back);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Back pops the top entry of the activity's support fragment back stack rather
				// than switching tabs.
				FragmentManager fm = getActivity().getSupportFragmentManager();
				fm.popBackStack();
			}
		});

		list_news = (ListView) view.findViewById(R.id.home_list_news);

		lnListLayout = (LinearLayout) view
				.findViewById(R.id.function_new_list_layout);

		// wait until onAttach has provided the activity
		synchronized (attachingActivityLock) {
			// The loop re-checks the flag after every wakeup; an interrupt is only printed and the
			// wait is repeated.
			while (syncVariable == false) {
				try {
					attachingActivityLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// This first adapter wraps the still-empty list, and end replaces it once data has loaded.
		newsAdapter = new NewsAdapter(mActivity, mNews);
		list_news.setAdapter(newsAdapter);

		list_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				int id = mNews.get(position).getId();
				// Rows whose id is 0 or less do nothing. Otherwise the parent TabHost is switched
				// to TAB_HOME_FAKE before the detail fragment is pushed.
				if (id > 0) {
					((TabActivity) mActivity.getParent()).getTabHost()
							.setCurrentTab(Constant.TAB_HOME_FAKE);

					String content = mNews.get(position).getContent();
					String date = mNews.get(position).getDate();
					String title = mNews.get(position).getTitle();
					int isOptionPlus = mNews.get(position).getIsOptionPlus();
					int pos = mNews.get(position).getPosition();
					String urlImage = mNews.get(position).getUrlImage();

					NewsDetailFragment fragment = new NewsDetailFragment();
					Bundle bundle = new Bundle();

					// The date is stored under "updated_at" and the option flag under
					// "isOptionPlus01".
					bundle.putInt("id", id);
					bundle.putString("content", content);
					bundle.putString("title", title);
					bundle.putString("updated_at", date);
					bundle.putInt("isOptionPlus01", isOptionPlus);
					bundle.putInt("position", pos);
					bundle.putString("image", urlImage);
					fragment.setArguments(bundle);
					// navigateTo adds the fragment through the activity's addFragment with the
					// arguments (true, 0, true).
					navigateTo(fragment);
				}

			}
		});

		return view;
	}

	@Override
	public void start() {
		showProgressDialog(getString(R.string.loading));

	}

	@Override
	public void doWork() {

		loadNews();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		if (appIsDisale) {
			Utils.showDisableDialog(mActivity);
		}

		// For example, a 203 response leaves mNews as it was and sets appIsDisale. The disabled
		// dialog then shows, and if the list is still empty, no_news is shown while the list is
		// hidden.
		if (mNews != null && mNews.size() > 0) {
			newsAdapter = new NewsAdapter(mActivity, mNews);
			list_news.setAdapter(newsAdapter);
			list_news.setVisibility(View.VISIBLE);
			lnListLayout.setVisibility(View.VISIBLE);

		} else {
			no_news.setVisibility(View.VISIBLE);
			list_news.setVisibility(View.GONE);
			lnListLayout.setVisibility(View.GONE);
		}
	}

	public void onResume() {
		super.onResume();
		// Unlike ListShopFragment, a fresh load runs on every resume.
		Common.IS_MAINSCREEN = true;
		performLoadInfo();

	}

	private void performLoadInfo() {
		DataHelper dataHelper = new DataHelper(mActivity, this);
		dataHelper.execute();
	}

	public void loadNews() {

		String androidId = Settings.Secure.getString(
				mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id", getResources()
				.getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
		nameValuePairs.add(new BasicNameValuePair("limit", "-1"));

		String data = HttpHelper.getData(
				"http://backend.example/index.php/services/message/getListMessage", nameValuePairs);

		// A null response changes nothing, so mNews keeps its previous contents.
		if (data != null) {

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				Log.d("JsonBanner", data);
				// A missing error_code throws JSONException, which is printed and leaves mNews
				// unchanged.
				String errorCode = jsonObject.getString("error_code");
				// "200" replaces mNews with the parsed list, "203" marks the app as disabled, and
				// any other code leaves the state untouched.
				if (errorCode != null && errorCode.equals("200")) {

					mNews = JSONParser.getListNew(data);
				} else {
					if (errorCode.equals("203")) {
						appIsDisale = true;
					}
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
	}
}
