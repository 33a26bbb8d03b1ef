/*
 * Renders a bitmap from the first parameter off the main thread and saves it through
 * BitmapUtils.saveToCameraAndNotify. It then shows a success or failure toast and closes the
 * inherited progress dialog.
 */
package com.jaltevio.library.common.saveshare;

import android.app.Activity;
import android.graphics.Bitmap;

import com.jaltevio.library.common.BitmapUtils;
import com.jaltevio.library.common.R;
import com.jaltevio.library.common.ToastUtils;

public class SaveAsyncTask extends BaseAsyncTask {

    public SaveAsyncTask(Activity rootActivity) {
        super(rootActivity);
    }

    @Override
    protected Boolean doInBackground(BaseBitmapRestore... params) {
        try {
            // Only the first parameter is used. Executing with no parameters throws here and
            // returns false, as does any failure while generating or saving the bitmap.
            BaseBitmapRestore saveBitmap = params[0];
            Bitmap bitmap = saveBitmap.generateBitmap();
            BitmapUtils.saveToCameraAndNotify(rootActivity, bitmap, "");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            ToastUtils.showToast(rootActivity, R.string.msg_save_successfully);
        } else {
            ToastUtils.showToast(rootActivity, R.string.msg_save_unsuccessfully);
        }
        // The null check together with the nulling keeps the dialog from being dismissed twice.
        if (progerssDialog != null) {
            progerssDialog.dismissAllowingStateLoss();
            progerssDialog = null;
        }
    }
}
