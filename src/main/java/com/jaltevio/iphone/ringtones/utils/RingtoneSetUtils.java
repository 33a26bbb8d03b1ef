/*
 * Copies a bundled audio asset into a folder under the public Alarms directory, registers it in
 * the MediaStore audio table and makes it the system default ringtone, alarm or notification
 * sound. The caller builds an instance with a context, an OperationType and the asset name, then
 * calls setRingtones. setRingtones picks the target by type and returns a localized success or
 * failure message. setRintone chains saveRingtone2Disk, then generateUri (which reuses a row found
 * by queryUri or inserts one), then RingtoneManager. A null or empty result at any step stops the
 * chain and yields the failure text.
 */
package com.jaltevio.iphone.ringtones.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jaltevio.library.common.FileUtils;
import com.obvovan.great.iphoneringtones.R;

import java.io.File;
import java.io.FileOutputStream;

public class RingtoneSetUtils {

    /**
     * Picks both the message set in setRingtones and the RingtoneManager type in setRintone; None
     * matches no case, so setRingtones returns an empty string.
     */
    private OperationType type = OperationType.None;
    /**
     * Name of the file inside the app's assets. It is also the file name on disk, and the part
     * before its first dot becomes the MediaStore title.
     */
    private String ringtoneAssertName = "";
    private Context context;

    public RingtoneSetUtils(Context context, OperationType type, String ringtoneAssertName) {
        this.context = context;
        this.type = type;
        this.ringtoneAssertName = ringtoneAssertName;
    }

    /**
     * An empty asset name fails before any file or database work. The text comes from string
     * resources chosen by type and outcome.
     */
    public String setRingtones() {
        String result = "";
        switch (type) {
            case Ringtone :
                if (TextUtils.isEmpty(ringtoneAssertName)) {
                    result = context.getString(R.string.change_rington_unsuccessfully);
                } else {
                    if (setRintone(true, false, false)) {
                        result = context.getString(R.string.change_rington_successfully);
                    } else {
                        result = context.getString(R.string.change_rington_unsuccessfully);
                    }
                }
                break;
            case Alarm :
                if (TextUtils.isEmpty(ringtoneAssertName)) {
                    result = context.getString(R.string.change_alarm_unsuccessfully);
                } else {
                    if (setRintone(false, true, false)) {
                        result = context.getString(R.string.change_alarm_successfully);
                    } else {
                        result = context.getString(R.string.change_alarm_unsuccessfully);
                    }
                }
                break;
            case Notifacation :
                if (TextUtils.isEmpty(ringtoneAssertName)) {
                    result = context.getString(R.string.change_notification_unsuccessfully);
                } else {
                    if (setRintone( false, false, true)) {
                        result = context.getString(R.string.change_notification_successfully);
                    } else {
                        result = context.getString(R.string.change_notification_unsuccessfully);
                    }
                }
                break;
        }
        return result;
    }

    /**
     * The three flags go only to generateUri; the sound type written to the system comes from the
     * type field. An empty file path or a null Uri returns false before any system setting
     * changes.
     */
    private boolean setRintone(boolean isRingtone, boolean isAlarm, boolean isNotification) {
        String filePath = saveRingtone2Disk(ringtoneAssertName);
        if (TextUtils.isEmpty(filePath)) return false;
        Uri insertUri = generateUri(filePath, ringtoneAssertName, isRingtone, isAlarm, isNotification);
        if (insertUri != null) {
            switch (type) {
                case Ringtone :
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, insertUri);
                    break;
                case Alarm :
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, insertUri);
                    break;
                case Notifacation :
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, insertUri);
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The asset is copied only when the target file is missing; an existing file is reused as it
     * is. A failed copy deletes the file it created, so the next call copies again. Returns null on
     * any failure, otherwise the absolute path.
     */
    protected String saveRingtone2Disk(String ringtoneAssertName) {
        String path = null;
        // The folder is named iPhone6 inside the public Alarms directory, and FileUtils creates it
        // on demand.
        File folder = FileUtils.getExtStorageAlarmsFolder("iPhone6");
        File file = new File(folder, ringtoneAssertName);
        try {
            if (!file.exists()) {
                file.createNewFile();
                // copyFile2OtherFile closes both the asset stream and the output stream itself,
                // whether the copy succeeds or fails.
                boolean flag = FileUtils.copyFile2OtherFile(context.getAssets().open(ringtoneAssertName),
                        new FileOutputStream(file));
                if (!flag) {
                    file.delete();
                    return null;
                }
            }
        } catch (Exception e) {
            file.delete();
            return path;
        }
        path = file.getAbsolutePath();
        return path;
    }

    /**
     * 将资源插入到手机数据库
     *
     * @param path 资源路径
     */
    private Uri generateUri(String path, String filename, boolean isRingtone, boolean isAlarm, boolean isNotification) {
        Uri newUri = null;
        try {
            // A row already registered for this exact path is reused, so repeating the call for
            // the same asset inserts no second row.
            newUri = queryUri(path);
            if (newUri == null) {
                File selectFile = new File(path);
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, selectFile.getAbsolutePath());
                // The title is the file name up to its first dot, e.g. Marimba.m4r gives Marimba.
                // A name without a dot makes substring throw, and the catch below turns that into
                // a null result.
                String ringtoneName = filename.substring(0, filename.indexOf("."));
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneName);
                values.put(MediaStore.MediaColumns.TITLE, ringtoneName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                // The new row is flagged as ringtone, alarm and notification, and not as music.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                // getContentUriForPath picks the internal or external audio table by where the
                // path lies. insert returns the new row's content Uri.
                newUri = MediaStore.Audio.Media.getContentUriForPath(selectFile.getAbsolutePath());
                newUri = context.getContentResolver().insert(newUri, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
            newUri = null;
        }
        return newUri;
    }

    /**
     * 根据路径取到全局Uri
     */
    private Uri queryUri(String filePath) {
        Cursor cursor = null;
        try {
            // Queries the same table generateUri inserts into, matching the DATA column against
            // the exact absolute path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
            String[] projection = {MediaStore.Audio.Media._ID};
            cursor = context.getContentResolver().query(
                    uri,
                    projection,
                    MediaStore.Audio.Media.DATA + "=?",
                    new String[]{
                            filePath
                    },
                    null
            );
            // A null cursor makes moveToFirst throw, and the catch turns that into null. Otherwise
            // the first match's _ID, at column 0 because it is the only projected column, is
            // appended to the table Uri.
            if (cursor.moveToFirst()) {
                int idIndex = 0;
                if (cursor.getCount() > 0) {
                    long id = cursor.getLong(idIndex);
                    return ContentUris.withAppendedId(uri, id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public enum OperationType {
        Ringtone,
        Alarm,
        Notifacation,
        None
    }

}
