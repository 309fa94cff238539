/*
 * Loads images into a QcImageView from the network, a downloaded zip, a local file or an app
 * resource. loadImage checks the memory cache on the calling thread; on a miss it starts a
 * LoadTask, which checks the disk cache and then the source in the background. Each view is tagged
 * with its pending task through an AsyncDrawable set as its drawable. getTaskFromView reads that
 * tag back, so a request for a different url cancels the older task, and a task shows its result
 * only while it is still the view's tagged task. Tasks wait on the shared lock while paused is
 * true, and onPostExecute wakes them.
 */
package com.qc.sdk.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.qc.sdk.ad.NetworkUtil;
import com.qc.sdk.ad.Logger;
import com.qc.sdk.ad.TaskBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.qc.sdk.image.ImageSource.ImageSourceType;
import com.qc.sdk.image.ImageSource.ImageOptions;

public class ImageLoader {
	
	public static volatile ImageLoader instance;
	
	/**
	 * Shared ImageCache; every use below is guarded against null except in removeFromCache.
	 */
	public ImageCache cache;
	
	public final Object lock = new Object();
	
	/**
	 * Only read inside synchronized(lock) in doInBackground, which is what makes its changes
	 * visible to the waiting tasks.
	 */
	public boolean paused = false;
	
	public ImageLoader(){
		cache = ImageCache.getInstance();		
	}
	
