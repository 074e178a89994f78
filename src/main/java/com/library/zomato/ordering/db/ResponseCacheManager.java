/*
 * Stores cached API replies in a SQLite table with one row per URL: type, time to live in seconds,
 * store time in milliseconds, an extra int and the serialised bytes. Every public method is
 * synchronized on this helper, so reads, writes and expiry sweeps on one instance run one at a
 * time. Rows enter and leave as SexyResponseQuery objects, built by getQuery and flattened by
 * values.
 */
package com.library.zomato.ordering.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The response cache: serialised API replies keyed by URL, in the "CACHE" database. */
public class ResponseCacheManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "CACHE";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "RESPONSES";

    public ResponseCacheManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // URL is the primary key, which is what lets addQuery's replace-on-conflict overwrite the
        // old entry for the same URL.
        db.execSQL("CREATE TABLE " + TABLE + " (URL TEXT PRIMARY KEY, TYPE TEXT, TTL INTEGER, "
                + "TIMESTAMP INTEGER, EXTRA INTEGER, OBJECT BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version bump empties the cache instead of migrating rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized SexyResponseQuery getQuery(String url) {
        Cursor c = getReadableDatabase().query(TABLE, null, "URL = ?", new String[]{url}, null, null, null);
        try {
            if (!c.moveToFirst())
                return null;
            // Column indexes follow the CREATE TABLE order (URL, TYPE, TTL, TIMESTAMP, EXTRA,
            // OBJECT), because the query selects all columns; reordering the table breaks this
            // mapping.
            return new SexyResponseQuery(c.getString(0), c.getString(1), c.getInt(2), c.getLong(3), c.getInt(4), c.getBlob(5));
        } finally {
            // Closing in finally releases the cursor on both the miss and the hit path.
            c.close();
        }
    }

    private static ContentValues values(SexyResponseQuery q) {
        ContentValues v = new ContentValues();
        v.put("URL", q.getUrl());
        v.put("TYPE", q.getType());
        v.put("TTL", q.getTtl());
        v.put("TIMESTAMP", q.getTimestamp());
        v.put("EXTRA", q.getExtra());
        v.put("OBJECT", q.getObject());
        return v;
    }

    public synchronized long addQuery(SexyResponseQuery q) {
        // Replaces any row with the same URL, so re-caching a URL does not fail on the key;
        // returns the row id, or -1 on error.
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values(q), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized int updateQuery(SexyResponseQuery q) {
        // Returns the number of rows changed, which is 0 when the URL is not cached yet; unlike
        // addQuery, it never inserts.
        return getWritableDatabase().update(TABLE, values(q), "URL = ?", new String[]{q.getUrl()});
    }

    public synchronized int deleteQuery(String url) {
        return getWritableDatabase().delete(TABLE, "URL = ?", new String[]{url});
    }

    public synchronized boolean clearQueries() {
        // The result is true whatever the delete removed.
        getWritableDatabase().delete(TABLE, null, null);
        return true;
    }

    public synchronized long getCount() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /** Drops the entries whose time to live (not -1, "forever") has run out by now (ms). */
    public synchronized int deleteExpiredQueries(long now) {
        // Example: TIMESTAMP 1,000,000 with TTL 60 expires once now reaches 1,060,000 ms. now is
        // bound as a text argument and cast back to an integer for the comparison.
        return getWritableDatabase().delete(TABLE, "TTL != -1 AND TIMESTAMP + TTL * 1000 <= CAST(? AS INTEGER)",
                new String[]{String.valueOf(now)});
    }
}
