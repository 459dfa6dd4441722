/*
 * The home tab keeps its first fragment under the back-stack name "home" and reacts to three local
 * broadcasts registered in onCreate and removed in onDestroy. "on_alarm" reads a 1-based year,
 * month and day from the extras and, unless that date is today, sets an RTC alarm that fires
 * MyReceiver at 17:00 on the day before. "go_home" and the "isBack" preference both unwind the
 * back stack to the "home" entry. "coupon_isuess" reads the coupon count from "pref_shopapp" and
 * shows or hides the badge on the coupon tab of the parent TabActivity.
 */
package vn.renritia.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Calendar;

import vn.renritia.A1500093.R;
import vn.renritia.common.Common;
import vn.renritia.common.Constant;
import vn.renritia.fragment.TabHomeFragment;
import vn.renritia.service.MyReceiver;

/**
 * Home tab: hosts TabHomeFragment, schedules the appointment reminder, handles "go_home" and
 * updates the coupon badge on the tab widget.
 */
public class TabHomeActivity extends MFragmentActivity {
    private BroadcastReceiver onAlarm;
    private BroadcastReceiver goHomeReceiver;
    private BroadcastReceiver coupon_isuess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addFragment(new TabHomeFragment(), true, 0, false, "home");

        IntentFilter filter = new IntentFilter("on_alarm");
        onAlarm = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // hour and min fix the reminder at 17:00. If getExtras() is null the exception is
                // caught, and year, month and day stay 0.
                int year = 0, month = 0, day = 0, hour = 17, min = 0;

                try {
                    year = intent.getExtras().getInt("year");
                    month = intent.getExtras().getInt("month");
                    day = intent.getExtras().getInt("day");
                } catch (Exception e) {

                }

                // getInstance carries the current time of day, so isToday compares only the date
                // part after the three fields are set.
                Calendar alarmTime = Calendar.getInstance();

                // The extras use 1-based months while Calendar uses 0-based ones, so month 3
                // becomes index 2 (March).
                alarmTime.set(Calendar.MONTH, month - 1);
                alarmTime.set(Calendar.YEAR, year);
                alarmTime.set(Calendar.DAY_OF_MONTH, day);
                // Skip when the appointment is today
                if (!DateUtils.isToday(alarmTime.getTimeInMillis())) {
                    // The reminder goes the evening before: an appointment on day 10 gives an
                    // alarm on day 9 at 17:00. add rolls the month back when day is 1.
                    alarmTime.add(Calendar.DAY_OF_MONTH, -1);
                    alarmTime.set(Calendar.HOUR_OF_DAY, hour);
                    alarmTime.set(Calendar.MINUTE, min);

                    // The intent is kept in Common.intent, a static field shared outside this
                    // receiver.
                    Common.intent = new Intent(ctx, MyReceiver.class);
                    // Request code 0 with an equal intent yields the same PendingIntent each time,
                    // so AlarmManager replaces any earlier reminder instead of adding another.
                    PendingIntent pi = PendingIntent.getBroadcast(ctx, 0, Common.intent, 0);
                    AlarmManager am = (AlarmManager) ctx.getSystemService(ALARM_SERVICE);

                    // RTC does not wake the device, and a time already in the past fires at once.
                    am.set(AlarmManager.RTC, alarmTime.getTimeInMillis(), pi);
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(onAlarm, filter);

        // Go Home
        IntentFilter goHomeFilter = new IntentFilter("go_home");
        goHomeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // Pops every entry above "home" and keeps "home" itself, since the flag is 0
                    // rather than POP_BACK_STACK_INCLUSIVE.
                    fragmentManager.popBackStack("home", 0);
                } catch (Exception ex) {
                    // Nothing to do here
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(goHomeReceiver, goHomeFilter);

        // Coupon is issued
        IntentFilter coupon_isuess_Filter = new IntentFilter("coupon_isuess");
        coupon_isuess = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                SharedPreferences preferences = getSharedPreferences(
                        "pref_shopapp",
                        MFragmentActivity.MODE_PRIVATE);
                // The default -1 is not positive, so updateNotify hides the badge when no count
                // has been stored.
                int numCoupon = preferences.getInt("coupon_isuess", -1);
                updateNotify(numCoupon);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(coupon_isuess, coupon_isuess_Filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Home on a screen that is an activity (body records, video, desk share) stores
        // "isBack" = 1 and closes it: back on the front, return to the "home" entry.
        SharedPreferences preferences = getSharedPreferences("pref_shopapp", MODE_PRIVATE);
        if (preferences.getInt("isBack", 0) == 1) {
            // The flag is cleared before popping, so the unwind happens only once per flag set.
            preferences.edit().putInt("isBack", 0).commit();
            getSupportFragmentManager().popBackStack("home", 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onAlarm);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(goHomeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(coupon_isuess);
    }

    private void updateNotify(int numCoupon) {
        // Requires this activity to be embedded in a TabActivity; otherwise the cast fails.
        TabHost tabHost = ((TabActivity) getParent()).getTabHost();
        // The tab view at index Constant.TAB_COUPON must contain a tv_notify TextView; otherwise
        // tvNotify is null.
        TextView tvNotify = (TextView) tabHost.getTabWidget().getChildAt(Constant.TAB_COUPON).findViewById(R.id.tv_notify);
        if (numCoupon > 0) {
            tvNotify.setVisibility(View.VISIBLE);
            tvNotify.setText("" + numCoupon);
        } else {
            tvNotify.setVisibility(View.GONE);
        }

    }

}
