/*
 * An ImageView that hands loading to the ImageLoader singleton and shows either a bitmap or a GIF
 * Movie. Each constructor first prepares the shared ImageCache disk directory. setBitmap and
 * setGifSource install a result, and setLoadSuccess or setLoadFail record the outcome in loadFail
 * and notify the optional LoadListener. While a sized movie is set, onDraw plays it in place of
 * the normal ImageView drawing and schedules a redraw for every animation frame until reset clears
 * it.
 */
package com.qc.sdk.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qc.sdk.image.ImageSource.ImageOptions;
import com.qc.sdk.image.ImageSource.ImageSourceType;

/**
 * An ImageView that loads its picture through ImageLoader and plays GIFs.
 */
public class QcImageView extends ImageView {

	public interface LoadListener {
		void onLoaded();

		void onFailed();
	}

	public LoadListener loadListener;
	public boolean loadFail = false;
	public Movie movie;
	/**
	 * Uptime in ms of the movie's first drawn frame; 0 means not started, so the next onDraw
	 * starts from frame zero.
	 */
	public long movieStart;

	public QcImageView(Context context) {
		super(context);
		ImageCache.getInstance().initDiskCache(context);
	}

	public QcImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ImageCache.getInstance().initDiskCache(context);
	}

	public QcImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		ImageCache.getInstance().initDiskCache(context);
	}

	public void loadImage(String url, ImageSourceType type, ImageOptions options) {
		ImageLoader.getInstance().loadImage(this, url, type, options, 0, 0);
	}

	public void setImageUrl(String url) {
		loadImage(url, ImageSourceType.NET, null);
	}

	public void setImageLoadListener(LoadListener listener) {
		this.loadListener = listener;
	}

	/** Stops a GIF left from an earlier load. */
	public void reset() {
		movie = null;
		movieStart = 0;
		invalidate();
	}

	public void setBitmap(Bitmap bitmap, ImageOptions options) {
		if (options == ImageOptions.ROUND_CORNER) {
			// The radius is 8 dp in pixels, e.g. 24 px at density 3.0; if rounding returns null,
			// the unrounded bitmap is shown.
			Bitmap rounded = BitmapUtil.toRoundedBitmap(bitmap, (int) (8 * getResources().getDisplayMetrics().density));
			if (rounded != null) {
				bitmap = rounded;
			}
		}
		setImageBitmap(bitmap);
	}

	public void setGifSource(Movie movie) {
		// Clears the earlier bitmap; if the movie has no size, onDraw falls back to the ImageView
		// and then draws nothing.
		setImageDrawable(null);
		this.movie = movie;
		movieStart = 0;
		invalidate();
	}

	public void setLoadSuccess() {
		loadFail = false;
		if (loadListener != null) {
			loadListener.onLoaded();
		}
	}

	public void setLoadFail() {
		loadFail = true;
		if (loadListener != null) {
			loadListener.onFailed();
		}
	}

	public boolean getIsLoadFail() {
		return loadFail;
	}

	public void showFailure() {
		setImageDrawable(new ColorDrawable(Color.LTGRAY));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no movie, or one of zero width or height, drawing is left to the ImageView, which
		// also avoids dividing by zero below.
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			super.onDraw(canvas);
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		int duration = movie.duration();
		// Playback loops over the duration: for a 1000 ms GIF, 2500 ms after start gives frame
		// time 500; a duration of 0 holds the first frame.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		// Fit-inside scale: a 200x100 view and a 100x100 movie give min(2, 1) = 1, then a 50 px
		// horizontal shift centres it.
		float scale = Math.min((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		canvas.save();
		canvas.translate((getWidth() - movie.width() * scale) / 2f, (getHeight() - movie.height() * scale) / 2f);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		// Requests the next frame, so the GIF keeps animating as long as movie is set.
		postInvalidateOnAnimation();
	}
}
