/*
 * Hands text to other apps through the system share sheet.
 */
package com.jaltevio.library.common.saveshare;

import android.app.Activity;
import android.content.Intent;

import com.jaltevio.library.common.R;

public class ShareActivityUtils {

    /**
     * Opens the system share chooser with this text.
     */
    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lists apps that accept ACTION_SEND with text/plain. It is shown even when
        // one app could handle the text alone.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.str_complete_action_using)));
    }
}
