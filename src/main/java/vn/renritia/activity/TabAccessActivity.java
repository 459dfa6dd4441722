/*
 * Hosts the access tab and picks its first screen from the shop list the server returns for this
 * app and device. Each onResume with a network runs a DataHelper with this activity as CallBack:
 * doWork calls loadListShop to fill shops, and end builds the screen from the result. With two or
 * more shops it adds ListShopFragment, with exactly one a ShopDetailFragment for that shop, and
 * with none ListShopFragment. Common.isOneShop records which case was chosen, and the "go_access"
 * receiver reads it to either pop the back stack or broadcast "reload_shop". An error_code of
 * "203" sets appIsDisale, which makes end show the disable dialog.
 */
package vn.renritia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;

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
import vn.renritia.common.JSONParser;
import vn.renritia.common.Utils;
import vn.renritia.fragment.ListShopFragment;
import vn.renritia.fragment.ShopDetailFragment;
import vn.renritia.model.Shop;

public class TabAccessActivity extends MFragmentActivity implements CallBack {
    private BroadcastReceiver goAccessReceiver;
    private List<Shop> shops = new ArrayList<Shop>();
    /**
     * Set only by a "203" response in loadListShop and read in end(); nothing shown here resets
     * it.
     */
    private boolean appIsDisale = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter goAccessFilter = new IntentFilter("go_access");
        goAccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // List mode pops back to the shop list. Single-shop mode has no list beneath
                    // the detail, so it asks for a reload instead.
                    if (!Common.isOneShop) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.popBackStack();
                    } else {
                        LocalBroadcastManager.getInstance(TabAccessActivity.this).sendBroadcast(new Intent("reload_shop"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // The receiver is registered in onCreate and unregistered in onDestroy, so it stays live
        // for the activity's whole lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(goAccessReceiver, goAccessFilter);
    }

    @Override
    public void start() {
    }

    @Override
    public void doWork() {
        loadListShop();
    }

    @Override
    public void end() {
        // The dialog does not stop the code below, so a fragment is still added after it.
        if (appIsDisale) {
            Utils.showDisableDialog(this);
        }
        if (shops != null && shops.size() > 0) {
            if (shops.size() > 1) { // Neu co it nhat 2 shop hien ds shop
                Common.isOneShop = false;
                addFragment(new ListShopFragment(), false, 0, false, "access");
            } else { // chi co 1 shop , hien luon thong tin shop
                Common.isOneShop = true;
                // The shop id is passed as a String under the key "id" in the fragment arguments.
                String id = String.valueOf(shops.get(0).getId());
                ShopDetailFragment pDetailFragment = new ShopDetailFragment();
                //Get bundle to paser data
                Bundle bundle = new Bundle();
                bundle.putString("id", id); //put data id to bundle
                pDetailFragment.setArguments(bundle);
                addFragment(pDetailFragment, false, 0, false, "access");
            }
        } else if (shops.size() == 0) {
            addFragment(new ListShopFragment(), false, 0, false, "access");
        }
    }

    private void loadListShop() {
        String androidID = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("app_id", getString(R.string.app_id)));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
        String data = HttpHelper.getData("http://api.example/index.php/services/shop/getListShop", nameValuePairs);
        JSONObject json;
        try {
            // A null response leaves both shops and appIsDisale as they were, so end() works from
            // the previous result.
            if (data != null) {
                json = new JSONObject(data);
                String errCode = json.getString("error_code");
                if (errCode != null && errCode.equals("200")) {
                    if (shops != null && shops.size() > 0) {
                        shops = new ArrayList<Shop>();
                    }
                    // The whole response string is handed to JSONParser, which builds the list;
                    // exceptions anywhere in this block are swallowed by the empty catch.
                    shops = JSONParser.getListShop(data);
                } else if (errCode != null && errCode.equals("203")) {
                    appIsDisale = true;
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a network no request runs, so end() is not triggered and no fragment is added on
        // this resume.
        if (Utils.checkNetwork(TabAccessActivity.this)) {
            performLoadListShop();
        }
    }

    private void performLoadListShop() {
        // This activity is both the Context and the CallBack, so DataHelper drives doWork and end
        // above.
        DataHelper dataHelper = new DataHelper(this, this);
        dataHelper.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goAccessReceiver);
    }
}
