package com.jaltevio.library.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * The image's file path: the path of a file Uri, or the DATA column of a content Uri. Null when
     * the content Uri has no such row.
     */
    public static String getImgPahtFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            CloseUtils.close(cursor);
        }
    }

    /**
     * Rotation in degrees stored with the image in MediaStore; 0 when there is none, as for a file
     * Uri.
     */
    public static int getBitmapOrientation(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            CloseUtils.close(cursor);
        }
    }

    /**
     * Rotation in degrees from the file's EXIF orientation; 0 when it has none or can't be read.
     */
    public static int getBitmapOrientation(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Decodes at the smallest power-of-two sample size whose result fits within the bounds.
     *
     * @throws IllegalArgumentException when the file is not a decodable image
     */
    public static Bitmap decodeBitmapFromFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Not a decodable image: " + path);
        }
        return bitmap;
    }

    /**
     * Scales down to fit within the bounds, keeping the aspect ratio; a bitmap that fits is
     * returned as it is.
     */
    public static Bitmap scale(Bitmap bitmap, int maxWidth, int maxHeight) {
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Rotates clockwise by these degrees; 0 returns the bitmap as it is.
     */
    public static Bitmap adjustBitmapOrientation(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) throws IOException {
        saveBitmapToFile(bitmap, new File(path), format, quality);
    }

    public static void saveBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Could not write " + file);
            }
        } finally {
            CloseUtils.close(out);
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Saves a JPEG into the camera folder (DCIM/Camera) and tells the media scanner.
     *
     * @param fileName the file's name; empty for one made from the current time
     */
    public static void saveToCameraAndNotify(Context context, Bitmap bitmap, String fileName) throws IOException {
        if (TextUtils.isEmpty(fileName)) {
            fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        File file = FileUtils.getExtStorageDCIMFile("Camera", fileName);
        saveBitmapToFile(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
