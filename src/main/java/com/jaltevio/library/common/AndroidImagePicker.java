/*
 * Activity-backed picker that gives BaseAndroidImagePicker its host activity and a progress dialog
 * shown through that activity's fragment manager. The constructor sets the callback and takes the
 * output size limits from the base class defaults. The dialog field is cleared on dismiss, so a
 * dismiss with no dialog showing does nothing.
 */
package com.jaltevio.library.common;

import android.app.Activity;

import com.jaltevio.library.common.base.BaseAndroidImagePicker;
import com.jaltevio.library.common.widget.SimpleProgressDialog;

/**
 * 图片Picker。
 *
 */
public class AndroidImagePicker extends BaseAndroidImagePicker {

    SimpleProgressDialog progressDialog = null;
    private Activity rootActivity;

    public AndroidImagePicker(Activity context, CallBack callback) {
        this.rootActivity = context;
        this.callback = callback;
        maxOutputWidth = DEFAULT_MAX_OUTPUT_WIDTH;
        maxOutputHeight = DEFAULT_MAX_OUTPUT_HEIGHT;
    }

    @Override
    protected void showProressDialog() {
        progressDialog = new SimpleProgressDialog();
        progressDialog.show(rootActivity.getFragmentManager(), null);
    }

    @Override
    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            // dismissAllowingStateLoss still dismisses after the activity has saved its state.
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }

    @Override
    protected Activity getRootActivity() {
        return rootActivity;
    }
}
