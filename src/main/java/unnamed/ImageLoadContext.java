/*
 * Does the fetching, decoding and resizing behind image requests. load turns a source into a
 * Drawable: resource ids go straight to the context, and anything else is looked up in the memory
 * cache under a key of the source and its size options, or else opened by open, decoded by
 * BitmapFactory, resized by transform and cached. The executor is created here, but load itself
 * runs on whatever thread calls it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * Shared state of image loading: the application context, the threads that fetch and decode, and
 * the memory cache of decoded bitmaps.
 */
public class ImageLoadContext {

    public final Context applicationContext;
    /**
     * Two core threads named ImageLoader-n; with an unbounded queue the pool never grows past
     * them, and idle threads end after a minute.
     */
    public final ExecutorService executor = ExecutorFactory.newExecutor(2, 4, "ImageLoader");
    /**
     * Bounded to 8 MB of bitmap bytes, not entries: a 1000x1000 ARGB_8888 bitmap uses 4,000,000 of
     * the 8,388,608.
     */
    public final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public ImageLoadContext(Context context) {
        applicationContext = context;
    }

    public Drawable drawable(int resourceId) {
        return resourceId > 0 ? applicationContext.getDrawable(resourceId) : null;
    }

    /**
     * Fetches and decodes the source (a resource id, a file, an http(s) url, a content, file or
     * resource uri, or a file path) with the options; returns null when that fails.
     */
    public Drawable load(Object model, BaseRequestOptions options) {
        try {
            if (model instanceof Integer) {
                // Resource ids skip the cache and all options, so they are never resized.
                return drawable((Integer) model);
            }
            // Every option that changes pixels is in the key, so one url asked at 100x100 and at
            // 200x200 is cached twice.
            String key = model + "/" + options.format + "/" + options.sizeMultiplier + "/" + options.overrideWidth + "x"
                    + options.overrideHeight + "/" + options.transformation;
            // skipMemory bypasses the lookup here and the store below.
            Bitmap bitmap = options.skipMemory ? null : memoryCache.get(key);
            if (bitmap == null) {
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                if (options.format != null) {
                    decodeOptions.inPreferredConfig = options.format.config;
                }
                try (InputStream stream = open(model)) {
                    bitmap = BitmapFactory.decodeStream(stream, null, decodeOptions);
                }
                // decodeStream returns null on undecodable data rather than throwing, so that case
                // is turned into an exception here.
                if (bitmap == null) {
                    throw new IOException("Cannot decode " + model);
                }
                bitmap = transform(bitmap, options);
                if (!options.skipMemory) {
                    memoryCache.put(key, bitmap);
                }
            }
            return new BitmapDrawable(applicationContext.getResources(), bitmap);
        } catch (Exception e) {
            Log.w("ImageLoader", "Failed to load " + model, e);
            return null;
        }
    }

    public InputStream open(Object model) throws IOException {
        if (model instanceof File) {
            return new FileInputStream((File) model);
        }
        String source = String.valueOf(model);
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            // A non-2xx status disconnects and fails instead of decoding the body.
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("Failed with " + connection.getResponseCode() + ": " + source);
            }
            return connection.getInputStream();
        }
        if (source.contains("://")) {
            return applicationContext.getContentResolver().openInputStream(Uri.parse(source));
        }
        return new FileInputStream(source);
    }

    /**
     * Scales to the override size (or the image's own) times the size multiplier; with a
     * transformation the image keeps its aspect ratio: cropped to fill, or fitted inside (center
     * inside never enlarges).
     */
    public static Bitmap transform(Bitmap bitmap, BaseRequestOptions options) {
        // Example: override 100x0 on a 400x300 image with multiplier 0.5 gives 50x150.
        int width = Math.round((options.overrideWidth > 0 ? options.overrideWidth : bitmap.getWidth()) * options.sizeMultiplier);
        int height = Math.round((options.overrideHeight > 0 ? options.overrideHeight : bitmap.getHeight()) * options.sizeMultiplier);
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        // Transformation 0 stretches to the exact size and ignores the aspect ratio.
        if (options.transformation == 0) {
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        float widthScale = width / (float) bitmap.getWidth();
        float heightScale = height / (float) bitmap.getHeight();
        // Example: 400x300 into 100x100 gives scales 0.25 and 0.33; crop takes 0.33 (133x100), the
        // other modes 0.25 (100x75).
        float scale = options.transformation == BaseRequestOptions.CENTER_CROP ? Math.max(widthScale, heightScale) : Math.min(widthScale, heightScale);
        if (options.transformation == BaseRequestOptions.CENTER_INSIDE) {
            // So a 50x50 image asked for at 100x100 stays 50x50.
            scale = Math.min(scale, 1F);
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        if (options.transformation != BaseRequestOptions.CENTER_CROP) {
            return scaled;
        }
        // Cuts the centered target window; for 133x100 into 100x100 the left offset is (133 - 100)
        // / 2 = 16.
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
    }
}
