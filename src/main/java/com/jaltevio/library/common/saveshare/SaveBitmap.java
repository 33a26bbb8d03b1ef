/*
 * Marker type for bitmaps meant for saving; it adds nothing to BaseBitmapRestore.
 */
package com.jaltevio.library.common.saveshare;

public interface SaveBitmap extends BaseBitmapRestore {

}
