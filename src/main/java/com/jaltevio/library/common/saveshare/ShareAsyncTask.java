/*
 * Renders a bitmap from a ShareBitmap off the main thread and writes it to the file and format
 * that the ShareBitmap names. doInBackground keeps the file in shareFile so that onPostExecute,
 * back on the main thread, can hand it to the optional listener on success. On failure,
 * onPostExecute shows a toast instead. The listener is only called if it was set before the task
 * finishes.
 */
package com.jaltevio.library.common.saveshare;

import android.app.Activity;
import android.graphics.Bitmap;

import com.jaltevio.library.common.BitmapUtils;
import com.jaltevio.library.common.R;
import com.jaltevio.library.common.ToastUtils;

import java.io.File;

public class ShareAsyncTask extends BaseAsyncTask {

    private File shareFile;
    private ShareAsyncTaskListener listener;

    public ShareAsyncTask(Activity rootActivity) {
        super(rootActivity);
    }

    @Override
    protected Boolean doInBackground(BaseBitmapRestore... params) {

        try {
            // Any exception raised here returns false: one from generating the bitmap, from the
            // ShareBitmap cast or from the write.
            BaseBitmapRestore shareBitmap = params[0];
            Bitmap bitmap = shareBitmap.generateBitmap();
            shareFile = ((ShareBitmap)shareBitmap).getShareFile();
            if (shareBitmap instanceof ShareBitmap) {
                // Quality 100 is the highest setting; lossless formats such as PNG ignore it.
                BitmapUtils.saveBitmapToFile(bitmap, shareFile, ((ShareBitmap) shareBitmap).getCompressFormat(), 100);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            if (listener != null) {
                listener.onShareSuccess(shareFile);
            }
        } else {
            ToastUtils.showToast(rootActivity, R.string.msg_share_unsuccessfully);
        }
        if (progerssDialog != null) {
            progerssDialog.dismissAllowingStateLoss();
            progerssDialog = null;
        }
    }

    public void setListener(ShareAsyncTaskListener listener) {
        this.listener = listener;
    }

    public interface ShareAsyncTaskListener {
        public void onShareSuccess(File shareFile);
    }
}
