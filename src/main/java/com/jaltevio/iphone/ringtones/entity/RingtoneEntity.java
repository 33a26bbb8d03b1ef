/*
 * Maps one row of the ringtone table to an object and builds the SQL that creates and fills that
 * table. The column name constants are shared by createSql, createInsertSql and the cursor
 * constructor, so a renamed column changes all three at once. The getters hand back "" in place of
 * null text.
 */
package com.jaltevio.iphone.ringtones.entity;

import android.database.Cursor;

public class RingtoneEntity {

    public final static String _ID = "_id";
    public final static String ID = "id";
    public final static String NAME = "name";
    public final static String SRC_NAME = "srcName";
    public final static String IS_FAVORITE = "isFavorite";
    public final static String RINGTONE_TYPE = "ringtoneType";
    public final static String TABLE_NAME = "RingtoneNew";
    /**
     * _id is the autoincrement primary key that updates match on. id is a separate integer column
     * filled by inserts.
     */
    private int _id = 0;
    private int id = 0;
    private String name = "";
    private boolean isFavorite = false;
    private String srcName = "";
    private RingtoneType ringtoneType = RingtoneType.HOT;

    public RingtoneEntity() {

    }

    /**
     * The cursor must already be on a row. If any read throws, the fields read before it keep
     * their new values and the rest keep their defaults.
     */
    public RingtoneEntity(Cursor cursor) {
        try {
            _id = cursor.getInt(cursor.getColumnIndex(_ID));
            id = cursor.getInt(cursor.getColumnIndex(ID));
            name = cursor.getString(cursor.getColumnIndex(NAME));
            // Any positive stored value counts as favorite, not only 1.
            isFavorite = cursor.getInt(cursor.getColumnIndex(IS_FAVORITE)) > 0 ? true : false;
            srcName = cursor.getString(cursor.getColumnIndex(SRC_NAME));
            // The stored integer is used as an index into values(), so it must match declaration
            // order (HOT is 0, CLASSIC is 1). A stored 2 throws ArrayIndexOutOfBoundsException,
            // which the catch below takes, and the type stays HOT.
            ringtoneType = RingtoneType.values()[cursor.getInt(cursor.getColumnIndex(RINGTONE_TYPE))];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * "if not exists" makes the statement harmless to run on a database that already has the
     * table.
     */
    public static String createSql() {
        return "create table if not exists " + TABLE_NAME + "(" + _ID + " INTEGER primary key AUTOINCREMENT ,"
                + ID + " INTEGER," + NAME + " VARCHAR2," + SRC_NAME + " VARCHAR2, "
                + " " + RINGTONE_TYPE + " INTEGER, "
                + " " + IS_FAVORITE + " INTEGER);";
    }

    /**
     * _id is left out of the insert so SQLite assigns it. For example, a name of It's is written
     * as 'It''s'. A null name is written as the text null inside quotes.
     */
    public static String createInsertSql(int id, String name, String srcName, RingtoneType ringtoneType, int isFavorite) {
        // 转义单引号，避免名称中的引号破坏SQL语句
        String safeName = name == null ? null : name.replace("'", "''");
        String safeSrcName = srcName == null ? null : srcName.replace("'", "''");
        return "insert into " + TABLE_NAME + " (" + ID + "," + NAME + "," + SRC_NAME + "," + RINGTONE_TYPE + "," + IS_FAVORITE
                + ") values (" + id + ", '" + safeName + "', "
                + "'" + safeSrcName + "' , " + ringtoneType.getTypeId() + "," + isFavorite + ");";
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Unlike getName, this stores the "" back into the field.
     */
    public String getSrcName() {
        if (srcName == null) {
            srcName = "";
        }
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    /**
     * Returns the numeric typeId, not the enum constant.
     */
    public int getRingtoneType() {
        return ringtoneType.getTypeId();
    }

    public void setRingtoneType(RingtoneType ringtoneType) {
        this.ringtoneType = ringtoneType;
    }

    @Override
    public String toString() {
        return "RingtoneEntity [_id=" + _id + ", id=" + id + ", name=" + name + ", isFavorite=" + isFavorite
                + ", srcName=" + srcName + ", ringtoneType=" + ringtoneType + "]";
    }
}
