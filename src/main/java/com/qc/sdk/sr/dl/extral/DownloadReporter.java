/*
 * Fires the trace requests for one event of a download. report parses reportInfo as a JSON object,
 * looks up the array under the event name and submits each entry with at least two parts to
 * DownloadService.executor, so it returns at once and the requests run in the background. send
 * opens the connection, writes an optional body and logs the response code.
 */
package com.qc.sdk.sr.dl.extral;

import android.content.Context;
import android.text.TextUtils;

import com.qc.sdk.sr.dl.DownloadService;
import com.qc.sdk.sr.dl.HttpHelper;
import com.qc.sdk.sr.dl.domain.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Sends a download event to the trace URLs the ad gave for it: the download's report info holds,
 * under the event name, entries "method>>url" or "method>>url>>body".
 */
public class DownloadReporter {

    public static void report(String event, Context context, DownloadInfo info) {
        // A null info or empty report info means there is nothing to send.
        if (info == null || TextUtils.isEmpty(info.reportInfo)) {
            return;
        }
        try {
            JSONArray entries = new JSONObject(info.reportInfo).optJSONArray(event);
            // A missing event key gives a null array and the loop never runs.
            for (int i = 0; entries != null && i < entries.length(); i++) {
                final String[] parts = entries.optString(i, "").split(">>");
                // An entry without ">>" yields a single part and is skipped; "post>>U>>B" gives
                // three parts, a POST to U with body B.
                if (parts.length > 1) {
                    DownloadService.executor.submit(() -> send(parts));
                }
            }
        } catch (Exception e) {
            HttpHelper.logError("report " + event + " failed: " + e.getMessage());
        }
    }

    private static void send(String[] parts) {
        try {
            // POST when the method is exactly "post", case-sensitive, or when a body is present,
            // so "get>>U>>B" is also sent as POST; anything else is a GET.
            boolean post = "post".equals(parts[0]) || parts.length > 2;
            HttpURLConnection connection = HttpHelper.openConnection(post ? "POST" : "GET", parts[1], 10000, 10000, null);
            if (parts.length > 2) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(parts[2].getBytes("UTF-8"));
                }
            }
            // getResponseCode sends the request and waits for the reply; the code is only logged,
            // never checked.
            HttpHelper.log("report " + parts[1] + " -> " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            // Failures are only logged; nothing is retried.
            HttpHelper.logError("report " + parts[1] + " failed: " + e.getMessage());
        }
    }
}
