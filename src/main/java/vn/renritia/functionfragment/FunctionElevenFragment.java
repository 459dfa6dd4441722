/*
 * Fetches the shop's video list when the view is created and shows it in a list, or shows a
 * no-video message when the list is empty or the fetch failed. DataHelper drives the CallBack
 * methods. start shows a progress dialog. doWork posts the request and fills the videos and
 * appIsDisale fields from the reply. end reads those fields to build the adapter or to show the
 * disabled dialog, so it depends on doWork having finished. A row tap passes the video's id, title
 * and detail to the player screen.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.content.Intent;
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
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.VideoRowAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.JSONParser;
import vn.renritia.common.Url;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;
import vn.renritia.model.Video;

/**
 * Function 11: the shop's videos; a row plays its video in PlayVideoFragment.
 */
public class FunctionElevenFragment extends MFragment implements CallBack {

	private Activity mActivity;
	private ListView listView;
	private TextView no_video;
	private VideoRowAdapter adapter;
	/**
	 * Replaced by the parsed list on a 200 reply; otherwise it keeps its earlier value. end treats
	 * null or empty as no videos.
	 */
	private List<Video> videos = new ArrayList<Video>();
	/**
	 * Set only when the server answers with error code 203; end then shows the disabled dialog.
	 */
	private boolean appIsDisale = false;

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
		View view = inflater.inflate(R.layout.function_eleven, container, false);
		no_video = (TextView) view.findViewById(R.id.function_11_no_video);
		listView = (ListView) view.findViewById(R.id.function_eleven_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows exist only after end has set the adapter, so the adapter is set whenever a
				// row can be tapped.
				Video video = (Video) adapter.getItem(position);
				Bundle bundle = new Bundle();
				bundle.putString("video_id", video.getVideoID());
				bundle.putString("name", video.getTitle());
				bundle.putString("detail", video.getDetailVideo());
				Intent intent = new Intent(mActivity, PlayVideoFragment.class);
				// The video fields travel as one bundle under the "data" key, not as separate
				// extras.
				intent.putExtra("data", bundle);
				mActivity.startActivity(intent);
			}
		});
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		});
		// A fetch starts with each new view, so a recreated view fetches again.
		DataHelper dataHelper = new DataHelper(mActivity, this);
		dataHelper.execute();
		return view;
	}

	private void loadVideo() {
		// The platform's ANDROID_ID is sent to the server as device_id.
		String androidId = Settings.Secure.getString(mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id", ""
				+ mActivity.getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
		// Null when the request fails or the HTTP status is not 200; videos then stays as it was.
		String data = HttpHelper.getData(Url.GET_LIST_VIDEO, nameValuePairs);
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				// getString throws JSONException when error_code is missing. The catch only logs,
				// so the fields stay unchanged.
				String errorCode = jsonObject.getString("error_code");
				if (errorCode != null && errorCode.equals("200")) {
					// The parser reads the whole reply string again, not jsonObject.
					videos = JSONParser.getlistVideo(data);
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
		loadVideo();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		// The dialog is shown, but the list update below still runs.
		if (appIsDisale) {
			Utils.showDisableDialog(mActivity);
		}
		if (videos != null && videos.size() > 0) {
			adapter = new VideoRowAdapter(mActivity, videos);
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			no_video.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			no_video.setVisibility(View.VISIBLE);
		}
	}
}
