/*
 * Shows the coupons that can be shared, fetched from a web service, and opens a share screen for
 * the one tapped. Each onResume clears the list and starts a DataHelper with this fragment as its
 * CallBack. Its start shows a progress dialog, doWork runs loadShareCoupon to fill coupons from
 * the JSON reply, and end dismisses the dialog and either binds the list or shows the empty-state
 * label. The coupons list and the appIsDisale flag are shared between loadShareCoupon and end.
 * onAttach sets syncVariable under attachingActivityLock, so a worker started in end waits until
 * the activity is attached before touching views.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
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
import org.json.JSONArray;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.ShareCouponAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;
import vn.renritia.model.Coupon;
import vn.renritia.view.ListviewHelper;

public class FunctionFourFragment extends MFragment implements CallBack {

    private Activity mActivity;
    private ShareCouponAdapter couponAdapter;
    /**
     * Filled by loadShareCoupon and read by position in the item click handler, so list rows and
     * entries share indices. onResume may replace it with a fresh list.
     */
    private List<Coupon> coupons = new ArrayList<Coupon>();
    private ListView listCouponShare;
    /**
     * Set when the service answers with error code "203", and end then shows the disable dialog.
     * Nothing here resets it, so once set it stays set for this fragment instance.
     */
    private boolean appIsDisale = false;
    /**
     * Monitor that guards syncVariable; the worker in end blocks on it until onAttach notifies.
     */
    private final Object attachingActivityLock = new Object();
    /**
     * Becomes true in onAttach and is never cleared here, so waits that start after attachment
     * return at once.
     */
    private boolean syncVariable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // Setting the flag and notifying under the same lock means a waiter that has just seen the
        // flag as false is already waiting and gets the wakeup.
        synchronized (attachingActivityLock) {
            syncVariable = true;
            // Notify implementation that onAttach was called.
            attachingActivityLock.notifyAll();
        }
    }

    /**
     * Empty-state label that end shows when no coupons were loaded.
     */
    private TextView function_4_no_coupon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.function_four, container, false);
        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
        function_4_no_coupon = (TextView) view
                .findViewById(R.id.function_4_no_coupon);
        listCouponShare = (ListView) view
                .findViewById(R.id.function_four_list_coupon);
        listCouponShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // position indexes coupons directly, which holds because end builds the adapter
                // from this same list.
                Coupon coupon = coupons.get(position);
                String name = coupon.getName();
                int id = coupon.getId();
                String share_content = coupon.getShareContent();
                // The share screen gets id, name and share_content through its arguments bundle.
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putString("name", name);
                bundle.putString("share_content", share_content);
                ShareFragment shareFragment = new ShareFragment();
                shareFragment.setArguments(bundle);
                navigateTo(shareFragment);
            }

        });
        Thread createAdapter = new Thread(new Runnable() {

            @Override
            public void run() {
                couponAdapter = new ShareCouponAdapter(mActivity,
                        coupons);
            }
        });
        createAdapter.start();

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActivity.onBackPressed();
            }
        });

        return view;
    }

    /**
     * Starts one load cycle; DataHelper gets this fragment as its CallBack, whose start, doWork
     * and end are implemented below.
     */
    private void performLoadShareCoupon() {
        DataHelper data = new DataHelper(mActivity, this);
        data.execute();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts method, format, app_id and the device's ANDROID_ID as form pairs and appends one
     * Coupon per element of the reply's "data" array. A null reply adds nothing. An exception
     * during parsing ends the loop, leaving any coupons already added in place.
     */
    public void loadShareCoupon() {
        String android_id = Settings.Secure.getString(
                mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("method", "post"));
        parameters.add(new BasicNameValuePair("format", "json"));
        parameters
                .add(new BasicNameValuePair("app_id", ""+mActivity.getResources().getString(R.string.app_id)));
        parameters.add(new BasicNameValuePair("device_id", android_id));
        String data = HttpHelper.getData("https://shop-service.example/index.php/services/coupon/getListCouponShare", parameters);
        parameters.add(new BasicNameValuePair("device_id", android_id));
        Log.e("data", "data "+data);
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String errorCode = jsonObject.getString("error_code");
                // Example: {"error_code":"200","data":[{...},{...}]} adds two coupons, "203" only
                // sets appIsDisale, and any other code leaves coupons unchanged.
                if (errorCode != null && errorCode.equals("200")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectData = jsonArray
                                .getJSONObject(i);
                        int id = jsonObjectData.getInt("id");
                        String name = jsonObjectData.getString("name");
                        String limit_date = jsonObjectData.getString("limit_date");
                        int limit_num = jsonObjectData.getInt("limit_num");
                        String is_due_date = jsonObjectData.getString("is_due_date");
                        String due_date = jsonObjectData.getString("due_date");
                        String condition = jsonObjectData.getString("condition");
                        String share_content = jsonObjectData.getString("share_content");
                        Coupon coupon = new Coupon();
                        coupon.setId(id);
                        coupon.setName(name);
                        coupon.setLimitDate(limit_date);
                        coupon.setLimitNum(limit_num);
                        coupon.setIsDueDate(is_due_date);
                        coupon.setDueDate(due_date);
                        coupon.setCondition(condition);
                        coupon.setShareContent(share_content);
                        coupons.add(coupon);
                    }
                } else if (errorCode.equals("203")) {
                    appIsDisale = true;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops coupons from an earlier visit so the reload does not append duplicates; an empty
        // list is simply kept and refilled.
        if (coupons.size() > 0 && coupons != null) {
            coupons = new ArrayList<Coupon>();
        }
        // Runs on every resume, so coming back from the share screen fetches the list again.
        this.performLoadShareCoupon();
    }

    @Override
    public void start() {
        // First step of the DataHelper cycle: a progress dialog covers the screen until end
        // dismisses it.
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void doWork() {
        loadShareCoupon();
    }

    @Override
    public void end() {
        dismissProgressDialog();
        // The disable dialog is shown in addition to the list handling below, not instead of it.
        if (appIsDisale == true) {
            Utils.showDisableDialog(mActivity);
        }
        if (coupons.size() > 0 && coupons != null) {
            // The worker waits on attachingActivityLock until onAttach has run, then posts the
            // view changes to each view's own queue so they run on the UI thread.
            Thread showCoupons = new Thread(new Runnable() {


                @Override
                public void run() {
                    synchronized (attachingActivityLock) {
                        while (!syncVariable) {
                            try {
                                attachingActivityLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    listCouponShare.post(new Runnable() {
                        @Override
                        public void run() {
                            listCouponShare.setVisibility(View.VISIBLE);
                            // A new adapter over the current coupons is set every time end runs,
                            // so a reload replaces the old rows.
                            couponAdapter = new ShareCouponAdapter(mActivity, coupons);
                            listCouponShare.setAdapter(couponAdapter);
                            ListviewHelper.getListViewSize(listCouponShare, mActivity);
                        }
                    });
                    function_4_no_coupon.post(new Runnable() {
                        @Override
                        public void run() {
                            function_4_no_coupon.setVisibility(View.GONE);
                        }
                    });

                }
            });
            showCoupons.start();
        } else {
            // When nothing was loaded, or the reply failed, this hides the list and shows the
            // no-coupon label.
            listCouponShare.setVisibility(View.GONE);
            function_4_no_coupon.setVisibility(View.VISIBLE);
        }
    }
}
