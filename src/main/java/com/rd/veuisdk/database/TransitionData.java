/*
 * Stores downloaded transitions in SQLite under the singleton from getInstance. initialize must
 * run once before quweryOne or replace, which use helper without a check; calling it again keeps
 * the first helper. The database file is created on the first read or write, not in initialize.
 * Rows are keyed by file, so replace overwrites the earlier row of the same file.
 */
package com.rd.veuisdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rd.veuisdk.model.IApiInfo;
import com.rd.veuisdk.model.TransitionInfo;

/**
 * The transitions downloaded from the resource API, one row per file: its name, cover, local path
 * and the server's update time. Opened by initialize (the SDK does it when it is initialized).
 */
public class TransitionData {
    private static final String DATABASE_NAME = "transition.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "transition";
    private static final String FILE = "file";
    private static final String NAME = "name";
    private static final String COVER = "cover";
    private static final String LOCAL_PATH = "localPath";
    private static final String UPDATE_TIME = "updatetime";

    private static TransitionData instance;
    private SQLiteOpenHelper helper;

    public static synchronized TransitionData getInstance() {
        if (instance == null) {
            instance = new TransitionData();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (helper == null) {
            // The application context keeps the helper from holding on to an activity.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // file is the primary key, so SQLite's replace swaps out the old row instead
                    // of adding a second one.
                    db.execSQL("CREATE TABLE " + TABLE + " (" + FILE + " TEXT PRIMARY KEY, " + NAME + " TEXT, "
                            + COVER + " TEXT, " + LOCAL_PATH + " TEXT, " + UPDATE_TIME + " INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /**
     * @return the stored transition of the file, or null
     */
    public IApiInfo quweryOne(String file) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{NAME, COVER, LOCAL_PATH, UPDATE_TIME},
                FILE + " = ?", new String[]{file}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // The projection order is name, cover, localPath, updatetime, while the
                // constructor takes cover before name, hence indexes 1 then 0. Changing either
                // order means changing these indexes.
                return new TransitionInfo(file, cursor.getString(1), cursor.getString(0), cursor.getString(2), cursor.getLong(3));
            }
            return null;
        } finally {
            // Closed on both the found and the empty path.
            cursor.close();
        }
    }

    /**
     * Stores the transition, replacing the row of the same file.
     */
    public void replace(TransitionInfo info) {
        ContentValues values = new ContentValues();
        values.put(FILE, info.getFile());
        values.put(NAME, info.getName());
        values.put(COVER, info.getCover());
        values.put(LOCAL_PATH, info.getLocalPath());
        values.put(UPDATE_TIME, info.getUpdatetime());
        helper.getWritableDatabase().replace(TABLE, null, values);
    }
}
