/*
 * Fetches a url on the given executor and streams it through a CacheWriter into the cache file
 * chosen by its content type, then trims the cache. url and cacheManager must be set before start;
 * on any failure after the writer exists its temporary file is deleted.
 */
package com.qc.sdk.ad;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * Downloads one url into the cache: an image into its image file, anything else into its video
 * file. The file appears only once the download is whole.
 */
public class PreloadTask implements Runnable {
    public String url;
    public CacheDirs cacheManager;

    public void start(ExecutorService executor) {
        executor.submit(this);
    }

    @Override
    public void run() {
        CacheWriter writer = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Type and length come from the response headers; the length is -1 when the server
            // sends none and is only logged.
            SourceInfo info = new SourceInfo(url, connection.getContentLength(), connection.getContentType());
            // A type starting "image/", such as "image/png", picks the image file; a missing type
            // or "video/mp4" picks the video file.
            File file = info.mime != null && info.mime.startsWith("image/")
                    ? cacheManager.getImageFile(url) : cacheManager.getVideoFile(url);
            writer = new CacheWriter(file);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8 * 1024];
            int n;
            // Reads 8 KB at a time; write takes the count so only the filled bytes are kept.
            while ((n = in.read(buffer)) != -1) {
                writer.write(buffer, n);
            }
            in.close();
            connection.disconnect();
            // The writer is completed only after the last byte is written, and the cache is
            // trimmed only after that.
            writer.complete();
            cacheManager.trim();
            VideoCacheLogger.debug("cached " + info.length + " bytes of " + info.mime + ": " + url);
        } catch (Exception e) {
            VideoCacheLogger.error("preload failed: " + url + " " + e);
            // A failure before the writer exists, such as a bad URL or a refused connection,
            // leaves nothing to clean up.
            if (writer != null) {
                try {
                    // A close error is ignored so the temporary file is still deleted.
                    writer.close();
                } catch (DataException ignored) {
                }
                writer.tempFile.delete();
            }
        }
    }
}
