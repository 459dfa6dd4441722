/*
 * Base fragment that forwards progress dialogs, navigation and key events to the hosting
 * MFragmentActivity, casting getActivity() to that type in every method. The dialog methods skip
 * the call while getActivity() is null, but the navigation and key methods cast and call without
 * any check. onClick is empty, so subclasses override it to handle their own views.
 */
package vn.renritia.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import vn.renritia.activity.MFragmentActivity;

public class MFragment extends Fragment implements View.OnClickListener {

	public void showProgressDialog(String message) {
		MFragmentActivity activity = (MFragmentActivity) getActivity();
		// getActivity() is null while the fragment is detached, and the dialog call is then
		// skipped.
		if (activity != null) {
			activity.showProgressDialog(message);
		}
	}

	public void dismissProgressDialog() {
		MFragmentActivity activity = (MFragmentActivity) getActivity();
		if (activity != null) {
			activity.dismissProgressDialog();
		}
	}

	public void onClick(View v) {

	}

	public void navigateTo(Fragment fragment) {

		((MFragmentActivity) getActivity()).addFragment(fragment, true,0,true);
		
	}
	
	public void navigateToOneShop(Fragment fragment) {

		((MFragmentActivity) getActivity()).addFragment(fragment, true,0,false);
	}
	
	public void navigateToShop(Fragment fragment, String tag) {

		((MFragmentActivity) getActivity()).addFragmentOneShop(fragment, true,0,tag);
	}

	public void navigateTo(Fragment fragment, String tag) {

		MFragmentActivity activity = (MFragmentActivity) getActivity();
		activity.addFragment(fragment, true, 0, true, tag);

	}

	/**
	 * This pops the back stack down to the entry with fragmentTag. Passing
	 * FragmentManager.POP_BACK_STACK_INCLUSIVE as flag also pops that entry itself.
	 */
	public void comeback(String fragmentTag, int flag) {
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.popBackStack(fragmentTag, flag);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MFragmentActivity activity = (MFragmentActivity) getActivity();
		return activity.onKeyDown(keyCode, event);

	}
}
