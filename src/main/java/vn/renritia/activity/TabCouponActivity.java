/*
 * Hosts the coupon tab, starting with TabCouponFragment under the name "coupon". A "go_coupon"
 * local broadcast pops one back-stack entry, returning to the previous coupon screen. A second
 * receiver, go_out, is registered with an action-less filter. Both receivers are unregistered in
 * onDestroy.
 */
package vn.renritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import vn.renritia.fragment.TabCouponFragment;

public class TabCouponActivity extends MFragmentActivity {
    /**
     * Both are created and registered in onCreate and must be unregistered in onDestroy to avoid
     * leaking this activity through LocalBroadcastManager.
     */
    BroadcastReceiver goCouponReceiver, go_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(new TabCouponFragment(), false, 0, false, "coupon");

        //Back to Coupon on go_coupon
        IntentFilter go_coupon = new IntentFilter("go_coupon");
        goCouponReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Pops only the top entry; with an empty back stack the call does nothing.
                    fragmentManager.popBackStack();

                } catch (Exception ex) {
                    // Nothing to do here
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(goCouponReceiver, go_coupon);

        // Filter without actions
        IntentFilter goOutFilter = new IntentFilter();
        go_out = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    fragmentManager.popBackStack();
                } catch (Exception ex) {
                    // Nothing to do here
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(go_out, goOutFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goCouponReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(go_out);
    }

}
