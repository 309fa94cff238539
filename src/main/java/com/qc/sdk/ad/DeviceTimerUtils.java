/*
 * Random helpers that pick ints and offsets in a range and test a percent chance, plus a store for
 * the last saved wall-clock time per prefix in one shared preferences file.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

import unnamed.StringUtils;

/**
 *  时间工具类
 *
 */
public class DeviceTimerUtils {

	public static float randomFloatInRange(int min, int max) {
		return ( randomInRange(min, max) );
	}

	public static int randomInRange(int min, int max) {
		if (max <= 0) {
			return min;
		}
		int range = max - min + 1;
		if (range == 0){
			return min;
		}
		// nextInt(max) gives 0..max-1 and the modulo folds that into range; with min 2 and max 5,
		// range is 4 and a draw of 4 maps to 2, so for min ≤ max results lie in min..max.
		return new Random().nextInt(max) % range + min;
	}

	public static float randomOffset(int max, float multiplier) {
		max += randomInRange(0, (int)multiplier);

		return ( max );
	}
	public static float scaledRandomOffset(int max, int offset, float base, float variance) {
		float i = variance / base;

		return ( offset * i + randomInRange( 0 , (int) i ) );
	}
	public static float scaledRandomFloat(int max, int offset, float base, float variance) {
		float i = variance / base;

		return ( offset * i + max + randomInRange( 0 , (int) i ) );
	}

	/**
	 * 是否有某些概率
	 *
	 * @param probability 0到100的概率
	 */
	public static boolean isRandomChance(int probability) {
		// Draws from 0..100000 and passes below probability*1000, so 25 gives about a 25% chance,
		// 0 never passes and 100 fails only on a draw of 100000.
		int i = randomInRange( 0, 100000 );
		return ( i < ( probability * 1000 ) );
	}

	public static int getPrefsMode() {
		return Context.MODE_PRIVATE | 0x0004;
	}

	/**
	 * 获取设备上一次保存的时间
	 */
	public static long getDeviceTimer(Context context, String prefix){
		// Reads the key formed by appending _device_timer to the prefix, and gives 0 when nothing
		// is stored.
		SharedPreferences preferences=context.getSharedPreferences("qc.sp.06",getPrefsMode());
		return preferences.getLong(prefix+"_device_timer", 0);
	}

	/**
	 * 保存设备当前的时间
	 */
	public static void saveDeviceTimer(Context context, String prefix){
		SharedPreferences preferences=context.getSharedPreferences("qc.sp.06",getPrefsMode());
		SharedPreferences.Editor editor=preferences.edit();
		editor.putLong(StringUtils.concat(prefix,"_device_timer"), System.currentTimeMillis());
		editor.apply();
	}
}
