/*
 * Shows one coupon (name, due date and condition from the fragment arguments) and reports to a
 * remote service that this device used it as soon as the fragment is created. onCreate reads the
 * arguments and hands this fragment to DataHelper as its CallBack. start shows a progress dialog,
 * doWork posts the use through setUseCoupon, and end hides the dialog, warns when the app is
 * disabled and reveals the coupon box once any reply has arrived. The shared Common.onBack flag
 * makes the screen close itself when it resumes after a pause.
 */
package vn.renritia.functionfragment;

import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;

public class CouponViewFragment extends MFragment implements CallBack {

    private int id;
    private String name;
    private String due_Date;
    private String condition;
    private String coupon_type;
    /**
     * Set by setUseCoupon on any non-null reply and read by end to reveal the coupon box.
     */
    private boolean used = false;
    /**
     * True only when the reply's error_code is "203"; end then shows the disable dialog.
     */
    private boolean appIsDisale = false;
    /**
     * Assigned in onCreateView and hidden there, so end must run after the view exists for it to
     * be shown.
     */
    private LinearLayout coupon_box;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getInt gives 0 and getString null for missing keys, so this catch runs only on a failure
        // such as a null bundle; then id is -1, the texts hold the word "null", and coupon_type
        // stays null.
        try {
            id = bundle.getInt("id");
            name = bundle.getString("name");
            due_Date = bundle.getString("due_date");
            condition = bundle.getString("condition");
            coupon_type = bundle.getString("coupon_type");
        } catch (Exception e) {
            id = -1;
            name = "null";
            due_Date = "null";
            condition = "null";
        }


        // The use is reported on every onCreate, with no user action needed.
        performUseCoupon();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_view, container, false);

        TextView name = (TextView) view.findViewById(R.id.coupon_name);
        coupon_box = (LinearLayout) view.findViewById(R.id.coupon);
        coupon_box.setVisibility(View.GONE);
        if (this.name != null) {
            name.setText(this.name);
        }
        TextView due_date = (TextView) view.findViewById(R.id.coupon_time_usable);
        if (due_Date != null) {
            due_date.setText(due_Date);
        }
        TextView term = (TextView) view.findViewById(R.id.coupon_condition);
        // A null condition and the text "null" (surrounding spaces ignored) both show as blank.
        if (condition != null && !condition.trim().equals("null")) {
            term.setText(condition);
        } else {
            term.setText("");
        }

        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return view;
    }

    public void performUseCoupon() {
        DataHelper dataHelper = new DataHelper(getActivity(), this);
        dataHelper.execute();
    }

    public void setUseCoupon() {
        // ANDROID_ID identifies the device to the service, sent together with this app's app_id
        // string resource.
        String androidID = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
        nameValuePairs.add(new BasicNameValuePair("app_id", ""
            + getResources().getString(R.string.app_id)));
        nameValuePairs.add(new BasicNameValuePair("coupon_id", "" + id));
        nameValuePairs.add(new BasicNameValuePair("coupon_type", coupon_type));
        // A null reply leaves used and appIsDisale false, so end keeps the coupon box hidden.
        String data = HttpHelper.getData("https://coupon-service.example/index.php/services/coupon/setUseCoupon", nameValuePairs);
        if (data != null) {
            try {
                // used is set before parsing, so a reply that is not JSON or lacks error_code
                // still reveals the coupon; those parse errors are swallowed.
                used = true;
                JSONObject jObject = new JSONObject(data);
                String error = jObject.getString("error_code");
                if (error.equals("203")) {
                    appIsDisale = true;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.e("CouponViewFragment", "onResume :" + Common.onBack);
        // onPause sets this flag, so returning to this screen after it was paused backs out of it;
        // onDetach clears the flag for the next coupon.
        if (Common.onBack) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("CouponViewFragment", "onPause");
        Common.onBack = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("CouponViewFragment", "onDetach");
        Common.onBack = false;
    }

    @Override
    public void start() {

        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void doWork() {
        setUseCoupon();
    }

    @Override
    public void end() {
        dismissProgressDialog();

        // Both may apply at once: a disabled-app reply also counts as used, so the box is still
        // revealed.
        if (appIsDisale) {
            Utils.showDisableDialog(getActivity());
        }
        if (used) {
            coupon_box.setVisibility(View.VISIBLE);
        }

    }

}
