/*
 * Settings tab that shows the app's version name, turns push notifications on or off, opens the
 * terms page, and goes back to the home tab. The notification switch is backed by the int
 * "is_notification" in the "pref_shopapp" preferences. Flipping it starts a background thread that
 * registers the device with GCM when enabling and then reports the choice to the server through
 * setNotification. The preference is written only when the server answers with error_code "200".
 */
package vn.renritia.fragment;

import android.app.TabActivity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.common.HttpHelper;

public class TabSettingFragment extends MFragment {

	private ToggleButton btn_switch;
	private RelativeLayout spec;
	private TextView txt_version;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab_setting, container, false);
		btn_switch = (ToggleButton) view.findViewById(R.id.toggleButton);
		spec = (RelativeLayout) view.findViewById(R.id.setting_specifications);
		txt_version = (TextView) view.findViewById(R.id.setting_version);
		try {
			// If the package lookup fails, the exception is only printed and the text view keeps
			// its layout text.
			txt_version.setText(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		final SharedPreferences preferences = getActivity().getSharedPreferences("pref_shopapp", Context.MODE_PRIVATE);
		// The default -1 means the value was never stored. Every value except 1 shows the switch
		// as off.
		int isNotification = preferences.getInt("is_notification", -1);
		if (isNotification == 1) {
			btn_switch.setChecked(true);
		} else {
			btn_switch.setChecked(false);
		}
		// The listener is attached after setChecked, so setting the initial state above sends no
		// request.
		btn_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				// The GCM calls and the HTTP request run on a new thread for each toggle, so rapid
				// toggling can start several overlapping requests.
				Thread thread = new Thread() {
					@Override
					public void run() {
						if (isChecked == true) {
							// Registration is attempted only when GCM reports the device is not
							// registered on the server. Any exception is swallowed, so
							// setNotification still runs either way.
							if (!GCMRegistrar.isRegisteredOnServer(getActivity())) {
								try {
									GCMRegistrar.checkDevice(getActivity());
									GCMRegistrar.checkManifest(getActivity());
									// An empty registration id means GCM has not yet registered
									// this device, so a registration is requested with the
									// sender_id resource.
									if (GCMRegistrar.getRegistrationId(getActivity()).equals("")) {
										GCMRegistrar.register(getActivity(), getString(R.string.sender_id));
									} else {
										GCMRegistrar.isRegisteredOnServer(getActivity());
									}
								} catch (Exception e) {
								}
							}
							// On failure the switch keeps its new position but the stored value
							// does not change, so the next time the view is created it shows the
							// old state.
							boolean result = setNotification(1);
							if (result) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putInt("is_notification", 1);
								editor.commit();
							}
						} else {
							boolean result = setNotification(0);
							if (result) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putInt("is_notification", 0);
								editor.commit();
							}
						}
					}
				};
				thread.start();
			}
		});
		spec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_SETTING_FAKE);
				TermConditionsFragment specificationsFragment = new TermConditionsFragment();
				navigateTo(specificationsFragment);
			}
		});
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Common.tabIndex is updated along with the tab host so both record home as the
				// current tab.
				Common.tabIndex = Constant.TAB_HOME;
				((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_HOME);
			}
		});
		return view;
	}

	/**
	 * Takes 1 to enable or 0 to disable. Returns true only when the response parses and error_code
	 * is "200". A null response or a JSON error returns false.
	 */
	private boolean setNotification(int value) {
		String androidID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
		nameValuePairs.add(new BasicNameValuePair("recieved", String.valueOf(value)));
		nameValuePairs.add(new BasicNameValuePair("app_id", "" + getResources().getString(R.string.app_id)));
		// The device id, app id and value are sent in this URL's query string, with the device id
		// and app id trimmed first.
		String url = "http://shopapp.example/index.php/services/device/setAcceptNotification?device_id=" + androidID.trim() + "&"
				+ "app_id=" + getResources().getString(R.string.app_id).trim() + "&recieved="
				+ value;
		String data = HttpHelper.getData(url);
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String resposne_code = jsonObject.getString("error_code");
				if (resposne_code != null && resposne_code.equals("200")) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		Common.IS_MAINSCREEN = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		((TabActivity) getActivity().getParent()).getTabHost().setCurrentTab(Constant.TAB_SETTING);
		Common.IS_MAINSCREEN = true;
	}
}
