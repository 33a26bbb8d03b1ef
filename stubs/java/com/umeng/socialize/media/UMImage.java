/* Stand-in for the Umeng social share SDK (sign-in and sharing service, not rebuilt here):
 * an image to share, kept as the file or bitmap it was made from. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    private final File file;
    private final Bitmap bitmap;

    public UMImage(Context context, File file) {
        this.file = file;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.file = null;
        this.bitmap = bitmap;
    }
}
