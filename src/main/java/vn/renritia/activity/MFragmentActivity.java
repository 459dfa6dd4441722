package vn.renritia.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import vn.renritia.A1500093.R;

/**
 * Base of the tab activities: one fragment container, fragment navigation with a named back stack,
 * and a progress dialog shown on the TabActivity parent when embedded.
 */
public class MFragmentActivity extends FragmentActivity {

	/**
	 * Created on first use and reused, so there is at most one progress dialog per activity.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_layout);
		// Screens display images through the shared loader, which must be initialised once.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
	}

	/**
	 * Replaces the content with the fragment; the tag names both the fragment and its back-stack
	 * entry, so popBackStack(tag, flag) returns to it.
	 */
	public void addFragment(Fragment fragment, boolean addToBackStack, int transition, boolean animate, String tag) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (animate) {
			transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
		}
		// A transition of 0 leaves the transaction without a transition.
		if (transition != 0) {
			transaction.setTransition(transition);
		}
		// replace removes whatever fragment currently fills content_layout.
		transaction.replace(R.id.content_layout, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		// Unlike commit(), this does not throw when called after the state was saved. The
		// transaction may then be lost if the activity is restored.
		transaction.commitAllowingStateLoss();
	}

	public void addFragment(Fragment fragment, boolean addToBackStack, int transition, boolean animate) {
		// With no tag, the back-stack entry is unnamed and cannot be popped by name.
		addFragment(fragment, addToBackStack, transition, animate, null);
	}

	/**
	 * Never animated.
	 */
	public void addFragmentOneShop(Fragment fragment, boolean addToBackStack, int transition, String tag) {
		addFragment(fragment, addToBackStack, transition, false, tag);
	}

	/**
	 * Inside a TabActivity, getParent() is the hosting activity, and dialogs are built on it.
	 */
	public Context getDialogContext() {
		return getParent() != null ? getParent() : this;
	}

	public void showProgressDialog(String message) {
		if (mProgressDialog == null) {
			// The context is taken on the first call only.
			mProgressDialog = new ProgressDialog(getDialogContext());
		}
		// A null message keeps the previous text.
		if (message != null) {
			mProgressDialog.setMessage(message);
		}
		mProgressDialog.setCancelable(false);
		// This guard keeps a second call from showing the same dialog twice.
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		// Safe to call before any dialog was shown.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
