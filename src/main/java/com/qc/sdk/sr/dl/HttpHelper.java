package com.qc.sdk.sr.dl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Connections, file names and the download folder for the download engine.
 */
public class HttpHelper {
    public static final String TAG = "QC_DL";

    /**
     * The app's own download folder; its internal files folder when no external storage is mounted.
     */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir;
    }

    public static HttpURLConnection openConnection(String method, String url, int connectTimeout,
                                                   int readTimeout, String range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        if (!TextUtils.isEmpty(range)) {
            connection.setRequestProperty("Range", range);
        }
        return connection;
    }

    /**
     * The last path segment without its extension; the extension is kept as the download's suffix.
     */
    public static String getFileName(String file) {
        String name = file;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return TextUtils.isEmpty(name) ? String.valueOf(file.hashCode()) : name;
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
