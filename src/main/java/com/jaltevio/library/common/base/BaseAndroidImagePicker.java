/*
 * Launches the camera or an image-picking app from the subclass's root activity and, once the
 * activity result is handed in, processes the chosen image on a worker thread. The worker passes
 * the image through BitmapUtils decode, scale and orientation steps bounded by maxOutputWidth and
 * maxOutputHeight, then saves it to the given file. Every outcome travels as an ErrorType through
 * the handler: NONE and CANCEL become CallBack calls, the rest become toasts. The same instance
 * must make the take call and receive the result, because filePath carries the image path between
 * them and on to the callback.
 */
package com.jaltevio.library.common.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;

import com.jaltevio.library.common.BitmapUtils;
import com.jaltevio.library.common.PhoneUtils;
import com.jaltevio.library.common.R;
import com.jaltevio.library.common.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 实现图片选择，并且能够对图片进行压缩的基类，不依赖于具体的界面框架,其中回调函数是在主线程中执行的
 *
 */
public abstract class BaseAndroidImagePicker {

    public static final int DEFAULT_MAX_OUTPUT_WIDTH = 800;
    public static final int DEFAULT_MAX_OUTPUT_HEIGHT = 800;
    /**
     * handleRootActivityResultIntent processes only these two codes. Other codes are ignored,
     * whatever their result, and no callback fires.
     */
    public static final int REQUEST_TAKE_FROM_CAMERA = 10086;
    public static final int REQUEST_TAKE_FROM_ALBUM = 10087;

    /**
     * Shared by the calling thread and the worker; each send obtains a fresh Message into it.
     */
    protected Message message;

    /**
     * Both start at 0 unless a setter or a subclass assigns them.
     */
    protected int maxOutputWidth;
    protected int maxOutputHeight;

    protected CallBack callback;

    /**
     * The format used when saving; the quality passed with it is always 100.
     */
    protected Bitmap.CompressFormat compressFormat = CompressFormat.JPEG;


    /**
     * For the camera, the output path set before launch. For the album, first the picked image's
     * source path, then the output file; on success it is the path pictureTaken receives.
     */
    private String filePath = "";

