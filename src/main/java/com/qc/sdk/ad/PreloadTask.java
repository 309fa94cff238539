package com.qc.sdk.ad;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

/**
 * Downloads the head of a video (up to ResourceCache.CACHE_IMAGE_SIZE) or a whole image into the
 * cache, and records the URL's SourceInfo.
 */
public class PreloadTask implements Runnable {
    public String url;
    public CacheDirs cacheManager;

    public void start(ExecutorService executor) {
        executor.execute(this);
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = HttpRequestUtil.openConnection(null, new GetRequest(url));
            if (connection.getResponseCode() >= 300) {
                return;
            }
            String mime = String.valueOf(connection.getContentType());
            boolean image = mime.startsWith("image");
            File file = image ? cacheManager.getImageFile(url) : cacheManager.getVideoFile(url);
            long limit = image ? Long.MAX_VALUE : ResourceCache.CACHE_IMAGE_SIZE;
            file.delete();
            cacheManager.put(url, new SourceInfo(url, connection.getContentLengthLong(), mime));
            CacheWriter writer = new CacheWriter(file);
            FlushCallable flush = new FlushCallable(writer);
            InputStream in = connection.getInputStream();
            byte[] data = new byte[8192];
            long total = 0;
            int n;
            while (total < limit && (n = in.read(data)) != -1) {
                writer.write(data, n);
                total += n;
                flush.call();
            }
            in.close();
            cacheManager.trim();
        } catch (Exception e) {
            AdLog.log("preload failed ---> " + url);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
