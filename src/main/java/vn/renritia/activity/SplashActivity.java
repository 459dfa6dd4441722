/*
 * Shows the splash layout for 2.5 seconds, then opens MainActivity and closes itself, registering
 * the device with the server along the way when needed. The "device_id" entry in the
 * "pref_shopapp" preferences holds the day of year of the last successful registration. When it is
 * absent or differs from today, performSetDeviceID runs a DataHelper with this activity as its
 * CallBack, and doWork calls setDeviceID to post the Android ID, type and app id. A "200"
 * error_code marks GCM as registered on the server and stores today, so later launches on the same
 * day skip the request.
 */
package vn.renritia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.view.OkDialog;

public class SplashActivity extends Activity implements CallBack {
    private SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);


        preferences = getSharedPreferences("pref_shopapp",
                MFragmentActivity.MODE_PRIVATE);

        // Despite its key, this value is a day of year (1 to 366); the default -1 means no
        // registration has succeeded yet.
        int lastRegisteredDay = preferences.getInt("device_id", -1);

        // First run needs the network: without it the only way out of the dialog is exiting the
        // process, and the timer below is not started.
        if (lastRegisteredDay < 0) {
            Boolean isConnect = isNetworkConnected();
            if (isConnect == false) {
                OkDialog dialog = new OkDialog(SplashActivity.this, getString(R.string.error_title), getString(R.string.first_run_network_error));
                dialog.setOkClickListener(new OkDialog.OkClickListener() {
                    @Override
                    public void performOkClick() {
                        // Ends the whole process, so neither MainActivity nor any registration is
                        // reached on a first run without a network.
                        System.exit(0);
                    }

                });
                dialog.show();
                return;
            } else {
                performSetDeviceID();
            }
        } else {
            // Only the day of year is compared, so a stored 45 matches day 45 of any year. A
            // stored 45 with today at 46 triggers a new registration.
            int currday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (currday != lastRegisteredDay) {
                performSetDeviceID();
            }
        }

        // The timer is 2500 ms with 1000 ms ticks and an empty onTick, so only onFinish matters.
        // It starts whether or not a registration request was launched.
        CountDownTimer timer = new CountDownTimer(2500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(SplashActivity.this,
                        MainActivity.class);
                SplashActivity.this.startActivity(intent);
                // Removes the splash from the back stack, so Back from MainActivity does not
                // return here.
                finish();
            }
        };
        timer.start();
    }

    public void performSetDeviceID() {
        // This activity is passed twice, as the Context and as the CallBack whose start, doWork
        // and end hooks DataHelper is given.
        DataHelper dataHelper = new DataHelper(this, this);
        dataHelper.execute();
    }

    public void setDeviceID() {
        // The secure ANDROID_ID is what the server receives as "device_id".
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
        nameValuePairs.add(new BasicNameValuePair("type", Constant.ANDROID_TYPE));
        nameValuePairs.add(new BasicNameValuePair("app_id", ""
                + getResources().getString(R.string.app_id)));
        // A null result is treated as no response: nothing is stored, so the next launch tries
        // again.
        String data = HttpHelper
                .getData("http://api.example/index.php/services/device/setDevice",
                        nameValuePairs);
        // server reponse data
        if (data != null) {
            JSONObject json = null;
            try {
                json = new JSONObject(data);
                if (json != null) {
                    // parse error_code
                    if (json.getString("error_code").equals("200")) {
                        // Runs only when error_code is exactly "200". Any other code leaves the
                        // stored day unchanged.
                        GCMRegistrar.setRegisteredOnServer(this, true);
                        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        SharedPreferences.Editor edit = preferences.edit();
                        // Storing today's day of year makes the check in onCreate skip
                        // registration for the rest of the day.
                        edit.putInt("device_id", today);
                        edit.commit();
                        Log.e("SET DEVICE ID", "==================================device_id =" + androidId);
                        Log.e("SET DEVICE ID", "==================================Date set device_id =" + today);
                    }
                }
            } catch (JSONException e) {
                // Bad JSON or a missing "error_code" (getString throws) is only printed, and
                // nothing is stored.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void doWork() {
        setDeviceID();
    }

    @Override
    public void end() {

    }

    /**
     * Any active network counts as connected here. The result decides only the first-run branch in
     * onCreate.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return true;
    }
}
