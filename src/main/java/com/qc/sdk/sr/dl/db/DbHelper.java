/*
 * Opens the named SQLite database at schema version 1 and creates the download table, whose
 * columns match the values DownloadDatabase writes, with the segments held as JSON text in
 * threads.
 */
package com.qc.sdk.sr.dl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the download database and creates its one table of download records.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the primary key, so saving the same download again replaces its row.
        db.execSQL("CREATE TABLE download (id TEXT PRIMARY KEY, url TEXT, title TEXT, pid TEXT, icon TEXT,"
                + " pkg TEXT, report TEXT, path TEXT, suffix TEXT, size INTEGER, progress INTEGER,"
                + " status INTEGER, ranges INTEGER, threads TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
