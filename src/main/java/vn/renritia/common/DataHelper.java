/*
 * Runs a CallBack as an AsyncTask: start on the UI thread before the work, doWork on a background
 * thread, then end on the UI thread. If Utils.checkNetwork reports no connection, start is skipped
 * and an error dialog is shown, but doWork and end still run.
 */
package vn.renritia.common;

import android.content.Context;
import android.os.AsyncTask;

import vn.renritia.A1500093.R;
import vn.renritia.view.OkDialog;

/**
 * AsyncTask get data
 * 
 */
public class DataHelper extends AsyncTask<Void, Void, Void> {

    private CallBack mCallBack;

    private Context mContext;

    public DataHelper(Context context, CallBack callBack) {
        mCallBack = callBack;
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Connection is available and call start function
        if (Utils.checkNetwork(mContext)) {
            mCallBack.start();
        } else {
            // Network is not available
            OkDialog dialog = new OkDialog(mContext,
                    mContext.getString(R.string.error_title),
                    mContext.getString(R.string.network_error));
            dialog.show();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Call doWork function
        mCallBack.doWork();
        // The task carries no result, so doWork has to pass any data to end through the CallBack
        // itself.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        // Call end function
        mCallBack.end();
    }

}