	public static ImageLoader getInstance(){
		// Double-checked creation; the field is volatile, so no thread sees a half-built loader.
		if(instance == null){
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}
	
	/**
	 * requestType 3 means a video frame taken at frameTime. A memory hit is shown at once.
	 * Otherwise a task starts when cancelPotentialLoad allows it, or when the view reports its
	 * last load failed. So a second call with the same pending url does nothing unless that view
	 * had failed.
	 */
	public void loadImage(QcImageView view, String url, ImageSourceType type, ImageOptions options, int requestType, int frameTime){
		Logger.log("loadImage : " + url);
		view.reset(); //重置view状态
		int viewWidth = view.getWidth(); //默认从内存缓存中获取宽高一样的图片
		int viewHeight = view.getHeight();
		Bitmap cachedBitmap = null;
		if(cache != null){
			cachedBitmap = cache.getBitmapFromMemCache(url, viewWidth, viewHeight);
		}
		
		if (cachedBitmap != null) {
			Logger.log("loadImage getBitmapFromMemCache : " + url);
			view.setBitmap(cachedBitmap, options);
			view.setLoadSuccess();
		} else if (cancelPotentialLoad(url, view) || view.getIsLoadFail()) {
			Logger.log("loadImage background : " + url);
			//如果任务没被取消或加载失败
			LoadTask task =	new LoadTask(url, view, type, options, requestType, frameTime);
			try{
				// The drawable must be on the view before the task runs, since getAttachedView
				// compares the view's tagged task with itself. If creating it throws
				// OutOfMemoryError, the task runs untagged, finds no view and returns null.
				AsyncDrawable asyncDrawable = new AsyncDrawable(
						view.getResources(), null, task);
				view.setImageDrawable(asyncDrawable);
			}
			catch(OutOfMemoryError e){
				Logger.logError(e);
			}
			task.executeOnExecutor(TaskBase.EXECUTOR, new Void[0]);
		}
		else{
			Logger.log("loadImage cancel : " + url);
		}
	}
	
	public void removeFromCache(String url){
		cache.remove(url);
	}
	
	public static LoadTask getAttachedTask(ImageView imageView) {
		return getTaskFromView(imageView);
	}
	
	/** 
	 * 尝试取消相关的任务，因为视图已产生新的任务 
	 *  
	 */  
	public static boolean cancelPotentialLoad(String url, ImageView imageView) {
		final LoadTask loadTask = getTaskFromView(imageView);
		if (loadTask != null) {
			final String bitmapUrl = loadTask.getUrl();
			if (bitmapUrl == null || !bitmapUrl.equals(url)){
				try{
					loadTask.cancel(true);
				}
				catch(Exception e){
					Logger.logError(e);
					return true;
				}
			} else {
				// The same work is already in progress.
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled.
		return true;
	}
	
	/** 
	 * 获取与视图相关的任务 
	 *  
	 */  
	public static LoadTask getTaskFromView(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getTask();
			}
		}
		return null;
	}
	
	// 打开连接，遇到301/302时跟随location重定向
	private HttpURLConnection openConnection(String connUrl)
			throws IOException {
		URL url = new URL(connUrl);
		HttpURLConnection conn;

		if (connUrl.toLowerCase().startsWith("https")) {
			conn = (HttpsURLConnection) url.openConnection();
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		conn.setRequestMethod("GET");
		// Redirects are followed by hand below, which also lets a hop switch between http and
		// https; HttpURLConnection's own following does not do that.
		conn.setInstanceFollowRedirects(false);

		// getResponseCode sends the request, so the returned connection is already connected.
		int responseCode = conn.getResponseCode();
		if (responseCode == 302 || responseCode == 301) {
			String location = conn.getHeaderField("location");
			// There is no limit on redirect hops, and a missing location header makes new URL
			// throw. A relative location is resolved against this URL.
			return openConnection(new URL(url, location).toString());
		} else {
			return conn;
		}
	}
	
	/** 
	 * 后台加载图片的任务 
	 *  
	 */ 
	public class LoadTask extends TaskBase<Void, Void, Object> {
		/**
		 * Weak, so a queued task does not keep a discarded view alive.
		 */
		public final WeakReference<QcImageView> viewRef;
		public String url;
		public ImageSourceType sourceType;
		public ImageOptions options;
		public int requestType;
		public int frameTime;
		public int width;
		public int height;
		
		public Context context;
		
		/**
		 * requestType 3 selects a video frame, taken at frameTime.
		 */
		public LoadTask(String url, QcImageView view, ImageSourceType type, ImageOptions options, int requestType, int frameTime) {
			this.context = view.getContext();
			this.viewRef = new WeakReference<QcImageView>(view);
			this.url = url;
			this.sourceType = type;
			this.options = options;
			this.requestType = requestType;
			this.frameTime = frameTime;
			// Size is taken when the task is built. If the view is not laid out yet, both are 0,
			// and calculateInSampleSize then returns 1, so the image decodes at full size.
			this.width = view.getWidth();
			this.height = view.getHeight();
		}
	
		private String getUrl(){
			return url;
		}
	
		/**
		 * Returns the view only while its drawable still names this task. A view that has since
		 * been given another url drops this task's result.
		 */
		private QcImageView getAttachedView() {
			QcImageView imageView = viewRef.get();
			final LoadTask loadTask = getAttachedTask(imageView);
			if (this == loadTask) {
				return imageView;
			}
			return null;
		}
	
		@Override
		public Object doInBackground(Void... params) {
			QcImageView view = getAttachedView();
			if (view == null){
				return null;
			}
			Drawable background = view.getBackground();
			if (background != null) {
				background.setCallback(null);
			}	
			
			// The loop checks paused again after each wake-up, so a task woken while still paused
			// waits again. An interrupt is only logged, and the loop carries on.
			synchronized (lock) {
				while (paused && !isCancelled()) {
					Logger.log("load thread pause ...");
					try {
						lock.wait();
					} catch (InterruptedException e) {
						Logger.logDebug(e.toString());
					}
				}
			}
			
			Object data = null;
			if(cache != null && !isCancelled()){
				// Video frames are keyed by url plus frameTime. A url ending in v.mp4 at frameTime
				// 5000 gives a key ending in v.mp45000, the same key loadFromNet saves under.
				String key = url;
				if(sourceType == ImageSourceType.NET){
					if (requestType == 3){ //视频截帧以时间区分缓存
						key += frameTime;
					}
					data = cache.getFromDiskCache(key, width, height);
				}
				else if(sourceType == ImageSourceType.NET_ZIP){
					data = cache.getZipBitmapFromDiskCache(url, width, height);
				}
			}
			
			if(data != null || isCancelled()){ //如果图片已被缓存或已取消任务
				return data;
			}
			
			try {			
				// A null sourceType makes the switch throw NullPointerException; it is caught
				// below and the task returns null.
				switch (sourceType) {
					case NET:
						data = loadFromNet(requestType);
						break;
					case LOCAL:
						data = loadFromLocal();
						break;
					case RESOURCE:
						data = loadFromResource();
						break;
					case NET_ZIP:
						data = loadFromNetZip();
						break;
				}
			} catch (Throwable e) {
				Logger.logError(e);
			}
			return data;
		}
	
		@Override
		public void onPostExecute(Object data) {
			super.onPostExecute(data);
			// Wakes every task waiting in doInBackground so each can re-check paused and
			// cancellation.
			synchronized (lock) {
				lock.notifyAll();
			}
		}
		
		@Override
		public void showResult(Object data){
			// A cancelled task that is still tagged on its view therefore takes the failure
			// branch: showFailure and setLoadFail.
			if(isCancelled()){ //如果任务被取消，强制不显示图片
				data = null;
			}		
			QcImageView view = getAttachedView();
			if (view != null) {
				if (data != null) { //设置图片
					if(data instanceof Movie){
						view.setGifSource((Movie) data);
					}
					else{
						view.setBitmap((Bitmap) data, options);
					}
					view.setLoadSuccess();
					Logger.log("load image success ..." + url);
				} else { //加载失败
					view.showFailure();
					view.setLoadFail();
					Logger.log("load fail ..." + url);
				}
			}
		}
	
		/**
		 * 从本地文件获取图片，在后台调用，以免阻塞UI线程
		 * @return
		 */
		private Bitmap loadFromLocal() {
			Logger.logDebug("load from local : " + url);
			Bitmap bitmap = BitmapUtil.decodeFile(url, width, height);
			if (cache != null && bitmap != null) {
				cache.addBitmapToMemCache(bitmap, url, width, height);
			}
			return bitmap;
		}
	
		/** 
		 * 从网络获取图片，在后台调用，以免阻塞UI线程
		 * 
		 * @param type
		 * @return 
		 * @throws IOException
		 */ 
		private Object loadFromNet(int type) throws IOException {
			Logger.log("load from net : " + url);
			Object data = null;
			final boolean isConnected = NetworkUtil.isNetworkAvailable(context);
			if (isConnected) {
				// The frame is saved as PNG, where the quality argument has no effect. It goes to
				// disk and memory under url plus frameTime, and this path skips the disk fallback
				// below.
				if(type == 3){ //如果是视频，直接截帧
					Bitmap bitmap = BitmapUtil.getVideoFrame(url, frameTime);
					
					//视频截帧，不用分辨率而用时间来区分
					if (bitmap != null && cache != null && cache.isDiskCacheAvailable()) { //保存到磁盘缓存和内存缓存
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						ByteArrayInputStream frameStream = new ByteArrayInputStream(baos.toByteArray()); 

						cache.saveToDiskCache(url + frameTime, frameStream);	
						cache.addBitmapToMemCache(bitmap, url + frameTime, width, height);	
					}
					
					return bitmap;
				}
				else{
					HttpURLConnection connection;
					try {
						connection = openConnection(url);
						// 从网络获取图片保存到磁盘缓存
						if (cache != null && cache.isDiskCacheAvailable()) {
							cache.saveToDiskCache(url,
									connection.getInputStream());
						} else {
							Logger.logDebug("decode stream from net");
							if(connection.getContentType().contains("webp")){ //支持webp格式图片
								data = BitmapUtil.decodeStream(connection.getInputStream());
							}
							else{
								data = BitmapUtil.decodeGifOrBitmap(
										connection.getInputStream(), width, height);
							}						
						}
						connection.disconnect();
					} catch (Throwable e) {
						Logger.logError(e);
					}
				}
			}

			//如果未成功，尝试从SD卡中获取
			if (data == null && cache != null && cache.isDiskCacheAvailable()){
				data = cache.getFromDiskCache(url, width, height);
			}
			
			//缓存到内存中
			if(data != null && data instanceof Bitmap){
				cache.addBitmapToMemCache((Bitmap)data, url, width, height);
			}
			return data;
		}
	
		/**
		 * 从资源文件中获取图片，并缓存至内存
		 * 
		 * @return
		 */
		private Bitmap loadFromResource() {
			Logger.log("load from resource : " + url);
			// url carries the resource id as a decimal string. A non-numeric value throws
			// NumberFormatException, which doInBackground catches.
			Bitmap bitmap = BitmapUtil.decodeResource(context,
					Integer.valueOf(url), width, height);
			if (cache != null && bitmap != null) {
				cache.addBitmapToMemCache(bitmap, url, width, height);
			}
			return bitmap;
		}
	
		/**
		 * 从网络下载压缩包中获取图片，需要缓存至SD卡
		 * 
		 * @return
		 */
		private Bitmap loadFromNetZip() {
			Logger.log("load from net zip : " + url);
			Bitmap bitmap = null;
			final boolean isConnected = NetworkUtil.isNetworkAvailable(context);
			if (isConnected) {
				try {
					// Unlike loadFromNet, this opens the url without redirect handling and sets
					// only a connect timeout.
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(10 * 1000);// 超时设置
					// 从网络获取图片保存到SD卡
					if (cache != null && cache.isDiskCacheAvailable()) {
						cache.saveToDiskCache(url, connection.getInputStream());

					} else {
						Logger.logDebug("decode stream from net");
					}
					connection.disconnect();
				} catch (Throwable e) {
					Logger.logError(e);
				}
			}

			// 尝试从SD卡中获取
			if (cache != null && cache.isDiskCacheAvailable()) {
				bitmap = cache.getZipBitmapFromDiskCache(url, width, height);
			}

			// 缓存到内存中
			if (bitmap != null) {
				cache.addBitmapToMemCache(bitmap, url, width, height);
			}
			return bitmap;
		}
	}
	
	/** 
	 * 继承BitmapDrawable是为了能够看到给view设置了什么drawable，从而取消相关任务
	 *  
	 */  
	public static class AsyncDrawable extends BitmapDrawable {
		/**
		 * A weak reference, so the placeholder does not keep a finished or cancelled task alive.
		 * The bitmap passed in is null, so the view shows nothing while loading.
		 */
		public final WeakReference<LoadTask> task;
	
		public AsyncDrawable(Resources res, Bitmap bitmap, LoadTask loadTask) {
			super(res, bitmap);
			task = new WeakReference<LoadTask>(loadTask);
		}
	
		public LoadTask getTask() {
			return task.get();
		}
	}
}
