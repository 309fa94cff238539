/*
 * Fetches, caches and samples per-key tables of exactly 3600 ints. preload and loadAsync queue a
 * FetchTask on a small pool. The task does nothing when free memory is under 10MB. If the last
 * request for the key and variant is more than an hour old, it posts a request to the network;
 * otherwise it loads the table from memory or from a private file. Valid tables are posted to a
 * handler on the main looper, which fills the memory cache and writes the file. findIndex then
 * draws a random value up to the table's last entry and returns the first index whose entry
 * reaches it.
 */
package com.qc.sdk.ad;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class RemoteConfigLoader {
    public static RemoteConfigLoader instance;

    /**
     * One core thread, up to five in all, and a queue of five. Example: task 1 runs on the core
     * thread, tasks 2 to 6 wait in the queue, and tasks 7 to 10 get extra threads. DiscardPolicy
     * silently drops task 11, so a load request can be lost with no error.
     */
    public ExecutorService executor = new ThreadPoolExecutor(1, 5, 0L,
            TimeUnit.SECONDS, new ArrayBlockingQueue(5),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Weak keys, so entries may vanish once no key string is strongly held elsewhere. Synchronized,
     * because worker threads read it while the main-thread handler writes it.
     */
    public Map<String, int[]> memoryCache = Collections.synchronizedMap(new WeakHashMap<String, int[]>());
    /**
     * Bound to the main looper, so every cache message is applied there in the order it was
     * posted.
     */
    public Handler mainHandler = new CacheMessageHandler(this, Looper.getMainLooper());

    public static RemoteConfigLoader getInstance() {
        if (instance == null) {
            instance = new RemoteConfigLoader();
        }
        return instance;
    }

    public void preload(final Context context, final String key, final String posId) {
        executor.execute(new FetchTask(context, key, posId, "0"));
    }

    /**
     * Both entry points only queue work and return nothing; the result reaches callers through the
     * caches that findIndex reads later.
     */
    public void loadAsync(final Context context, final String key,
                          final String posId, final String variant) {
        executor.execute(new FetchTask(context, key, posId, variant));
    }

    /**
     * Static bridges that let FetchTask and CacheMessageHandler reach instance members; they add
     * no logic of their own.
     */
    public static Map getMemoryCache(RemoteConfigLoader loader) {
        return loader.memoryCache;
    }

    public static void fetchFromNetwork(RemoteConfigLoader loader, BaseRequest request,
                                        Context context, String key, String posId, String variant) {
        loader.requestAndParse(request, context, key, posId, variant);
    }

    public static boolean isMemoryLow(RemoteConfigLoader loader, Context context) {
        return loader.checkMemoryLow(context);
    }

    public static int[] getIntervals(RemoteConfigLoader loader, Context context,
                                     String key,String posId, String variant) {
        return loader.resolveIntervals(context, key, posId,
                variant);
    }

    public class FetchTask implements Runnable {
        public Context context;
        public String key;
        public String pid;
        public String variant;

        public FetchTask(Context context, String key, String posId, String variant) {
            this.context = context;
            this.key = key;
            this.pid = posId;
            this.variant = variant;
        }

        @Override
        public void run() {
            try {
                // Under 10MB of free memory the task skips everything, even the cache read.
                if (isMemoryLow(RemoteConfigLoader.this, context)) {
                    return;
                }
                long now = System.currentTimeMillis();
                long lastRequest = AdStorage.getRequestTimestamp(context, key, variant);
                // refresh from network at most once per hour, otherwise use the cache
                if (now - lastRequest > 3600000) {
                    // The timestamp is saved before the request is sent, so a failed or slow
                    // request still blocks retries for the next hour.
                    AdStorage.setRequestTimestamp(context, key, variant, System.currentTimeMillis());
                    AdStatRequest request = new AdStatRequest(key, pid, variant);
                    String url = request.buildReportUrl(context);
                    JSONObject json = request.buildJson(context);
                    BaseRequest httpRequest = new PostRequest(url, json.toString());
                    fetchFromNetwork(RemoteConfigLoader.this, httpRequest, context, key, pid, variant);
                } else {
                    // The result is thrown away; the call is made to copy a file-backed table into
                    // the memory cache.
                    getIntervals(RemoteConfigLoader.this, context, key, pid, variant);
                }
            } catch (Exception e) {
            } catch (Error e) {
            }
        }
    }

    private void requestAndParse(BaseRequest request, Context context,
                                 String key, String pid,
                                 String variant) {
        request.setTimestamp(System.currentTimeMillis() / 1000);
        request.prepare();
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            connection = HttpRequestUtil.openConnection(context, request);
            int responseCode = connection.getResponseCode();
            // Any code below 300 counts as success, 1xx included; other responses are dropped
            // without reading the body.
            if (responseCode < 300) {
                inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line;
                // readLine strips the line breaks, so a body spread over several lines is joined
                // without them before it is parsed as JSON.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                String result = buffer.toString();
                try {
                    JSONObject response = new JSONObject(result);
                    response.optString("msg", "");
                    String errorCode = response.optString("ec", "");
                    response.optString("p", "");
                    // If the response has no mt object, the next call throws, and the inner catch
                    // ends parsing with no cache change.
                    JSONObject mt = response.optJSONObject("mt");
                    String dv = mt.optString("dv", "0");
                    // dv is saved before ec is checked, so it is stored even when the key's file
                    // is then deleted.
                    AdStorage.setPmdv(context, key, variant, dv);
                    mt.optString("dr", "");
                    String tm = mt.optString("tm", "");
                    // For this ec value only the private file is deleted; the memory entry stays
                    // until something posts 1013.
                    if ("900008".equals(errorCode)) {
                        sendDeleteMessage(context, key, pid, variant);
                    } else {
                        // tm holds the encoded table; only a decoded int[] with exactly 3600
                        // entries is accepted.
                        int[] intervals = parseIntervals(tm);
                        if (intervals != null) {
                            // Memory gets the decoded array and the file gets the raw encoded
                            // text, which parseIntervals decodes again when it is read back.
                            sendCacheMessage(key, pid, intervals, variant);
                            sendCopyMessage(context, key, pid, tm, variant);
                        } else {
                            // A missing or bad table in the response falls back to whatever the
                            // caches already hold.
                            resolveIntervals(context, key, pid, variant);
                        }
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private int[] resolveIntervals(Context context, String key, String posId,
                                   String variant) {
        try {
            // Memory is tried first, then the private file. The file read is skipped when memory
            // is low.
            int[] result = getCached(key, posId, variant);
            if (result != null) {
                return result;
            }
            if (checkMemoryLow(context)) {
                return null;
            }
            System.currentTimeMillis();
            String fileKey = AdUtils.makeKey(key, posId, variant);
            String content = AdUtils.readFile(context, fileKey);
            result = parseIntervals(content);
            if (result == null) {
                return null;
            }
            // The table is returned at once, but the memory cache is filled later on the main
            // thread, so a repeat call before then reads the file again.
            sendCacheMessage(key, posId, result, variant);
            return result;
        } catch (Exception e) {
            return null;
        } catch (Error e) {
            return null;
        }
    }

    private int[] parseIntervals(String content) {
        // Null or empty text, a failed decode, or an array of any other length gives null. A
        // decoded object that is not an int[] throws ClassCastException, which both callers catch.
        if (!TextUtils.isEmpty(content)) {
            Object decoded = AdUtils.decodeObject(content);
            if (decoded != null) {
                int[] result = (int[]) decoded;
                if (result.length == 3600) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * The key is the combined key from AdUtils.makeKey, the same one that getCached and the file
     * use.
     */
    private void sendCacheMessage(String key, String posId, int[] intervals, String variant) {
        Message msg = new Message();
        msg.what = 1010;
        msg.obj = new CacheMessage(AdUtils.makeKey(key, posId, variant), intervals);
        mainHandler.sendMessage(msg);
    }

    private void sendCopyMessage(Context context, String key, String posId,
                                 String value, String variant) {
        Message msg = new Message();
        msg.what = 1011;
        msg.obj = new CacheMessage(context, AdUtils.makeKey(key, posId, variant), value);
        mainHandler.sendMessage(msg);
    }

    private void sendDeleteMessage(Context context, String key, String posId, String variant) {
        Message msg = new Message();
        msg.what = 1012;
        msg.obj = new CacheMessage(context, AdUtils.makeKey(key, posId, variant));
        mainHandler.sendMessage(msg);
    }

    private int[] getCached(String key, String posId, String variant) {
        return memoryCache.get(AdUtils.makeKey(key, posId, variant));
    }

    private boolean checkMemoryLow(Context context) {
        try {
            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            mgr.getMemoryInfo(info);
            // Shifting right by 20 turns bytes into MiB. For example, 8,388,608 bytes gives 8,
            // which is under 10 and counts as low. A failure while reading memory info counts as
            // not low.
            long availableMem = info.availMem >> 20;
            if (availableMem < 10) {
                return true;
            }
        } catch (Exception e) {
        } catch (Error e) {
        }
        return false;
    }

    /**
     * Returns -1 when there is no context, when the key is empty, or when no valid table can be
     * found.
     */
    public int findIndex(Context context, String key, String posId, String variant) {
        if (context == null || TextUtils.isEmpty(key)) {
            return -1;
        }
        int[] intervals = resolveIntervals(context, key, posId, variant);
        if (intervals != null && intervals.length >= 3600) {
            int max = intervals[intervals.length - 1];
            int i = AdStorage.randomBetween(0, max);
            // The table is read as running totals. Example: if the first entries are 2, 5 and 9
            // and the draw is 4, index 1 is returned, because 4 is above 2 but not above 5.
            for (int j = 0; j < intervals.length; j++) {
                if (i <= intervals[j]) {
                    return j;
                }
            }
        }
        return -1;
    }


    /**
     * Which constructor is used decides the fields that are set. Key and intervals are used for
     * 1010, context, key and value for 1011, and context and key for 1012.
     */
    public class CacheMessage {
        public Context context;
        public String key;
        public String value;
        public int[] intervals;

        public CacheMessage(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        public CacheMessage(Context context, String key, String value) {
            this.context = context;
            this.key = key;
            this.value = value;
        }

        public CacheMessage(String key, int[] intervals) {
            this.key = key;
            this.intervals = intervals;
        }
    }

}
