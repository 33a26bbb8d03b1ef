/*
 * SQLite helper for the ringtone database. When the database is first created, it creates the
 * ringtone table from RingtoneEntity's SQL and seeds it with two fixed groups, hot and classic,
 * each pairing display names with .ogg file names by array index. Seeding only happens in
 * onCreate, which SQLiteOpenHelper runs when the database file does not exist yet. onUpgrade is
 * empty, so raising VERSION alone changes neither the schema nor the rows.
 */
package com.jaltevio.iphone.ringtones.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaltevio.iphone.ringtones.entity.RingtoneEntity;
import com.jaltevio.iphone.ringtones.entity.RingtoneType;

public class SimpleSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * A different name opens a new file, which is created and seeded again.
     */
    private static final String DATABASE_NAME = "ringtonesNew";
    private static final int VERSION = 1;

    // Hot Ringtone
    public String[] ringtoneHot = {"Apex", "Beacon", "Bulletin", "By The Seaside", "Chimes",
            "Circuit", "Constellation", "Cosmic", "Crystals", "Hillside", "Night Owl", "Opening",
            "Playtime", "Presto", "Radiate", "Ripples", "Sencha", "Signal", "Silk", "Stargaze",
            "Summit", "Twinkle", "Uplift", "Waves"};
    /**
     * File names matched to ringtoneHot by index; the seeding loop reads this array with indexes
     * from ringtoneHot, so it must be at least as long.
     */
    public String[] ringtoneHotSrc = {"apex.ogg", "beacon.ogg", "bulletin.ogg", "by_the_seaside.ogg",
            "chimes.ogg", "circuit.ogg", "constellation.ogg", "cosmic.ogg",
            "crystals.ogg", "hillside.ogg", "night_owl.ogg", "opening.ogg",
            "playtime.ogg", "presto.ogg", "radiate.ogg", "ripples.ogg",
            "sencha.ogg", "signal.ogg", "silk.ogg", "stargaze.ogg", "summit.ogg", "twinkle.ogg",
            "uplift.ogg", "waves.ogg"};
    // Classic Ringtone
    public String[] ringtoneClassic = {"Alarm", "Ascending", "Bark", "Bell Tower", "Blues", "Boing", "Doorbell",
            "Duck", "Harp", "Marimba", "Motorcycle", "Old Car Horn", "Old Phone",
            "Piano Riff", "Pinball", "Robot", "Sci-Fi", "Slow Rise", "Sonar", "Strum", "Timba",
            "Time Passing", "Trill", "Xylophone"};
    /**
     * File names matched to ringtoneClassic by index, with the same length rule as the hot arrays.
     */
    public String[] ringtoneClassicSrc = {"alarm.ogg", "ascending.ogg", "bark.ogg", "bell_tower.ogg", "blues.ogg",
            "boing.ogg", "doorbell.ogg", "duck.ogg", "harp.ogg", "marimba.ogg",
            "motorcycle.ogg", "old_car_horn.ogg", "old_phone.ogg", "piano_riff.ogg",
            "pinball.ogg", "robot.ogg", "sci-fi.ogg", "slow_rise.ogg",
            "sonar.ogg", "strum.ogg", "timba.ogg", "time_passing.ogg", "trill.ogg", "xylophone.ogg"};

    public SimpleSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * The table must exist before the inserts in initVriableData, hence this order.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
        initVriableData(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    private void createTable(SQLiteDatabase db) {

        db.execSQL(RingtoneEntity.createSql());
    }

    /**
     * Both loops restart the index at 0, so hot and classic rows get the same index values, 0 to
     * 23; only the type argument tells them apart. An SQLException stops the remaining inserts and
     * is only printed, leaving rows already inserted. An index past a file-name array throws
     * ArrayIndexOutOfBoundsException, which is not caught here.
     */
    private void initVriableData(SQLiteDatabase db) {
        try {
            for (int i = 0; i < ringtoneHot.length; i++) {
                String createSql = RingtoneEntity.createInsertSql(i, ringtoneHot[i], ringtoneHotSrc[i], RingtoneType.HOT, 0);
                db.execSQL(createSql);
            }

            for (int i = 0; i < ringtoneClassic.length; i++) {
                String createSql = RingtoneEntity.createInsertSql(i, ringtoneClassic[i], ringtoneClassicSrc[i], RingtoneType.CLASSIC, 0);
                db.execSQL(createSql);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
