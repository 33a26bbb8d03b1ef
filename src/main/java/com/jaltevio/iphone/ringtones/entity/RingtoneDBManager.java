/*
 * Reads and updates rows of the ringtone table through a DatabaseManager held in a static field.
 * getInstance creates the single instance and that DatabaseManager on its first call. Every query
 * or update opens the database and closes it again in a finally block, so no connection is kept
 * between calls. Query rows become RingtoneEntity objects one by one. A failure is printed, and
 * the method returns whatever rows it had already read.
 */
package com.jaltevio.iphone.ringtones.entity;

import android.content.Context;
import android.database.Cursor;

import com.jaltevio.iphone.ringtones.database.DatabaseManager;
import com.jaltevio.iphone.ringtones.database.SimpleSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RingtoneDBManager {
    private static RingtoneDBManager mInstance = null;
    /**
     * Set only inside getInstance, so the other methods need getInstance to have run at least once
     * in the process.
     */
    private static DatabaseManager dbManager = null;

    /**
     * The context is used only on the first call; later calls ignore their argument and return the
     * existing instance.
     */
    public static RingtoneDBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RingtoneDBManager();
            dbManager = new DatabaseManager(new SimpleSQLiteOpenHelper(context));
        }
        return mInstance;
    }

    public List<RingtoneEntity> getAllRingtones() {
        List<RingtoneEntity> entities = new ArrayList<RingtoneEntity>();
        Cursor cursor = null;
        RingtoneEntity eneity;
        try {
            // Rows come back in ascending _id order, which is insertion order because _id is the
            // autoincrement key.
            cursor = dbManager.openDatabase().rawQuery("select * from  " + RingtoneEntity.TABLE_NAME + " order by _id asc;", null);
            while (cursor.moveToNext()) {
                eneity = new RingtoneEntity(cursor);
                entities.add(eneity);
            }
        } catch (Exception e) {
            // The list is still returned, holding the rows read before the failure, possibly none.
            e.printStackTrace();
        } finally {
            // The cursor stays null if rawQuery threw, which is why closeCursor checks for null.
            closeCursor(cursor);
            dbManager.closeDatabase();
        }
        return entities;
    }

    public List<RingtoneEntity> getFavoriteRingtones() {
        List<RingtoneEntity> entities = new ArrayList<RingtoneEntity>();
        Cursor cursor = null;
        RingtoneEntity eneity;
        try {
            // Keeps only rows whose flag is exactly 1, which is the value updateRingtone writes
            // for a favorite.
            cursor = dbManager.openDatabase().rawQuery("select * from " + RingtoneEntity.TABLE_NAME + " where " + RingtoneEntity.IS_FAVORITE + " = 1  order by _id asc;", null);
            while (cursor.moveToNext()) {
                eneity = new RingtoneEntity(cursor);
                entities.add(eneity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            dbManager.closeDatabase();
        }
        return entities;
    }

    /**
     * Writes only the favorite flag, as 1 or 0, to the row whose _id matches the entity. Returns
     * false only if execSQL throws, so an update that matches no row still returns true.
     */
    public boolean updateRingtone(RingtoneEntity entity) {
        boolean success = true;
        int favorite;
        if (entity.isFavorite()) {
            favorite = 1;
        } else {
            favorite = 0;
        }
        try {
            dbManager.openDatabase().execSQL("update " + RingtoneEntity.TABLE_NAME + " set isFavorite=" + favorite + " where _id=" + entity.get_id());
        } catch (Exception e) {
            success = false;
        } finally {
            dbManager.closeDatabase();
        }
        return success;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
