/*
 * Gives access to the upload queue database through a static helper that stays null until
 * Initialize runs, so Initialize must be called with a Context first. Its UPLOADS table gives each
 * row an auto-increasing id, an integer type, a data blob and a timestamp.
 */
package com.library.zomato.ordering.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Holds the "UPLOADDB" database of uploads waiting to be sent. */
public class UploadDBWrapper {

    public static UploadDBHelper helper;

    public static void Initialize(Context context) {
        helper = new UploadDBHelper(context);
    }

    public static class UploadDBHelper extends SQLiteOpenHelper {

        UploadDBHelper(Context context) {
            super(context, "UPLOADDB", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE UPLOADS (ID INTEGER PRIMARY KEY AUTOINCREMENT, TYPE INTEGER, "
                    + "DATA BLOB, TIMESTAMP INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change drops queued uploads rather than migrating them.
            db.execSQL("DROP TABLE IF EXISTS UPLOADS");
            onCreate(db);
        }
    }
}
