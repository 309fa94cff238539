package com.qc.sdk.ad;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The disk cache of ad videos and images (cacheDir/qc_video, cacheDir/qc_image), kept under
 * maxCacheSize by deleting the oldest files; it keeps the SourceInfo of each cached URL.
 */
public class CacheDirs implements KeyValueStore {
    public final File videoDir;
    public final File imageDir;
    public final long maxCacheSize;
    public final NameGenerator nameGenerator = new FileNameGenerator();
    public final Map<String, SourceInfo> sources = new ConcurrentHashMap<>();

    public CacheDirs(Builder builder) {
        videoDir = new File(builder.context.getCacheDir(), "qc_video");
        imageDir = new File(builder.context.getCacheDir(), "qc_image");
        videoDir.mkdirs();
        imageDir.mkdirs();
        maxCacheSize = builder.maxCacheSize;
    }

    public File getVideoFile(String url) {
        return new File(videoDir, nameGenerator.generate(url));
    }

    public File getImageFile(String url) {
        return new File(imageDir, nameGenerator.generate(url));
    }

    /** The cached file when the whole video is on disk, else the URL itself. */
    public String getProxyUrl(String url) {
        File file = getVideoFile(url);
        SourceInfo info = get(url);
        if (info != null && file.exists() && file.length() == info.length) {
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    @Override
    public void put(String id, SourceInfo info) {
        sources.put(id, info);
    }

    @Override
    public SourceInfo get(String id) {
        return sources.get(id);
    }

    /** Deletes the oldest files while both folders together hold more than maxCacheSize. */
    public void trim() {
        File[] videos = videoDir.listFiles(), images = imageDir.listFiles();
        if (videos == null || images == null) {
            return;
        }
        File[] files = Arrays.copyOf(videos, videos.length + images.length);
        System.arraycopy(images, 0, files, videos.length, images.length);
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static class Builder {
        public final Context context;
        public long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public CacheDirs build() {
            return new CacheDirs(this);
        }
    }
}
