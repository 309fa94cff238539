package com.qc.sdk.ad;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide preloader. It keeps one instance built from the application context, so no Activity
 * is held.
 */
public class ResourceCache {

    static final long CACHE_VIDEO_SIZE = 1 * 1024 * 1024;

    public static volatile ResourceCache instance;
    public String lastKey = "";

    public static ResourceCache getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock after creation, and the inner
        // check stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    // Uses the application context so the cached singleton does not keep an
                    // Activity alive.
                    instance = new ResourceCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    /**
     * Decides whether a URL already has a usable cached file. The image file is checked first; if
     * one exists, the video file is never consulted.
     */
    private boolean isFileValid(String url) {
        File img = cacheDir.getImageFile(url);
        if (img.exists()) {
            // An image file exists only whole (PreloadTask renames it into place once written), so
            // any non-empty one counts as valid. An empty one is deleted so it will be downloaded again.
            if (img.length() > 0) return true;
            img.delete();
            return false;
        }
        File video = cacheDir.getVideoFile(url);
        if (video.exists()) {
            // A video file below CACHE_VIDEO_SIZE (1 MiB) is treated as incomplete but left on
            // disk.
            if(video.length() < CACHE_VIDEO_SIZE)return false;
            return true;
        }
        return false;
    }


    public ResourceCache(Context context) {

        this.cacheDir = CacheFactory.getInstance().getProxy(context);
    }

    /**
     * A single thread runs preload tasks one at a time, in the order they were submitted.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public CacheDirs cacheDir;
    public ConcurrentMap<String, PreloadTask> tasks = new ConcurrentHashMap<>();
    public boolean autoStart = true;


    public void preload(String url) {
        /**
         *  过滤已缓存的视频
         */
        if (isFileValid(url)) {
            return;
        }
        PreloadTask task = new PreloadTask();
        task.url = url;
        lastKey = url;
        task.cacheManager = cacheDir;
        // A newer task for the same URL replaces the older entry in the map.
        tasks.put(url, task);

        // When autoStart is off, tasks are only recorded here and must be started elsewhere.
        if (autoStart) {
            task.start(executor);
        }
    }
}
