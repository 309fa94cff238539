/*
 * A ContentProvider that serves only file reads: openFile maps a URI to a file in the download
 * folder and every URI has the APK type, while query, insert, delete and update return null or
 * zero.
 */
package com.qc.sdk.sr.dl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Hands a finished download from the download folder to the package installer.
 */
public class DownloadFileProvider extends ContentProvider {
    public static final String AUTHORITY = ".qc.download";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the last path segment is used: a URI ending in app.apk opens app.apk in the
        // download folder, and a missing file throws FileNotFoundException.
        File file = new File(HttpHelper.getDownloadDir(getContext()), uri.getLastPathSegment());
        // Opened read-only whatever mode was asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "application/vnd.android.package-archive";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
