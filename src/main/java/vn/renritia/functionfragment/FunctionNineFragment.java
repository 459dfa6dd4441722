/*
 * Loads school entries grouped by category from a web service and shows them in a ListView through
 * SchoolAdapter. onCreate starts a DataHelper with this fragment as its CallBack. Its doWork runs
 * loadSchool, which turns each "cat" element into a Menus holding its Menu items. Its end shows
 * the disable dialog on code "203" and calls doneLoadData to bind the list or show the empty
 * label. Because loading begins in onCreate, data may already be there when onCreateView runs,
 * which then binds it at once. Each path that uses mActivity first waits on attachingActivityLock
 * until onAttach has set syncVariable.
 */
package vn.renritia.functionfragment;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.renritia.A1500093.R;
import vn.renritia.adapter.SchoolAdapter;
import vn.renritia.common.CallBack;
import vn.renritia.common.DataHelper;
import vn.renritia.common.HttpHelper;
import vn.renritia.common.Utils;
import vn.renritia.fragment.MFragment;
import vn.renritia.model.Menu;
import vn.renritia.model.Menus;

public class FunctionNineFragment extends MFragment implements CallBack {

    private Activity mActivity;
    /**
     * Holds one Menus per category of the reply, in reply order; filled by loadSchool and read by
     * doneLoadData.
     */
    private List<Menus> meList = new ArrayList<Menus>();
    /**
     * Count of categories in the last reply that had code "200".
     */
    private int number_category;
    private ListView listView;
    private TextView no_school;
    /**
     * Set on error code "203"; end then shows the disable dialog before binding.
     */
    private boolean appIsDisale = false;
    private final Object attachingActivityLock = new Object();
    /**
     * Becomes true in onAttach and is never cleared, so every later wait loop exits at once.
     */
    private boolean syncVariable = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        synchronized (attachingActivityLock) {
            syncVariable = true;
            // Notify implementation that onAttach was called.
            attachingActivityLock.notifyAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here, before any view exists, which is why onCreateView checks meList
        // itself.
        this.performLoadSchool();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.function_nine, container, false);
        listView = (ListView) view.findViewById(R.id.linear_layout);

        // If loading already finished, binds now. With a non-empty list doneLoadData only takes
        // its binding branch, which needs listView but not no_school, still unset at this point.
        if (meList.size() > 0 && meList != null) {
            doneLoadData();
        }

        ImageView btn_back = (ImageView) view.findViewById(R.id.btn_back);
        no_school = (TextView) view
                .findViewById(R.id.function_nine_no_school);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks until onAttach has stored mActivity; after attachment the loop does not
                // wait.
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
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Waits for attachment because DataHelper is built with mActivity.
     */
    private void performLoadSchool() {
        synchronized (attachingActivityLock) {
            while (!syncVariable) {
                try {
                    attachingActivityLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        DataHelper data = new DataHelper(mActivity, this);
        data.execute();
    }

    /**
     * Posts the same method, format, app_id and device_id pairs and parses data.cat[], where each
     * category has category, order_by and a school array. A JSONException stops parsing but keeps
     * the categories already added.
     */
    private void loadSchool() {
        synchronized (attachingActivityLock) {
            while (!syncVariable) {
                try {
                    attachingActivityLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        String android_id = Settings.Secure.getString(
                mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("method", "post"));
        parameters.add(new BasicNameValuePair("format", "json"));
        parameters
                .add(new BasicNameValuePair("app_id", "" + mActivity.getResources().getString(R.string.app_id)));
        parameters.add(new BasicNameValuePair("device_id", android_id));
        String json = HttpHelper.getData("http://shop-service.example/index.php/services/school/getListSchool", parameters);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String message_code = jsonObject.getString("error_code");
                if (message_code != null) {
                    if (message_code.equals("200")) {
                        // Expected shape:
                        // {"error_code":"200","data":{"cat":[{"category":...,"order_by":...,"school":[...]}]}}.
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray cat_list = data.getJSONArray("cat");
                        number_category = cat_list.length();
                        for (int i = 0; i < cat_list.length(); i++) {
                            JSONObject jsonObjectCat = cat_list
                                    .getJSONObject(i);
                            String category = jsonObjectCat
                                    .getString("category");
                            // Required field; the value itself is not used.
                            jsonObjectCat.getString("order_by");
                            JSONArray list_school = jsonObjectCat
                                    .getJSONArray("school");

                            Menus menus = new Menus();
                            menus.setCategory(category);
                            List<Menu> listMenus = new ArrayList<Menu>();
                            for (int j = 0; j < list_school.length(); j++) {
                                JSONObject jsonObjectSchool = list_school
                                        .getJSONObject(j);
                                int id = jsonObjectSchool.getInt("id");
                                String title = jsonObjectSchool
                                        .getString("title");
                                String content = jsonObjectSchool
                                        .getString("content");
                                String image = jsonObjectSchool
                                        .getString("image");
                                // As with the category's order_by, the value is read only so that
                                // a school without it raises JSONException.
                                jsonObjectSchool.getString("order_by");
                                Menu menu = new Menu();
                                menu.setId(id);
                                menu.setTitle(title);
                                // The literal text "null" counts as missing: {"content":"null"}
                                // gives an empty content.
                                if (content == null || content.equals("null")) {
                                    menu.setContent("");
                                } else {
                                    menu.setContent(content);
                                }
                                // The image path is appended to the service host, so "a.png"
                                // becomes the host followed by "a.png".
                                menu.setImage("http://shop-service.example/" + image);
                                listMenus.add(menu);
                            }
                            menus.setMenu(listMenus);
                            // A category is added only after all its schools parse, so a failure
                            // inside one leaves that category out.
                            meList.add(menus);
                        }
                    } else if (message_code.equals("203")) {
                        appIsDisale = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        showProgressDialog(getString(R.string.loading));
    }

    @Override
    public void doWork() {
        loadSchool();
    }

    @Override
    public void end() {
        dismissProgressDialog();
        // Waits for attachment before the dialog, which needs mActivity.
        if (appIsDisale == true) {
            synchronized (attachingActivityLock) {
                while (!syncVariable) {
                    try {
                        attachingActivityLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Utils.showDisableDialog(mActivity);
        }
        // Runs even when appIsDisale is set, so the list or the empty label is still updated.
        doneLoadData();
    }

    public void doneLoadData() {
        // An empty list shows no_school; nothing in this code hides it again once shown.
        if (meList.size() > 0 && meList != null) {
            synchronized (attachingActivityLock) {
                while (!syncVariable) {
                    try {
                        attachingActivityLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The fragment itself is handed to SchoolAdapter together with the activity and the
            // category list.
            SchoolAdapter schoolAdapter = new SchoolAdapter(mActivity, meList, FunctionNineFragment.this);
            listView.setAdapter(schoolAdapter);
        } else {
            no_school.setVisibility(View.VISIBLE);
        }
    }
}
