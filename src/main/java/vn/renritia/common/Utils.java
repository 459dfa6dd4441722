package vn.renritia.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import vn.renritia.A1500093.R;
import vn.renritia.view.OkDialog;

public class Utils {

	/**
	 * True when the device has an active, connected network.
	 */
	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null value means no active network at all. A network that is still connecting counts
		// as offline.
		return ni != null && ni.isConnected();
	}

	/**
	 * Tells the user the app is disabled; OK finishes the given screen.
	 */
	public static void showDisableDialog(final Activity activity) {
		// OK finishes the activity that was passed in, not only the dialog, so the caller's screen
		// closes.
		OkDialog dialog = new OkDialog(activity);
		dialog.setContent(activity.getString(R.string.app_is_disable));
		dialog.setOkClickListener(new OkDialog.OkClickListener() {
			@Override
			public void performOkClick() {
				activity.finish();
			}
		});
		// Being cancelable, the dialog can be closed without OK, and that leaves the screen open.
		dialog.setCancelable(true);
		dialog.show();
	}
}
