package vn.renritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import vn.renritia.fragment.TabSettingFragment;

/**
 * Setting tab: hosts TabSettingFragment and handles "go_setting" navigation.
 */
public class TabSettingActivity extends MFragmentActivity {
    private BroadcastReceiver goSettingReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add first fragment to Setting Tab
        addFragment(new TabSettingFragment(), false, 0, false, "setting");

        // Pop back on go_setting
        IntentFilter go_setting = new IntentFilter("go_setting");
        goSettingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    // No back-stack entry in this tab is named "coupon", so the first call pops
                    // nothing and the second pops one entry.
                    fragmentManager.popBackStack("coupon", 0);
                    fragmentManager.popBackStack();

                } catch (Exception ex) {

                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(goSettingReceiver, go_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goSettingReceiver);
    }
}
