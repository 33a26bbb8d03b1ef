/*
 * Supplies the bitmap that a save or share task renders on its background thread.
 */
package com.jaltevio.library.common.saveshare;

import android.graphics.Bitmap;

public interface BaseBitmapRestore {

    public Bitmap generateBitmap();

}
