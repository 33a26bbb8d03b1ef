/*
 * Support-library variant of the image picker. It gives the base class a FragmentActivity host and
 * shows and hides a SimpleProgressDialogV4 through the support fragment manager.
 */
package com.jaltevio.library.common.v4;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.jaltevio.library.common.base.BaseAndroidImagePicker;

public class AndroidImagePickerV4 extends BaseAndroidImagePicker {

    private FragmentActivity rootActivity;
    SimpleProgressDialogV4 progressDialogV4 = null;

    public AndroidImagePickerV4(FragmentActivity rootActivity, CallBack callBack) {
        this.rootActivity = rootActivity;
        // callback and the maximum output sizes are inherited fields; the sizes start at the base
        // class defaults.
        this.callback = callBack;
        this.maxOutputWidth = DEFAULT_MAX_OUTPUT_WIDTH;
        this.maxOutputHeight = DEFAULT_MAX_OUTPUT_HEIGHT;
    }

    @Override
    protected void showProressDialog() {
        progressDialogV4 = new SimpleProgressDialogV4();
        progressDialogV4.show(rootActivity.getSupportFragmentManager(), null);
    }

    @Override
    protected void dismissProgressDialog() {
        if (progressDialogV4 != null) {
            progressDialogV4.dismissAllowingStateLoss();
            // Nulling makes a repeated dismiss do nothing, and showProressDialog always creates a
            // fresh dialog.
            progressDialogV4 = null;
        }
    }

    @Override
    protected Activity getRootActivity() {
        return rootActivity;
    }
}