    /**
     * 需要和根activity绑定
     */
    public void takePictureFromCamera(File file) {
        filePath = file.getAbsolutePath();

        if (PhoneUtils.hasSystemFeature(getRootActivity(), PackageManager.FEATURE_CAMERA)) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (PhoneUtils.resolveActivity(getRootActivity(), cameraIntent)) {
                // The camera app writes the photo to this file URI instead of returning it in the
                // result intent.
                cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // Wrapped in a chooser so the user picks the app; the request code is what lets
                // handleRootActivityResultIntent recognise the result.
                cameraIntent = Intent.createChooser(cameraIntent, getRootActivity().getString(R.string.str_complete_action_using));
                getRootActivity().startActivityForResult(cameraIntent, REQUEST_TAKE_FROM_CAMERA);

            } else {
                // Reported through the handler like the asynchronous outcomes, so the toast shows
                // after this call returns.
                message = handler.obtainMessage();
                message.obj = ErrorType.NO_CAMERA_APP_FOUND;
                handler.sendMessage(message);
            }
        } else {
            message = handler.obtainMessage();
            message.obj = ErrorType.NO_CAMERA_DEVICE;
            handler.sendMessage(message);
        }
    }

    /**
     * 需要和根activity绑定
     */
    public void takePictureFromAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        if (PhoneUtils.resolveActivity(getRootActivity(), albumIntent)) {
            albumIntent = Intent.createChooser(albumIntent, getRootActivity().getString(R.string.str_complete_action_using));
            getRootActivity().startActivityForResult(albumIntent, REQUEST_TAKE_FROM_ALBUM);
        } else {
            message = handler.obtainMessage();
            message.obj = ErrorType.NO_ALBUM_APP_FOUND;
            handler.sendMessage(message);
        }
    }

    /**
     * 在onActivityResult方法中调用
     */
    public void handleRootActivityResultIntent(final int requestCode, int resultCode, final Intent resultIntent, final File file) {
        // Only RESULT_OK starts the worker; any other result for the two known request codes is
        // reported as CANCEL.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_FROM_ALBUM || requestCode == REQUEST_TAKE_FROM_CAMERA) {
                try {
                    // A failing dialog is printed and ignored, so the image is still processed.
                    showProressDialog();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Decoding and saving run off the calling thread, and every outcome comes back
                // through the handler.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            //创建统一风格的Bitmap文件
                            int orientation = 0;
                            Bitmap bitmap;
                            if (requestCode == REQUEST_TAKE_FROM_ALBUM) {
                                Uri uri = resultIntent.getData();
                                if (uri == null) {
                                    message = handler.obtainMessage();
                                    message.obj = ErrorType.CANCEL;
                                    handler.sendMessage(message);
                                    return;
                                } else {
                                    //修改filePath
                                    filePath = BitmapUtils.getImgPahtFromUri(getRootActivity(), uri);
                                    orientation = BitmapUtils.getBitmapOrientation(getRootActivity(), uri);
                                }
                            }

                            if (requestCode == REQUEST_TAKE_FROM_CAMERA) {
                                // For the camera, filePath still holds the path set by
                                // takePictureFromCamera, where the camera app wrote the photo.
                                orientation = BitmapUtils.getBitmapOrientation(filePath);
                            }
                            try {
                                // Any exception while decoding, scaling or rotating is reported as
                                // FORMAT_NOT_SUPPORT, and nothing is written.
                                bitmap = BitmapUtils.decodeBitmapFromFile(filePath, maxOutputWidth, maxOutputHeight);
                                bitmap = BitmapUtils.adjustBitmapOrientation(BitmapUtils.scale(bitmap, maxOutputWidth, maxOutputHeight), orientation);
                                // From here filePath names the output file, both for the save and
                                // for the success callback.
                                filePath = file.getAbsolutePath();

                            } catch (Exception e) {//格式错误
                                message = handler.obtainMessage();
                                message.obj = ErrorType.FORMAT_NOT_SUPPORT;
                                handler.sendMessage(message);
                                return;
                            }
                            try {
                                // An IOException while writing gives SAVE_IMAGE_FAILED; other
                                // exceptions reach the outer catch and are reported as CANCEL.
                                BitmapUtils.saveBitmapToFile(bitmap, filePath, compressFormat, 100);
                                message = handler.obtainMessage();
                                message.obj = ErrorType.NONE;
                                handler.sendMessage(message);

                            } catch (IOException e) {
                                message = handler.obtainMessage();
                                message.obj = ErrorType.SAVE_IMAGE_FAILED;
                                handler.sendMessage(message);
                            } finally {
                                // Recycled on success and on failure alike, once the save is done
                                // with it.
                                BitmapUtils.recycleBitmap(bitmap);
                            }
                        } catch (Exception e1) {
                            // A missing result intent or a failed path lookup gives no image: a cancel.
                            message = handler.obtainMessage();
                            message.obj = ErrorType.CANCEL;
                            handler.sendMessage(message);
                        } finally {
                            // Posted to the main thread, after the dialog's show, so a fast
                            // worker can't dismiss the dialog before it has been added.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgressDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        } else if (requestCode == REQUEST_TAKE_FROM_ALBUM || requestCode == REQUEST_TAKE_FROM_CAMERA) {
            message = handler.obtainMessage();
            message.obj = ErrorType.CANCEL;
            handler.sendMessage(message);
        }
    }

    /**
     * Created together with the picker, so it binds to that thread's looper; build the picker on
     * the main thread for callbacks and toasts to run there.
     */
    private Handler handler = new Handler(new Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every send in this class sets an ErrorType here, so the cast and switch see no other
            // type.
            ErrorType error = (ErrorType) msg.obj;
            switch (error) {
                case NONE:
                    // callback must be set before a result arrives; only NONE and CANCEL call it.
                    callback.pictureTaken(filePath);
                    break;
                case NO_CAMERA_DEVICE:
                    ToastUtils.showToast(getRootActivity(), R.string.msg_no_camera);
                    break;
                case SAVE_IMAGE_FAILED:
                    ToastUtils.showToast(getRootActivity(), R.string.msg_save_image_error);
                    break;
                case NO_CAMERA_APP_FOUND:
                    ToastUtils.showToast(getRootActivity(), R.string.msg_no_camera_app);
                    break;
                case NO_ALBUM_APP_FOUND:
                    ToastUtils.showToast(getRootActivity(), R.string.msg_no_album_app);
                    break;
                case CANCEL:
                    callback.cancelTakePictrue();
                    break;
                case FORMAT_NOT_SUPPORT:
                    ToastUtils.showToast(getRootActivity(), R.string.msg_format_not_support);
                    break;
            }
            return true;
        }
    });

    public int getMaxOutputWidth() {
        return maxOutputWidth;
    }

    public void setMaxOutputWidth(int maxOutputWidth) {
        this.maxOutputWidth = maxOutputWidth;
    }

    public int getMaxOutputHeight() {
        return maxOutputHeight;
    }

    public void setMaxOutputHeight(int maxOutputHeight) {
        this.maxOutputHeight = maxOutputHeight;
    }

    public CallBack getCallback() {
        return callback;
    }

    public void setCallback(CallBack callback) {
        this.callback = callback;
    }

    public CompressFormat getCompressFormat() {
        return compressFormat;
    }

    public void setCompressFormat(CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    protected abstract void showProressDialog();

    /**
     * Called on the main thread once the worker has finished.
     */
    protected abstract void dismissProgressDialog();

    /**
     * Starts the chooser and receives the result, and supplies the strings, toasts and context for
     * the path and orientation lookups.
     */
    protected abstract Activity getRootActivity();

    public enum ErrorType {
        NONE, NO_CAMERA_DEVICE, NO_CAMERA_APP_FOUND, NO_ALBUM_APP_FOUND,
        SAVE_IMAGE_FAILED, CANCEL, FORMAT_NOT_SUPPORT;
    }

    /**
     * Both methods are called from the handler, not from the worker thread.
     */
    public interface CallBack {
        public void pictureTaken(String filePath);

        public void cancelTakePictrue();

    }
}
