/*
 * Shows one recommended product fetched from a web service and lets the user mark or unmark it as
 * a favorite. onAttach stores the activity and sets syncVariable under attachingActivityLock, and
 * every path that needs mActivity first waits on that lock until the flag is set. onCreate hands
 * this fragment to a DataHelper as its CallBack: doWork runs loadRecommendProduct, which fills id,
 * title, content, image, price, format_menu and liked from the JSON reply, and end closes the
 * progress dialog, shows the disable dialog if error code 203 was seen, and updates the views. The
 * favorite button sends liked 1 or 0 on a new thread and then swaps the button image through
 * handler.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.common.CallBack;
import vn.renritia.common.Common;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;

public class FunctionOneFragment extends MFragment implements CallBack {

    private ImageView btn_favorite, img_product;
    private TextView tv_title, tv_content, tv_price, function_1_free_style, no_product;
    private Activity mActivity;
    private String text = "";
    /**
     * Product id, sent as menu_id in the favorite requests; set to -1 when parsing the reply
     * fails, and only a value above 0 makes doneLoadRecommendProduct show the product.
     */
    private int id;
    /**
     * format_menu stays null until a 200 reply is parsed; it is later read with Integer.parseInt,
     * and 3 selects the free-style text layout.
     */
    private String title, content, image, price, format_menu;
    /**
     * Current favorite state: set by the load reply and flipped by the add and remove methods only
     * on error code 200; it picks which request the button sends and which image it shows.
     */
    private boolean liked;
    /**
     * image_top is shown for an empty URI or a failed load, and loaded images are cached in memory
     * and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.image_top)
            .showImageOnFail(R.drawable.image_top).cacheInMemory().cacheOnDisc().build();
    private ImageLoader imageLoader;
    private Handler handler;
    private ScrollView scrollview;
    /**
     * Set when a reply carries error code 203; end checks it to show the disable dialog.
     */
    private boolean appIsDisale = false;
    // Guards syncVariable, which becomes true once the fragment is attached to its activity.
    private final Object attachingActivityLock = new Object();
    private boolean syncVariable = false;

    public FunctionOneFragment() {
        super();
        imageLoader = ImageLoader.getInstance();
        // The Handler binds to the looper of the thread that constructs the fragment, so runnables
        // posted from the worker thread run there.
        handler = new Handler();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        synchronized (attachingActivityLock) {
            syncVariable = true;
            attachingActivityLock.notifyAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android calls onAttach before onCreate, so the wait inside performLoadProduct finds
        // syncVariable already true.
        performLoadProduct();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.function_one, container, false);
        no_product = (TextView) rootView.findViewById(R.id.no_recommend_product);
        scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);
        function_1_free_style = (TextView) rootView.findViewById(R.id.function_1_free_style);
        btn_favorite = (ImageView) rootView.findViewById(R.id.function_one_btn_favorite);
        // When Common.hasOption710 is false, the button keeps the visibility set in the layout.
        if (Common.hasOption710)
        {
            btn_favorite.setVisibility(View.VISIBLE);
        }
        btn_favorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The favorite request does network I/O, so it runs on its own thread, and only
                // the image change is posted back through handler.
                Thread thread = new Thread() {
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

                        String androidId = Settings.Secure.getString(mActivity
                                .getContentResolver(), Settings.Secure.ANDROID_ID);
                        final boolean success;
                        // When liked is false the product is added with liked 1; when it is true
                        // it is removed with liked 0.
                        if (liked == false) {
                            success = addMenuToFavorite(androidId);
                        } else {
                            success = removeMenuFromFavorite(androidId);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The add and remove methods have already flipped liked on
                                // success. For example, liked false leads to an add that returns
                                // true with liked now true, so the remove image is shown. On
                                // failure the image is left as it was.
                                if (success) {
                                    if (liked == true) {
                                        btn_favorite.setImageResource(R.drawable.btn_remove_favourite_selector);
                                    } else {
                                        btn_favorite.setImageResource(R.drawable.btn_add_favourite_selector);
                                    }
                                }
                            }
                        });
                    }
                };
                thread.start();
            }
        });
        tv_title = (TextView) rootView.findViewById(R.id.function_title);
        tv_content = (TextView) rootView.findViewById(R.id.function_one_content);
        tv_price = (TextView) rootView.findViewById(R.id.function_one_price);
        img_product = (ImageView) rootView.findViewById(R.id.function_one_image);
        ImageView btn_back = (ImageView) rootView.findViewById(R.id.btn_back);
        btn_back.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event on the back button, not only a release, triggers
                // onBackPressed, and returning false leaves the event unconsumed.
                synchronized (attachingActivityLock) {
                    while (!syncVariable) {
                        try {
                            attachingActivityLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mActivity.onBackPressed();
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Blocks until onAttach has run, then starts a DataHelper with the activity and this fragment
     * as the CallBack.
     */
    private void performLoadProduct() {
        synchronized (attachingActivityLock) {
            while (!syncVariable) {
                try {
                    attachingActivityLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        DataHelper dataHelper = new DataHelper(mActivity, this);
        dataHelper.execute();
    }

    /**
     * Posts app_id, device_id and menu_id with liked 1 to setLikedMenu. It returns true only if
     * the reply parses and error_code is 200, which also sets liked to true. A null reply or bad
     * JSON returns false, and a 203 reply sets appIsDisale and returns false.
     */
    public boolean addMenuToFavorite(String androidId) {
        boolean success = false;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("app_id", ""
                + mActivity.getResources().getString(R.string.app_id)));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
        nameValuePairs.add(new BasicNameValuePair("menu_id", id + ""));
        nameValuePairs.add(new BasicNameValuePair("liked", "1"));
        String data = HttpHelper.getData("http://menu-service.example/index.php/services/menu/setLikedMenu",
                nameValuePairs);
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String errorCode = jsonObject.getString("error_code");
                if (errorCode != null && errorCode.equals("200")) {
                    liked = true;
                    success = true;
                }
                else if (errorCode.equals("203"))
                {
                    appIsDisale = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Same request as addMenuToFavorite but with liked 0. A 200 reply sets liked to false and
     * returns true; any other outcome returns false and leaves liked unchanged.
     */
    public boolean removeMenuFromFavorite(String androidId) {
        boolean success = false;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("app_id", ""
                + mActivity.getResources().getString(R.string.app_id)));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidId));
        nameValuePairs.add(new BasicNameValuePair("menu_id", id + ""));
        nameValuePairs.add(new BasicNameValuePair("liked", "0"));
        String data = HttpHelper.getData("http://menu-service.example/index.php/services/menu/setLikedMenu",
                nameValuePairs);
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String errorCode = jsonObject.getString("error_code");
                if (errorCode != null && errorCode.equals("200")) {
                    liked = false;
                    success = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Posts device_id and app_id to getRecommendProduct. On a 200 reply it copies the fields of
     * the data object. A null reply leaves every field unchanged, so format_menu stays null and
     * the empty view is shown.
     */
    private void loadRecommendProduct() {
        String androidID = Settings.Secure.getString(mActivity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("method", "post"));
        nameValuePairs.add(new BasicNameValuePair("format", "json"));
        nameValuePairs.add(new BasicNameValuePair("device_id", androidID));
        nameValuePairs.add(new BasicNameValuePair("app_id", ""
                + mActivity.getResources().getString(R.string.app_id)));
        String data = HttpHelper.getData("http://menu-service.example/index.php/services/menu/getRecommendProduct",
                nameValuePairs);
        if (data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String errorCode = jsonObject.getString("error_code");
                if (errorCode != null && errorCode.equals("200")) {
                    jsonObject = jsonObject.getJSONObject("data");
                    id = jsonObject.getInt("id");
                    title = jsonObject.getString("title");
                    content = jsonObject.getString("content");
                    // The reply holds a path, so the service root is put in front of it to give
                    // the image loader an absolute URL.
                    image = "http://menu-service.example/" + jsonObject.getString("image");
                    price = jsonObject.getString("price");
                    format_menu = jsonObject.getString("format_menu");
                    String liked_str = jsonObject.getString("liked");
                    // Only the exact string 0 means not liked; any other value, such as 1, sets
                    // liked to true.
                    if (liked_str.equals("0")) {
                        liked = false;
                    } else {
                        liked = true;
                    }
                }
                else if(errorCode.equals("203"))
                {
                    appIsDisale = true;
                }
            } catch (Exception e) {
                // Any failure while reading the reply, such as a missing key or an id that is not
                // an int, lands here. id -1 with format_menu -1 is then shown as no product.
                id = -1;
                format_menu = "-1";
            }
        }
    }

    /**
     * Chooses among three layouts. A null format_menu gives the title plus the no-product text.
     * Format 3 shows only the free-style content. Any other format shows the product if id is
     * above 0. For example, after a parse failure, -1 is not 3 and id -1 is not above 0, so
     * no_product is shown.
     */
    public void doneLoadRecommendProduct() {
        if (format_menu != null) {
            if (Integer.parseInt(format_menu) == 3) {
                tv_title.setText(getString(R.string.function_title_1));
                scrollview.setVisibility(View.VISIBLE);
                function_1_free_style.setVisibility(View.VISIBLE);
                function_1_free_style.setText(content);
                tv_content.setVisibility(View.GONE);
                tv_price.setVisibility(View.GONE);
                img_product.setVisibility(View.GONE);
                btn_favorite.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
            } else {
                if (id > 0) {
                    no_product.setVisibility(View.GONE);
                    scrollview.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(image, img_product, options);
                    tv_title.setText(title);
                    // The service can send the literal text null; such values are skipped, so the
                    // view keeps its layout text.
                    if (content != null && !content.trim().equals("null"))
                        tv_content.setText(content);
                    if (price != null && !price.trim().equals("null"))
                        tv_price.setText(price + " " + getString(R.string.yen_japan));
                    if (liked) {
                        btn_favorite.setImageResource(R.drawable.btn_remove_favourite_selector);
                    } else {
                        btn_favorite.setImageResource(R.drawable.btn_add_favourite_selector);
                    }
                } else {
                    no_product.setVisibility(View.VISIBLE);
                    scrollview.setVisibility(View.GONE);
                }
            }
        } else {
            tv_title.setText(getString(R.string.function_title_1));
            no_product.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.GONE);
        }
    }

    @Override
    public void start() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void doWork() {
        // Runs the blocking network load for the DataHelper.
        loadRecommendProduct();
    }

    @Override
    public void end() {
        dismissProgressDialog();
        if(appIsDisale)
        {
            Thread disableDialog = new Thread(new Runnable() {
                @Override
                public void run() {
                    Utils.showDisableDialog(mActivity);
                }
            });
            // runOnUiThread only calls run on the UI thread; the Thread wrapper serves as a
            // Runnable and is never started.
            mActivity.runOnUiThread(disableDialog);
        }
        // This touches the views, so end must come after onCreateView has assigned them.
        doneLoadRecommendProduct();
    }
}
