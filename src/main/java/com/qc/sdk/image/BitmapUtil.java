package com.qc.sdk.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.qc.sdk.ad.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BitmapUtil {

	/**
	 * Calculate an inSampleSize for use in a
	 * {@link BitmapFactory.Options} object when decoding bitmaps using the
	 * decode* methods from {@link BitmapFactory}. This implementation
	 * calculates the closest inSampleSize that will result in the final decoded
	 * bitmap having a width and height equal to or larger than the requested
	 * width and height. This implementation does not ensure a power of 2 is
	 * returned for inSampleSize which can be faster when decoding but results
	 * in a larger bitmap which isn't as useful for caching purposes.
	 * 
	 * @param options
	 *            An options object with out* params already populated (run
	 *            through a decode* method with inJustDecodeBounds==true
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 * @return The value to be used for inSampleSize
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// A non-positive requested size means no downscaling, which also keeps the divisions below
		// from dividing by zero.
		if (reqWidth < 1 || reqHeight < 1) {
			Logger.log("calculateInSampleSize pic = " + width + " " + height
					+ " req = " + reqWidth + " " + reqHeight + " inSampleSize = " + inSampleSize);
			return inSampleSize;
		}

		// Only shrinks: an image already within the requested box keeps inSampleSize 1.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			// Worked example: a 1000x600 image requested at 300x300 gives heightRatio round(2.0)=2
			// and widthRatio round(3.33)=3, so the smaller value 2 is used.
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		
		Logger.log("calculateInSampleSize pic = " + width + " " + height
				+ " req = " + reqWidth + " " + reqHeight + " inSampleSize = " + inSampleSize);


		return inSampleSize;
	}

	/**
	 * 根据ResId获取Bitmap
	 * @param reqWidth
	 *            The requested width of the resulting bitmap
	 * @param reqHeight
	 *            The requested height of the resulting bitmap
	 */
	public static Bitmap decodeResource(Context context,
			int resId, int reqWidth, int reqHeight) {
		try {
			final Resources resources = context.getResources();

			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass only fills outWidth and outHeight, so the bitmap is never allocated
			// at full size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(resources, resId, options);            
			
			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(resources, resId, options);
		} catch (Throwable e) {
			Logger.logError(e);
		}
		// Any failure, including OutOfMemoryError, ends in null rather than an exception.
		return null;
	}
	
	/**
	 * 生成圆形图片
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap){  
		Bitmap output = null;
		float roundPx;   
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom;
		
		// The square side is the shorter dimension, and the source rectangle is the centered
		// square of the longer one.
		if(width<=height){
			roundPx = width/2;
			
			left = 0;
			// Example: a 100x160 bitmap gives top 30 and bottom 130, the middle 100 rows.
			top = (height-width)/2;
			right = width;
			bottom = height - top;
			
			// From here width holds the square side, which sizes the output bitmap.
			width = height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		}
		else{
			roundPx = height/2;
			
			// The division is done on ints before widening, so an odd difference loses its half
			// pixel.
			float clip = (width - height)/2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;

			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
			width = height;
		}
		try{
			output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final int color = 0xff0000ff;
			final Paint paint = new Paint();
			final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
			final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
			final RectF rectF = new RectF(dst);    

			paint.setAntiAlias(true);    
			canvas.drawARGB(0, 0, 0, 0);    
			paint.setColor(color);    

			// The blue disc only serves as an alpha mask, and its color never shows in the result.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
			// SRC_IN keeps the bitmap's pixels only where the disc was drawn, so everything
			// outside the circle stays transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
		catch(Throwable e){
			Logger.logError(e);
		}
		// Null if creating or drawing the output failed.
		return output;  
	}
	
	/**
	 * 圆角显示
	 * @param bitmap
	 * @param pixels
	 * @return
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap, int pixels) {  
		Bitmap output = null;
		try{
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);    
			Canvas canvas = new Canvas(output);    

			final int color = 0xff424242;    
			final Paint paint = new Paint();
			
			final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());    
			final Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());    
			final RectF rectF = new RectF(src);    
			// The corner radius is in bitmap pixels and is applied to both axes.
			final float roundPx = pixels;    

			paint.setAntiAlias(true);    
			canvas.drawARGB(0, 0, 0, 0);    
			paint.setColor(color);    
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);    

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
		catch(Throwable e){
			Logger.logError(e);
		}
		return output;  
	}	
	
	/**
	 * 根据输入流获取图片，先读取全部字节再解码
	 * @param inputStream
	 */
	public static Bitmap decodeStream(InputStream inputStream){
		Bitmap bitmap = null;
		try {
			byte[] buffer = new byte[4096];
			int n = 0;
			byte[] temp = null;
			// Each read builds a new array of all bytes so far, so the total copying grows with
			// the square of the stream length.
			while (-1 != (n = inputStream.read(buffer))) {  
				byte[] bytes = new byte[n + (temp == null ? 0 : temp.length)];  
				if(temp !=null){
					System.arraycopy(temp, 0, bytes, 0, temp.length);  
					System.arraycopy(buffer, 0, bytes, temp.length, n);                 
				}else{
					System.arraycopy(buffer, 0, bytes, 0, n);   
				}
				temp = bytes;
			}      
			
			// An empty stream leaves temp null, so this throws, and the catch turns it into a null
			// result.
			bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length);  
		} catch (Throwable e) {
			Logger.logError(e);
		} 
		return bitmap;
	}
	
	/**
	 * 从压缩文件中获取指定的图片
	 * @param inputStream
	 * @param imgName
	 * @return
	 */
	public static Bitmap decodeZipEntry(InputStream inputStream, String imgName){
		Bitmap bitmap = null;
		try (ZipInputStream zin = new ZipInputStream(inputStream)) {
			ZipEntry e;			
			while ((e = zin.getNextEntry()) != null) {
				String name = e.getName();
				// Only an exact entry-name match is decoded; a null imgName never matches and the
				// result is null.
				if(imgName != null && imgName.equals(name)){ //截取到关键图片
					if (!e.isDirectory()) {
		                // Decoding from zin reads only the current entry's data.
		                bitmap = BitmapFactory.decodeStream(zin);
						break;
		            }
				}                
			}
			// Failures are ignored silently; the stream is closed either way.
		} catch (Throwable e) {
		} 
		return bitmap;
	}
	
	
	/** 
	 * 获得视频的截图 
	 *  
	 * @param videoPath
	 *            目标视频文件的路径或网络地址
	 * @param time 
	 *            截帧的时间
	 * @return 视频截图，失败时为null
	 */ 
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)  
	public static Bitmap getVideoFrame(String videoPath, int time) throws IOException {  
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
		Bitmap frame = null;
		try {  
			// 根据文件路径获取截图  
			if(videoPath.startsWith("http://")	|| videoPath.startsWith("https://") || videoPath.startsWith("widevine://")){
				// Network sources need the header-map overload; local paths use the plain one.
				retriever.setDataSource(videoPath, new Hashtable<String, String>());
			}
			else{
				retriever.setDataSource(videoPath);
			}
			// The time is passed as-is to getFrameAtTime, which takes microseconds, and the
			// nearest sync frame is chosen.
			frame = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);  

		} catch (IllegalArgumentException ex) {  
			ex.printStackTrace();  
		} catch (RuntimeException ex) {  
			ex.printStackTrace();  
		} finally {  
			try {  
				// release runs on every path so the native retriever is freed even when extraction
				// fails.
				retriever.release();  
			} catch (RuntimeException ex) {  
				// Ignore failures while cleaning up.  
				ex.printStackTrace();  
			}  
		}  
		return frame;  
	} 
	
	/**
	 * 根据指定的图像路径和大小来获取缩略图
	 * @param filePath
	 *            图像的路径 
	 * @param reqWidth
	 *            指定输出图像的宽度 
	 * @param reqHeight
	 *            指定输出图像的高度 
	 * @return 生成的缩略图
	 */
	public static Bitmap decodeFile(String filePath, int reqWidth,
			int reqHeight) {
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);
			// RGB_565 halves the memory per pixel but drops alpha, so transparency is lost.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			
			return BitmapFactory.decodeFile(filePath, options);
		} catch (Throwable e) {
			Logger.logError(e);
		}
		return null;
	}

    
    /**
     * 根据字节流获得图片
     * @param data
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeByteArray(byte[] data, int reqWidth, int reqHeight){
        try{
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // data must not be null, since data.length is read before any decode.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
             return BitmapFactory.decodeStream(new ByteArrayInputStream(data),
                     null, options);
        }catch(Throwable e){
           Logger.logError(e);
        }			
		return null;
    }
    
	public static Object decodeGifOrBitmap(InputStream ins, int reqWidth,
			int reqHeight) {
		Object image = null;
		try {
			ByteArrayOutputStream outs = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// The whole stream is buffered because it is read twice: once for the signature and
			// once to decode.
			while ((len = ins.read(buffer)) > -1) {
				outs.write(buffer, 0, len);
			}
			outs.flush();

			byte[] bytes = outs.toByteArray();
			outs.close();
			// isGif closes the stream it is given, so a new stream is opened over the same bytes
			// for decoding.
			if (isGif(new ByteArrayInputStream(bytes))) {
				image = Movie.decodeStream(new ByteArrayInputStream(bytes));
			} else {
				image = decodeByteArray(bytes, reqWidth, reqHeight);
			}
		} catch (IOException e) {
		}
		// Null if reading fails; errors thrown by decoding are not caught here.
		return image;
	}
	
	public static final String bytesToHex(byte[] b) {
		if (b == null) {
			throw new IllegalArgumentException("Argument b ( byte array ) is null! ");
		}
		char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		StringBuffer buf = new StringBuffer();
		for (int j = 0; j < b.length; j++) {
			// The mask after shifting removes the sign extension of negative bytes, giving one hex
			// digit per nibble.
			buf.append(hexDigit[(b[j] >> 4) & 0x0f]);
			buf.append(hexDigit[b[j] & 0x0f]);
		}
		return buf.toString();
	}
	/**
	 * 判断一个流是否是GIF图片
	 * @param stream
	 * @return
	 */
	public static boolean isGif(InputStream stream) {
		boolean result = false;
		try {
			byte b[] = new byte[4];
			// A stream shorter than 4 bytes leaves trailing zeros, and that never matches.
			stream.read(b, 0, b.length); // 往buffer里存下前4个字节
			// 47494638 is the ASCII text GIF8 shared by both GIF header versions.
			result = bytesToHex(b).contains("47494638"); // 判断图片的前4字节是不是GIF文件头
		} catch (IOException e) {
		} finally {
			try {
				// The stream is always closed, so callers cannot read it again afterwards.
				stream.close();
			} catch (Exception e) {
			}
		}
		return result;
	}
}
