/*
 * Shows a coupon's name and share text, taken from the fragment arguments, with one button each
 * for Facebook and Twitter. A button opens a ShareDialog prefilled with the share text. Its left
 * button sends the edited text through a system share chooser and at once starts DataHelper to
 * register the coupon with the server as a share coupon. The isFacebook, registered and
 * appIsDisale fields carry state from share through doWork to end, which shows either the disabled
 * dialog or the success message for the chosen network.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Url;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;
import vn.renritia.view.OkDialog;
import vn.renritia.view.ShareDialog;

/**
 * A share coupon of function 4: its text is posted to Facebook or Twitter through the platform's
 * share intent, then the coupon is registered for this device.
 */
public class ShareFragment extends MFragment implements CallBack {

	private Activity mActivity;
	/**
	 * -1 when the arguments hold no id; it is then sent as coupon_id "-1".
	 */
	private int id;
	private String name, share_content;
	private TextView tv_name, tv_content;
	/**
	 * The network of the last confirmed share. It is read by the chooser title and by the success
	 * message.
	 */
	private boolean isFacebook = true;
	private boolean appIsDisale = false;
	/**
	 * Cleared before each registration, so a success from an earlier share does not show for a
	 * failed one.
	 */
	private boolean registered = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments; without them getArguments returns null and
		// the next line throws.
		Bundle bundle = getArguments();
		id = bundle.getInt("id", -1);
		name = bundle.getString("name");
		share_content = bundle.getString("share_content");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.share_thank, container, false);
		ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
		tv_name = (TextView) view.findViewById(R.id.function_four_name_coupon);
		tv_content = (TextView) view.findViewById(R.id.function_four_content);
		ImageView btn_fb = (ImageView) view.findViewById(R.id.btn_fb);
		ImageView btn_tt = (ImageView) view.findViewById(R.id.btn_tt);
		if (name != null) {
			tv_name.setText(name);
		}
		if (share_content != null) {
			tv_content.setText(share_content);
		}
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		});
		btn_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog(true);
			}
		});
		btn_tt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog(false);
			}
		});
		return view;
	}

	private void showShareDialog(final boolean facebook) {
		String title = getString(facebook ? R.string.dialog_facebook : R.string.dialog_twitter);
		String content = getString(facebook ? R.string.dialog_facebook_share
				: R.string.dialog_twitter_share);
		final ShareDialog dialog = new ShareDialog(mActivity, title, content);
		// The dialog starts with the coupon's share text, which the user may edit before sharing.
		dialog.setEditText(share_content);
		dialog.setBtnLeftClickListener(new ShareDialog.BtnClickListener() {

			@Override
			public void performClick() {
				// Set only on confirm, so closing the dialog any other way keeps the previous
				// network.
				isFacebook = facebook;
				share(dialog.getContentEditText());
			}
		});
		// The right button gets no action of its own here.
		dialog.setBtnRightClickListener(null);
		dialog.show();
	}

	private void share(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser offers any app that accepts text/plain. The title names the network but does
		// not limit the apps.
		startActivity(Intent.createChooser(intent,
				getString(isFacebook ? R.string.dialog_facebook : R.string.dialog_twitter)));
		registered = false;
		// Registration starts as soon as the chooser opens, not after a share completes, and it
		// runs on every confirm.
		DataHelper dataHelper = new DataHelper(mActivity, this);
		dataHelper.execute();
	}

	private void registCoupon() {
		String androidId = Settings.Secure.getString(mActivity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("method", "post"));
		nameValuePairs.add(new BasicNameValuePair("format", "json"));
		nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
		nameValuePairs.add(new BasicNameValuePair("app_id", ""
				+ mActivity.getResources().getString(R.string.app_id)));
		// The id goes as a decimal string; for example, 12 becomes "12".
		nameValuePairs.add(new BasicNameValuePair("coupon_id", "" + id));
		nameValuePairs.add(new BasicNameValuePair("coupon_type", Constant.COUPON_SHARE));
		String data = HttpHelper.getData(Url.SET_REGIST_COUPON, nameValuePairs);
		if (data != null) {
			try {
				JSONObject jsonObject = new JSONObject(data);
				String error_code = jsonObject.getString("error_code");
				if (error_code != null && error_code.equals("200")) {
					registered = true;
				} else if (error_code.equals("203")) {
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
		registCoupon();
	}

	@Override
	public void end() {
		dismissProgressDialog();
		// Disabled wins over success. The success dialog shows only when registration returned
		// 200, and any other failure shows nothing.
		if (appIsDisale) {
			Utils.showDisableDialog(mActivity);
		} else if (registered) {
			OkDialog dialog = new OkDialog(mActivity);
			dialog.setContent(getString(isFacebook ? R.string.dialog_share_facebook_succsess
					: R.string.dialog_share_twitter_succsess));
			dialog.show();
		}
	}
}
