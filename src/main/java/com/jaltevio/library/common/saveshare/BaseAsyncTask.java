/*
 * Base for background bitmap tasks that take BaseBitmapRestore inputs, report a Boolean result and
 * show a progress dialog while they run. The dialog is created in the constructor and shown in
 * onPreExecute. It is dismissed and nulled either on cancel, here, or by subclasses in
 * onPostExecute.
 */
package com.jaltevio.library.common.saveshare;

import android.app.Activity;
import android.os.AsyncTask;

import com.jaltevio.library.common.widget.SimpleProgressDialog;

public abstract class BaseAsyncTask extends AsyncTask<BaseBitmapRestore, Void, Boolean> {

    protected Activity rootActivity;
    protected SimpleProgressDialog progerssDialog = null;

    public BaseAsyncTask(Activity rootActivity) {
        this.rootActivity = rootActivity;
        this.progerssDialog = new SimpleProgressDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Requires rootActivity to still have a usable fragment manager when the task is executed.
        progerssDialog.show(rootActivity.getFragmentManager(), null);
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
        if (progerssDialog != null) {
            // dismissAllowingStateLoss avoids an exception if the activity has already saved its
            // state; nulling the field turns a later dismissal into a no-op.
            progerssDialog.dismissAllowingStateLoss();
            progerssDialog = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progerssDialog != null) {
            progerssDialog.dismissAllowingStateLoss();
            progerssDialog = null;
        }
    }

    @Override
    protected abstract Boolean doInBackground(BaseBitmapRestore... params);

    @Override
    protected abstract void onPostExecute(Boolean result);
}
