/*
 * Hosts the menu tab, starting with TabMenuFragment under the name "menu". A "go_menu" local
 * broadcast pops the top back-stack entry, returning from a pushed menu screen. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package vn.renritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

import vn.renritia.fragment.TabMenuFragment;

public class TabMenuActivity extends MFragmentActivity {

    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver goMenuReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(new TabMenuFragment(), false, 0, false, "menu");

        IntentFilter go_menu = new IntentFilter("go_menu");
        goMenuReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Removes one entry only, and does nothing when the back stack is empty.
                    fragmentManager.popBackStack();
                } catch (Exception ex) {
                    // Nothing to do here
                }
            }
        };
        // Registered with the local broadcast manager, so it receives only "go_menu" intents sent
        // inside this app.
        LocalBroadcastManager.getInstance(this).registerReceiver(goMenuReceiver, go_menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goMenuReceiver);
    }
}
