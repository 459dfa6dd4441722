/*
 * Shows a stamp card for one coupon and lets the user add stamps or, once the card is full,
 * register the coupon, using three HTTP services. Each round trip goes through a DataHelper given
 * a CallBack: start shows a progress dialog, doWork posts the request and parses the JSON reply
 * into fields, and end updates the UI from those fields. The fragment itself is the CallBack that
 * loads the card, while callBack adds stamps and calBack_getCoupon registers the coupon, and both
 * lead back to a reload of the card. Nearly every use of mActivity first blocks on
 * attachingActivityLock until onAttach has run.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.StampAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.Constant;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.ScrollableGridView;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;
import vn.renritia.view.OkDialog;
import vn.renritia.view.StampDialog;

public class FunctionTwoFragment extends MFragment implements CallBack
{
    
    private static final String TAG = "FunctionTwoFragment";
    /**
     * Listens for local "add_stamp" broadcasts; it is registered in onCreate and removed in
     * onDestroy through the same mActivity, so those two calls must stay paired.
     */
    private BroadcastReceiver addStampReceiver;
    /**
     * Container of the card content; visible after a card has loaded, hidden when the no-coupon
     * message shows instead.
     */
    private LinearLayout lnLayout;
    private Activity mActivity;
    private ScrollableGridView gridView;
    /**
     * textView shows the trimmed stamp condition; textView_no shows the no-coupon message.
     */
    private TextView textView, textView_no;
    private TextView tvDueDate;
    private ScrollView svFunctionTwo;
    
    /**
     * Filled only by a successful detail load; status stays null until then, and doneLoadStamp
     * uses that null to choose the no-coupon view.
     */
    private String status, coupon_code, name, condition, due_date,
            due_date_format, stamp_condition;
    /**
     * Server flag: 0 hides the due date line, 1 shows it when due_date_format has text, and other
     * values leave the line as it was.
     */
    private int is_due_date = 0;
    /**
     * Set by addStamp from the reply code, then read and cleared by callBack.end, so each failed
     * attempt shows its dialog once.
     */
    private boolean errorCode_202, errorCode_205;
    /**
     * Stamp dates from stamp_date_set in reply order; its size is the collected count, and the
     * whole list is passed to each StampAdapter.
     */
    private List<String> listDate = new ArrayList<String>();
    /**
     * Card capacity; when stamp_colected equals it the card is full and the last grid cell
     * registers the coupon.
     */
    private int stamp_num;
    /**
     * Stamps already on the card, taken from the length of stamp_date_set.
     */
    private int stamp_colected;
    /**
     * Server value is_limit_stamp; 0 lets one tap add every stamp up to the tapped cell.
     */
    private int stampLimit = 0;
    // id coupon stamp
    private int coupon_stamp_id;
    /**
     * Set when any of the three services answers 203; each end callback then shows the disable
     * dialog. Nothing here sets it back to false.
     */
    private boolean appIsDisable;
    
    /**
     * Guards syncVariable; every wait loop blocks on this monitor until onAttach sets the flag and
     * calls notifyAll.
     */
    private final Object attachingActivityLock = new Object();
    /**
     * Becomes true in onAttach and is never set back to false here, so after the first attach
     * every wait loop passes at once.
     */
    private boolean syncVariable = false;
    
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        mActivity = activity;
        
        // Wakes every thread blocked in a wait loop so it can go on to use mActivity.
        synchronized (this.attachingActivityLock)
        {
            this.syncVariable = true;
            this.attachingActivityLock.notifyAll();
        }
    }
    
    /**
     * Stamps to add for the open dialog; set from the tapped cell before the dialog opens and read
     * by callBack.doWork once the user confirms.
     */
    private int stampAmount = 0;
    
    /**
     * Registers a full card as a coupon through getCoupon, then empties the grid and reloads the
     * card.
     */
    public CallBack calBack_getCoupon = new CallBack()
    {
        @Override
        public void start()
        {
            showProgressDialog(getString(R.string.loading));
        }
        
        @Override
        public void end()
        {
            dismissProgressDialog();
            if (appIsDisable)
            {
                synchronized (attachingActivityLock)
                {
                    while (!syncVariable)
                    {
                        try
                        {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                Utils.showDisableDialog(mActivity);
            }
            // Waits again even when no dialog was shown, since the rest of end reads mActivity.
            synchronized (attachingActivityLock)
            {
                while (!syncVariable)
                {
                    try
                    {
                        attachingActivityLock.wait();
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            // An adapter with zero cells empties the grid until the reload below fills it again.
            StampAdapter adapter = new StampAdapter(mActivity, 0, 0, listDate, true);
            adapter.notifyDataSetChanged();
            gridView.setAdapter(adapter);
            
            // Reloads so the grid matches the server state after registering.
            performLoadStamp();
            
            // cap nhat du lieu da lay xong, tro lai tab 2
            TabActivity tabactivity = (TabActivity) mActivity.getParent();
            TabHost tabhost = tabactivity.getTabHost();
            tabhost.setCurrentTab(Constant.TAB_COUPON);
        }
        
        @Override
        public void doWork()
        {
            getCoupon();
        }
    };
    
    /**
     * Adds stampAmount stamps with the code typed in the stamp dialog, then reports a bad code or
     * a bad day, or reloads the card.
     */
    public CallBack callBack = new CallBack()
    {
        
        @Override
        public void start()
        {
            showProgressDialog(getString(R.string.loading));
        }
        
        @Override
        public void doWork()
        {
            // Reads the two fields set by the grid tap and the dialog button; both must be set
            // before this runs.
            addStamp(coupon_code, stampAmount);
        }
        
        @Override
        public void end()
        {
            if (appIsDisable)
            {
                synchronized (attachingActivityLock)
                {
                    while (!syncVariable)
                    {
                        try
                        {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                Utils.showDisableDialog(mActivity);
            }
            // Codes 201 and 202 both lead here; the flag is cleared after the dialog so the next
            // attempt starts clean.
            if (errorCode_202)
            {
                dismissProgressDialog();
                synchronized (attachingActivityLock)
                {
                    while (!syncVariable)
                    {
                        try
                        {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                OkDialog okDialog = new OkDialog(mActivity);
                okDialog.setContent(getString(R.string.function_2_input_wrong_code));
                okDialog.show();
                errorCode_202 = false;
            } else if (errorCode_205)
            {
                dismissProgressDialog();
                synchronized (attachingActivityLock)
                {
                    while (!syncVariable)
                    {
                        try
                        {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                OkDialog okDialog = new OkDialog(mActivity);
                okDialog.setContent(getString(R.string.function_2_input_wrong_day));
                okDialog.show();
                errorCode_205 = false;
            } else
            {
                // No error flag is set, so the card is reloaded to show the new stamps.
                performLoadStamp();
            }
        }
        
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // mActivity is already set here because a fragment is attached before its onCreate runs.
        super.onCreate(savedInstanceState);
        
        // add intent filter to local broadcast manager
        IntentFilter addStampFilter = new IntentFilter("add_stamp");
        
        // The receiver only reads the intent extras and keeps nothing from them.
        this.addStampReceiver = new BroadcastReceiver()
        {
            
            @Override
            public void onReceive(Context context, Intent intent)
            {
                try
                {
                    intent.getExtras();
                } catch (Exception e)
                {
                }
            }
        };
        
        // Registering interest in the "add_stamp" message
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(addStampReceiver,
                addStampFilter);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Uses the same mActivity that registered the receiver in onCreate.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(addStampReceiver);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.function_two, container, false);
        lnLayout = (LinearLayout) v.findViewById(R.id.function_two_layout);
        textView_no = (TextView) v.findViewById(R.id.function_two_no_stamp);
        textView = (TextView) v.findViewById(R.id.function_two_content);
        tvDueDate = (TextView) v.findViewById(R.id.function_two_due_date);
        svFunctionTwo = (ScrollView) v.findViewById(R.id.sv_FunctionTwo);
        gridView = (ScrollableGridView) v.findViewById(R.id.function_two_gridview_stamp);
        gridView.setExpanded(true);
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Opens the stamp dialog for a tap on any cell after the collected ones except the
                // last cell; with stamp_num 10 the grid has 11 cells and index 10 is the last.
                if ((gridView.getAdapter().getCount() - 1 != position)
                        && position >= stamp_colected)
                {// stamp
                    
                    synchronized (attachingActivityLock)
                    {
                        while (!syncVariable)
                        {
                            try
                            {
                                attachingActivityLock.wait();
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    final StampDialog dialog = new StampDialog(mActivity);
                    dialog.setTitle(getString(R.string.stamp_dialog_title));
                    // Only without a limit does the tapped cell decide how many stamps are added.
                    switch (stampLimit)
                    {
                        case 1:
                            stampAmount = 1;
                            dialog.setContent(getString(R.string.stamp_dialog_content));
                            break;
                        case 0:
                            // Counts cells from the first empty one through the tapped one: with 3
                            // collected and cell 5 tapped, 5 - 3 + 1 = 3 stamps.
                            stampAmount = position - stamp_colected + 1;
                            String content = String.format(
                                    getString(R.string.stamp_dialog_content_stamp_no_limit),
                                    stampAmount);
                            dialog.setContent(content);
                            break;
                        default:
                            break;
                    }
                    
                    dialog.setBtnLeftClickListener(new StampDialog.BtnClickListener()
                    {
                        @Override
                        public void performClick()
                        {
                            // The typed code goes into the field because callBack.doWork reads it
                            // later; this button leaves the dialog open.
                            coupon_code = dialog.getEditText();
                            synchronized (attachingActivityLock)
                            {
                                while (!syncVariable)
                                {
                                    try
                                    {
                                        attachingActivityLock.wait();
                                    } catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // callBack passes coupon_code and stampAmount on to addStamp.
                            DataHelper dataHelper = new DataHelper(mActivity, callBack);
                            dataHelper.execute();
                        }
                    });
                    dialog.setBtnRightClickListener(new StampDialog.BtnClickListener()
                    {
                        @Override
                        public void performClick()
                        {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (stamp_colected == stamp_num
                        && (gridView.getAdapter().getCount() - 1 == position))
                {// click on the last cell
                    // Reached only for the last cell while every stamp is collected; a tap on the
                    // last cell of a card that is not full does nothing.
                    synchronized (attachingActivityLock)
                    {
                        while (!syncVariable)
                        {
                            try
                            {
                                attachingActivityLock.wait();
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    DataHelper dataHelper = new DataHelper(mActivity, calBack_getCoupon);
                    dataHelper.execute();
                }
            }
        });
        
        // back to previous activity
        ImageView btn_back = (ImageView) v.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                synchronized (attachingActivityLock)
                {
                    while (!syncVariable)
                    {
                        try
                        {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                mActivity.onBackPressed();
            }
        });
        // Each new view fetches the card, so coming back to this fragment refreshes it.
        performLoadStamp();
        
        return v;
    }
    
    /**
     * Runs one load cycle with this fragment as CallBack: start shows progress, doWork calls
     * loadStamp and end calls doneLoadStamp.
     */
    private void performLoadStamp()
    {
        synchronized (attachingActivityLock)
        {
            while (!syncVariable)
            {
                try
                {
                    attachingActivityLock.wait();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        DataHelper dataHelper = new DataHelper(mActivity, this);
        dataHelper.execute();
    }
    
    @Override
    public void onClick(View v)
    {
    }
    
    /**
     * Posts the device and app ids to the coupon detail service and stores the card in the fields.
     * A null reply, another code or any exception leaves the fields as they were, so a failed load
     * keeps showing the previous card.
     */
    public void loadStamp()
    {
        
        synchronized (attachingActivityLock)
        {
            while (!syncVariable)
            {
                try
                {
                    attachingActivityLock.wait();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        // The device is identified by its Android ID in every request in this class.
        String androidId = Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
        nameValuePairs.add(new BasicNameValuePair("app_id", mActivity.getResources().getString(
                R.string.app_id)
                + ""));
        String urlServices = "https://api.example/index.php/services/coupon/getDetailCouponStamp";
        String data = HttpHelper.getData(urlServices, nameValuePairs);
        try
        {
            if (data != null)
            {
                Log.e("load stamp", data);
                JSONObject jsonObject = new JSONObject(data);
                String error_code = jsonObject.getString("error_code");
                if (error_code != null && error_code.equals("200"))
                { // success
                    JSONObject obj = jsonObject.getJSONObject("data");
                    coupon_stamp_id = obj.getInt("id");
                    name = obj.getString("name");
                    status = obj.getString("status");
                    is_due_date = obj.getInt("is_due_date");
                    due_date = obj.getString("due_date");
                    due_date_format = obj.getString("due_date_format");
                    stamp_condition = obj.getString("stamp_condition");
                    stamp_num = obj.getInt("stamp_num");
                    condition = obj.getString("condition");
                    // stampLimit = 1: only one stamp per request
                    stampLimit = obj.getInt("is_limit_stamp");
                    
                    // Cleared before refilling so the list never keeps dates from an older load.
                    listDate.clear();
                    JSONArray array = obj.getJSONArray("stamp_date_set");
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject jsonObject2 = array.getJSONObject(i);
                        String date_set = jsonObject2.getString("date_set");
                        listDate.add(date_set);
                    }
                    // The collected count is the number of dates, not a separate field in the
                    // reply.
                    stamp_colected = array.length();
                } else if (error_code.equals("203"))
                {
                    appIsDisable = true;
                }
            }
        } catch (Exception e)
        {
        }
    }
    
    /**
     * Registers the current coupon with coupon_stamp_id, which is 0 until a detail load succeeds.
     * Only a 203 reply changes any state; success and other codes leave the fields untouched.
     */
    public void getCoupon()
    {
        synchronized (attachingActivityLock)
        {
            while (!syncVariable)
            {
                try
                {
                    attachingActivityLock.wait();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        String androidId = Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
        nameValuePairs.add(new BasicNameValuePair("app_id", mActivity.getResources().getString(
                R.string.app_id)
                + ""));
        nameValuePairs.add(new BasicNameValuePair("coupon_id", "" + coupon_stamp_id));
        nameValuePairs.add(new BasicNameValuePair("coupon_type", "1"));
        String urlServices = "https://api.example/index.php/services/coupon/setRegistCoupon";
        String data = HttpHelper.getData(urlServices, nameValuePairs);
        try
        {
            if (data != null)
            {
                JSONObject jsonObject = new JSONObject(data);
                String error_code = jsonObject.getString("error_code");
                if (error_code != null && error_code.equals("200"))
                {
                    // nothing to do on success
                } else if (error_code.equals("203"))
                {
                    appIsDisable = true;
                }
            }
        } catch (Exception e)
        {
        }
    }
    
    /**
     * Posts the stamp request and turns the reply code into state for callBack.end: 200 starts a
     * reload, 201 and 202 set errorCode_202, 205 sets errorCode_205, 203 sets appIsDisable, and a
     * null reply or exception sets nothing, so end reloads.
     */
    public void addStamp(String coupon_code, int stampAmount)
    {
        Log.e(TAG, "stampAmount = " + stampAmount);
        synchronized (attachingActivityLock)
        {
            while (!syncVariable)
            {
                try
                {
                    attachingActivityLock.wait();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
        String androidId = Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
        nameValuePairs.add(new BasicNameValuePair("app_id", mActivity.getResources().getString(
                R.string.app_id)
                + ""));
        nameValuePairs.add(new BasicNameValuePair("coupon_id", "" + coupon_stamp_id));
        // The amount is sent as text, for example "3" for three stamps.
        nameValuePairs.add(new BasicNameValuePair("amount", String.valueOf(stampAmount)));
        nameValuePairs.add(new BasicNameValuePair("coupon_code", coupon_code));
        String urlServices = "https://api.example/index.php/services/coupon/setStamp";
        String data = HttpHelper.getData(urlServices, nameValuePairs);
        try
        {
            if (data != null)
            {
                JSONObject jsonObject = new JSONObject(data);
                String error_code = jsonObject.getString("error_code");
                if (error_code != null && error_code.equals("200"))
                {
                    performLoadStamp();
                    
                    // success
                } else if (error_code.equals("202"))
                {
                    errorCode_202 = true;
                    // input wrong coupon_code
                }
                else if (error_code.equals("201"))
                {
                    // 201 shares the wrong-code message with 202.
                    errorCode_202 = true;
                } else if (error_code.equals("205"))
                {
                    errorCode_205 = true;
                }
            }
        } catch (Exception e)
        {
        }
    }
    
    /**
     * Renders the fields from the last successful load into the views, or the no-coupon message
     * when none has succeeded.
     */
    public void doneLoadStamp()
    {
        if (status != null)
        {
            textView.setText(stamp_condition.trim());
            
            switch (is_due_date)
            {
                case 0:
                    tvDueDate.setVisibility(View.GONE);
                    break;
                case 1:
                    // The literal text "null" counts as no date, just like an empty string.
                    if (!TextUtils.isEmpty(due_date_format)
                            && !due_date_format.equals("null"))
                    {
                        tvDueDate.setVisibility(View.VISIBLE);
                        String str_due_date = String.format(
                                getString(R.string.stamp_due_date), due_date_format);
                        tvDueDate.setText(str_due_date);
                    } else
                    {
                        tvDueDate.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            
            Log.e(TAG, "stamp_colected = " + stamp_colected);
            
            textView_no.setVisibility(View.GONE);
            lnLayout.setVisibility(View.VISIBLE);
            // The last adapter argument tells it whether the card is full; either way the grid
            // gets stamp_num + 1 cells, the extra one being the cell that onItemClick uses for
            // registering.
            if (stamp_colected == stamp_num)
            {
                synchronized (attachingActivityLock)
                {
                    while (!syncVariable)
                    {
                        try
                        {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                // For example, stamp_num 10 with 10 collected gives 11 cells with the full flag
                // set.
                StampAdapter adapter = new StampAdapter(mActivity, stamp_num + 1,
                        stamp_colected, listDate, true);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            } else
            {
                synchronized (attachingActivityLock)
                {
                    while (!syncVariable)
                    {
                        try
                        {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                StampAdapter adapter = new StampAdapter(mActivity, stamp_num + 1,
                        stamp_colected, listDate, false);
                adapter.notifyDataSetChanged();
                gridView.setAdapter(adapter);
            }
            // Scrolls back to the top after the grid is rebuilt.
            svFunctionTwo.smoothScrollTo(0, 0);
        } else
        {
            textView_no.setText(getString(R.string.no_coupon));
            textView_no.setVisibility(View.VISIBLE);
            lnLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void start()
    {
        // The progress dialog shown here is dismissed in end.
        showProgressDialog(getString(R.string.loading));
    }
    
    @Override
    public void doWork()
    {
        loadStamp();
    }
    
    /**
     * Shows the disable dialog first, then renders whatever the fields hold, so the no-coupon view
     * appears if no load has ever succeeded.
     */
    @Override
    public void end()
    {
        dismissProgressDialog();
        if (appIsDisable)
        {
            synchronized (attachingActivityLock)
            {
                while (!syncVariable)
                {
                    try
                    {
                        attachingActivityLock.wait();
                    } catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            Utils.showDisableDialog(mActivity);
        }
        doneLoadStamp();
    }
}
