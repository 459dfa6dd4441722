/*
 * Shows a news message whose title, date and content arrive in the fragment arguments, and reports
 * it as read to the server. onCreate copies the argument strings and, only for a positive id,
 * starts a DataHelper whose doWork calls setReadNew. end closes the progress dialog and shows the
 * disable dialog when the server replied "203". onCreateView displays only the argument values, so
 * the screen does not depend on the read call's result.
 */
package vn.renritia.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;

public class NewsDetailFragment extends MFragment implements CallBack {

	
	private int id;
	private String content, date, title;
	private TextView tv_content, tv_date, tv_title;
	private ImageView btn_back;		
	private boolean appIsDisale = false;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// A missing id gives -1, which the check below treats as no message, so no read request is
		// made.
		id = bundle.getInt("id", -1);
		try{
			content = bundle.getString("content");
		}catch(Exception ex){
			content = "";
		}
		
		try{
			// The date comes from the "updated_at" argument. Bundle.getString returns null for a
			// missing key, so the null checks in onCreateView cover absent values.
			date = bundle.getString("updated_at");
		}catch(Exception ex){
			date = "";
		}
		
		try{
			title = bundle.getString("title");
		}catch(Exception ex){
			title = "";
		}
		if(id > 0){
			performReadNew();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_detail, container, false);
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				fm.popBackStack();
			}
		});
		tv_content = (TextView) view.findViewById(R.id.news_detail_content);
		tv_date = (TextView) view.findViewById(R.id.news_detail_date);
		tv_title = (TextView) view.findViewById(R.id.news_detail_title);
		if(date != null){
			tv_date.setText(date);
		}
		
		if(title != null){
			tv_title.setText(title);
		}
		if(content != null){
			// Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in
			// the content clickable.
			tv_content.setAutoLinkMask(Linkify.ALL);
			tv_content.setText(content);
		}
		return view;
	}
	
	private void performReadNew() {
	    DataHelper dataHelper = new DataHelper(this.getActivity(), this);
	    dataHelper.execute();
	}
	
	/**
	 * Posts the message id and the device ANDROID_ID. The reply matters only when error_code is
	 * "203", which sets appIsDisale for end(); a null response or bad JSON is ignored.
	 */
	public void setReadNew(){
		String androidId = Settings.Secure.getString(
				getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("app_id",  "" + getResources().getString(R.string.app_id)));
		nameValuePairs.add(new BasicNameValuePair("message_id", ("" + id).trim()));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
		
		
		String json = HttpHelper.getData("http://catalog-api.example/index.php/services/message/read", nameValuePairs);
		JSONObject jsonObject;
		
		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
				Log.d("JsonBanner", json);
				String error_code = jsonObject.getString("error_code");
				if (error_code != null && error_code.equals("200")) {
					
				} else if(error_code.equals("203")){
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
		setReadNew();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		if(appIsDisale){
			Utils.showDisableDialog(getActivity());
		}
	}
}
