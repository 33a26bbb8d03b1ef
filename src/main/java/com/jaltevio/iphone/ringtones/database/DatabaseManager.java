package com.jaltevio.iphone.ringtones.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Shares one open database among its users: openDatabase opens it for the first user, and
 * closeDatabase closes it once the last user has closed it.
 */
public class DatabaseManager {

    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCounter = 0;

    public DatabaseManager(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCounter == 0) {
            database = helper.getWritableDatabase();
        }
        // Counted only after a successful open, so a failed open needs no close.
        openCounter++;
        return database;
    }

    /**
     * A close without a matching open does nothing.
     */
    public synchronized void closeDatabase() {
        if (openCounter > 0 && --openCounter == 0) {
            database.close();
        }
    }
}
