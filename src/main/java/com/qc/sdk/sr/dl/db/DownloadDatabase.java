/*
 * Maps DownloadInfo to and from rows of the download table. save writes every field, stores the
 * segments as a JSON array of [start, end, progress] triples and replaces any row with the same
 * id. findByStatus does the reverse, rebuilding each info through its Builder, so its id is
 * derived from the URL again, and making one DownloadThreadInfo per triple with its list position
 * as index.
 */
package com.qc.sdk.sr.dl.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qc.sdk.sr.dl.domain.DownloadInfo;
import com.qc.sdk.sr.dl.domain.DownloadThreadInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each download's record, segments included, so a paused download can resume after a restart.
 */
public class DownloadDatabase {
    public final DbHelper dbHelper;

    public DownloadDatabase(DbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void save(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("url", info.getUri());
        values.put("title", info.getTitle());
        values.put("pid", info.pid);
        values.put("icon", info.iconurl);
        values.put("pkg", info.getPkgname());
        values.put("report", info.reportInfo);
        values.put("path", info.getPath());
        values.put("suffix", info.getSuffix());
        values.put("size", info.getSize());
        values.put("progress", info.getProgress());
        values.put("status", info.getStatus());
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back by comparing
        // with 1.
        values.put("ranges", info.isSupportRanges() ? 1 : 0);
        JSONArray threads = new JSONArray();
        // A null segment list is stored as an empty array and reads back as an empty list, not as
        // null.
        if (info.getDownloadThreadInfos() != null) {
            for (DownloadThreadInfo sub : info.getDownloadThreadInfos()) {
                threads.put(new JSONArray().put(sub.getStart()).put(sub.getEnd()).put(sub.getProgress()));
            }
        }
        values.put("threads", threads.toString());
        // CONFLICT_REPLACE makes this an upsert: an existing row with the same id is deleted and
        // the new one inserted.
        dbHelper.getWritableDatabase().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The downloads with the given status.
     */
    public List<DownloadInfo> findByStatus(int status) {
        List<DownloadInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even when parsing a row throws.
        try (Cursor c = dbHelper.getReadableDatabase().query("download", null, "status = ?",
                new String[]{String.valueOf(status)}, null, null, null)) {
            while (c.moveToNext()) {
                // The id column is not read; build derives the id from the url column again.
                DownloadInfo info = new DownloadInfo.Builder()
                        .setUrl(c.getString(c.getColumnIndexOrThrow("url")))
                        .setTitle(c.getString(c.getColumnIndexOrThrow("title")))
                        .setPid(c.getString(c.getColumnIndexOrThrow("pid")))
                        .setIconurl(c.getString(c.getColumnIndexOrThrow("icon")))
                        .setPackageName(c.getString(c.getColumnIndexOrThrow("pkg")))
                        .setReportInfo(c.getString(c.getColumnIndexOrThrow("report")))
                        .build();
                info.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                info.setSuffix(c.getString(c.getColumnIndexOrThrow("suffix")));
                info.setSize(c.getLong(c.getColumnIndexOrThrow("size")));
                info.setProgress(c.getLong(c.getColumnIndexOrThrow("progress")));
                info.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                info.setSupportRanges(c.getInt(c.getColumnIndexOrThrow("ranges")) == 1);
                // For example [[0,499,120],[500,999,0]] gives two segments: index 0 covering bytes
                // 0 to 499 with 120 done, and index 1 covering 500 to 999 with none.
                JSONArray threads = new JSONArray(c.getString(c.getColumnIndexOrThrow("threads")));
                List<DownloadThreadInfo> subs = new ArrayList<>();
                for (int i = 0; i < threads.length(); i++) {
                    JSONArray t = threads.getJSONArray(i);
                    DownloadThreadInfo sub = new DownloadThreadInfo(i, info.getId(), info.getUri(), t.getLong(0), t.getLong(1));
                    sub.setProgress(t.getLong(2));
                    subs.add(sub);
                }
                info.setDownloadThreadInfos(subs);
                list.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
