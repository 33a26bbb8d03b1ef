/*
 * Checks the ringtone data layer under Robolectric: the reference counting in DatabaseManager, the
 * 48 rows the database holds after its seed, and how RingtoneEntity reads a cursor row. Each test
 * first calls TestSupport.resetAppState and then takes the Robolectric application as its context.
 * The seed test takes its expected names and sources from the helper's own arrays, so it follows
 * whatever the helper holds rather than a copied list.
 */
package com.jaltevio.iphone.ringtones.database;

import android.content.Context;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaltevio.iphone.ringtones.TestSupport;
import com.jaltevio.iphone.ringtones.entity.RingtoneDBManager;
import com.jaltevio.iphone.ringtones.entity.RingtoneEntity;
import com.jaltevio.iphone.ringtones.entity.RingtoneType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the ringtone tabs rest on: the database's open/close counting, its seed, the entity's
 * column mapping.
 */
@RunWith(RobolectricTestRunner.class)
public class RingtoneDataTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetAppState();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void databaseManager_closesOnlyWhenTheLastUserCloses() {
        DatabaseManager manager = new DatabaseManager(new SimpleSQLiteOpenHelper(context));
        // Both opens return one shared connection and the count goes to 2; each close lowers it,
        // and only the close that brings it to zero closes the database.
        SQLiteDatabase first = manager.openDatabase();
        assertSame(first, manager.openDatabase());
        manager.closeDatabase();
        assertTrue(first.isOpen());
        manager.closeDatabase();
        assertFalse(first.isOpen());
        // A third close with nothing left open must not break the manager: the next open still
        // hands back an open database.
        manager.closeDatabase();
        assertTrue(manager.openDatabase().isOpen());
    }

    @Test
    public void seed_holdsEachTypeInOrderWithItsBundledSound() throws Exception {
        SimpleSQLiteOpenHelper helper = new SimpleSQLiteOpenHelper(context);
        // Rows are read through RingtoneDBManager; the helper built above is only used for its
        // name and source arrays.
        List<RingtoneEntity> all = RingtoneDBManager.getInstance(context).getAllRingtones();
        assertEquals(48, all.size());
        for (int i = 0; i < 48; i++) {
            RingtoneEntity r = all.get(i);
            // Indexes 0 to 23 are the hot type and 24 to 47 classic, e.g. i = 30 expects _id 31,
            // id 6, name ringtoneClassic[6] and the classic type id.
            boolean hot = i < 24;
            assertEquals(i + 1, r.get_id());
            assertEquals(hot ? i : i - 24, r.getId());
            assertEquals(hot ? helper.ringtoneHot[i] : helper.ringtoneClassic[i - 24], r.getName());
            assertEquals(hot ? helper.ringtoneHotSrc[i] : helper.ringtoneClassicSrc[i - 24], r.getSrcName());
            assertEquals(hot ? RingtoneType.HOT.getTypeId() : RingtoneType.CLASSIC.getTypeId(), r.getRingtoneType());
            assertFalse(r.isFavorite());
            // openFd throws if the asset is missing, so every seeded source must be a bundled
            // sound file.
            context.getAssets().openFd(r.getSrcName()).close();
        }
    }

    @Test
    public void entity_mapsColumnsAndKeepsDefaultsAfterABadType() {
        // A null path gives an in-memory database, so this test never touches the app's own
        // database file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(RingtoneEntity.createSql());
        // The apostrophes in name and source check that the generated insert survives quotes; the
        // favorite value 2 still reads back as favorite.
        db.execSQL(RingtoneEntity.createInsertSql(3, "Don't Stop", "don't.ogg", RingtoneType.CLASSIC, 2));
        android.database.Cursor cursor = db.rawQuery("select * from " + RingtoneEntity.TABLE_NAME, null);
        cursor.moveToFirst();
        RingtoneEntity r = new RingtoneEntity(cursor);
        assertEquals(3, r.getId());
        assertEquals("Don't Stop", r.getName());
        assertEquals("don't.ogg", r.getSrcName());
        assertEquals(RingtoneType.CLASSIC.getTypeId(), r.getRingtoneType());
        assertTrue(r.isFavorite());

        MatrixCursor bad = new MatrixCursor(new String[]{RingtoneEntity._ID, RingtoneEntity.ID, RingtoneEntity.NAME,
                RingtoneEntity.IS_FAVORITE, RingtoneEntity.SRC_NAME, RingtoneEntity.RINGTONE_TYPE});
        // Type 9 matches no RingtoneType, so the entity keeps HOT's type id while still reading
        // the other columns of the row.
        bad.addRow(new Object[]{7, 1, "Odd", 0, "odd.ogg", 9});
        bad.moveToFirst();
        r = new RingtoneEntity(bad);
        assertEquals(7, r.get_id());
        assertEquals("odd.ogg", r.getSrcName());
        assertEquals(RingtoneType.HOT.getTypeId(), r.getRingtoneType());
    }
}
