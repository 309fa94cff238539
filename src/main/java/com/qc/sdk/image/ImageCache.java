package com.qc.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import com.qc.sdk.ad.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Memory cache keyed by url and size, and a disk cache keyed by the md5 of the url.
 */
public class ImageCache {

	public static ImageCache instance;

	public final LruCache<String, Bitmap> memoryCache;

	public File diskCacheDir;

	public ImageCache() {
		// an eighth of the heap, counted in kilobytes
		memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public synchronized void initDiskCache(Context context) {
		if (diskCacheDir == null || !diskCacheDir.isDirectory()) {
			File dir = new File(context.getApplicationContext().getCacheDir(), "qc_img");
			if (dir.isDirectory() || dir.mkdirs()) {
				diskCacheDir = dir;
			}
		}
	}

	public static String memoryKey(String url, int width, int height) {
		return url + "_" + width + "x" + height;
	}

	public Bitmap getBitmapFromMemCache(String url, int width, int height) {
		return url == null ? null : memoryCache.get(memoryKey(url, width, height));
	}

	public void addBitmapToMemCache(Bitmap bitmap, String url, int width, int height) {
		if (bitmap != null && url != null) {
			memoryCache.put(memoryKey(url, width, height), bitmap);
		}
	}

	/** Drops every size of the url from memory and its file from disk. */
	public void remove(String url) {
		String prefix = url + "_";
		for (String key : memoryCache.snapshot().keySet()) {
			if (key.startsWith(prefix)) {
				memoryCache.remove(key);
			}
		}
		if (isDiskCacheAvailable()) {
			getDiskFile(url).delete();
		}
	}

	public boolean isDiskCacheAvailable() {
		return diskCacheDir != null;
	}

	public File getDiskFile(String key) {
		String name;
		try {
			name = BitmapUtil.bytesToHex(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")));
		} catch (Exception e) {
			name = String.valueOf(key.hashCode());
		}
		return new File(diskCacheDir, name);
	}

	/** Writes the stream to a temporary file first, so a broken download never stands as a cached image. */
	public void saveToDiskCache(String key, InputStream in) {
		if (!isDiskCacheAvailable()) {
			return;
		}
		File file = getDiskFile(key);
		File tmp = new File(file.getPath() + ".tmp");
		try {
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			tmp.renameTo(file);
		} catch (Throwable e) {
			tmp.delete();
			Logger.logError(e);
		}
	}

	/** A Bitmap, a Movie for a GIF, or null when the key is not on disk. */
	public Object getFromDiskCache(String key, int width, int height) {
		if (!isDiskCacheAvailable() || !getDiskFile(key).isFile()) {
			return null;
		}
		try {
			return BitmapUtil.decodeGifOrBitmap(new FileInputStream(getDiskFile(key)), width, height);
		} catch (Throwable e) {
			Logger.logError(e);
		}
		return null;
	}

	/** The image inside a cached zip; its entry name is the url's fragment (pack.zip#img.png). */
	public Bitmap getZipBitmapFromDiskCache(String url, int width, int height) {
		if (!isDiskCacheAvailable() || !getDiskFile(url).isFile()) {
			return null;
		}
		try {
			return BitmapUtil.decodeZipEntry(new FileInputStream(getDiskFile(url)), Uri.parse(url).getFragment());
		} catch (Throwable e) {
			Logger.logError(e);
		}
		return null;
	}
}
