/*
 * Bitmap source for sharing that also names the output file and its compression format.
 */
package com.jaltevio.library.common.saveshare;

import android.graphics.Bitmap;

import java.io.File;

public interface ShareBitmap extends BaseBitmapRestore {

    public Bitmap.CompressFormat getCompressFormat();

    public File getShareFile();

}
