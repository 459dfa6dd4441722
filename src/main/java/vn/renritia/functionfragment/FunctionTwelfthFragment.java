package vn.renritia.functionfragment;

import vn.renritia.A1500093.R;
import vn.renritia.common.Constant;
import vn.renritia.common.Url;

/**
 * Function 12: the shop's home page, whose link the server gives, shown in a WebView.
 */
public class FunctionTwelfthFragment extends FunctionThreeFragment {

	public FunctionTwelfthFragment() {
		// Home page endpoint and key with its own layout and no-link view. Loading and display are
		// inherited.
		super(R.layout.funtion_twelfth, R.id.function_12_no_home, Url.GET_HOME_URL, Constant.HOME_PAGE);
	}
}
