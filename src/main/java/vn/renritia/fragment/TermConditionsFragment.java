/*
 * Shows the terms screen from a fixed layout. Its only control is a back button, which pops the
 * activity's support fragment back stack rather than finishing the activity, so the screen this
 * fragment covered comes back.
 */
package vn.renritia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import vn.renritia.A1500093.R;

/**
 * Terms and conditions, opened from the setting tab.
 */
public class TermConditionsFragment extends MFragment {

	private ImageView btn_back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.specifications, container, false);
		// The layout must contain an ImageView with id btn_back, or this cast fails.
		btn_back = (ImageView) view.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getActivity().getSupportFragmentManager();
				fm.popBackStack();
			}
		});
		return view;
	}
}
