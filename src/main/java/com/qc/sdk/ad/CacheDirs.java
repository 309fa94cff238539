package com.qc.sdk.ad;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The disk cache of preloaded ad images and videos: one directory each, files named by
 * FileNameGenerator, and at most maxCacheSize bytes in all (the least recently used files go
 * first). A video cached whole is played from its file instead of the network.
 */
public class CacheDirs {
    public final File imageDir;
    public final File videoDir;
    public final long maxCacheSize;
    public final NameGenerator nameGenerator = new FileNameGenerator();

    public CacheDirs(Builder builder) {
        File root = new File(builder.context.getCacheDir(), "qc_res");
        this.imageDir = new File(root, "image");
        this.videoDir = new File(root, "video");
        this.maxCacheSize = builder.maxCacheSize;
    }

    public File getImageFile(String url) {
        return new File(imageDir, nameGenerator.generate(url));
    }

    public File getVideoFile(String url) {
        return new File(videoDir, nameGenerator.generate(url));
    }

    /** The local file's url when the video is cached whole, else the url itself. */
    public String getProxyUrl(String url) {
        File file = getVideoFile(url);
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    /** Deletes the least recently used files until the cache fits in maxCacheSize. */
    public synchronized void trim() {
        List<File> files = new ArrayList<>();
        for (File dir : new File[]{imageDir, videoDir}) {
            File[] list = dir.listFiles();
            if (list != null) {
                files.addAll(Arrays.asList(list));
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (int i = 0; i < files.size() && total > maxCacheSize; i++) {
            total -= files.get(i).length();
            files.get(i).delete();
        }
    }

    public static class Builder {
        public final Context context;
        public long maxCacheSize;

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
