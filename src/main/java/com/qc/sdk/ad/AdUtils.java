package com.qc.sdk.ad;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.StringUtils;

/**
 * 工具类，可用于广告参数计算、拼接、文件读写等。<br>
 * Tool class, which can be used for ad parameter calculation, splicing, file reading and writing, etc.
 */
public class AdUtils {

    /**
     * 屏幕密度处理dp转px<br>
     * Screen density processing dp to px.
     *
     * @param context 上下文。<br>
     *                Context.
     * @param dpValue dp数值。<br>
     *                DP value.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取当前页面最上层的view<br>
     * Top view to get current page
     */
    public static View getTopView() {
        try {
            Class<?> windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            Method mGetInstanceMethod = windowManagerGlobalClass.getDeclaredMethod("getInstance");
            // public static WindowManagerGlobal getInstance()
            Object mWindowManagerGlobalObject = mGetInstanceMethod.invoke(null);
            Field mViewsField = windowManagerGlobalClass.getDeclaredField("mViews");
            mViewsField.setAccessible(true);
            Object mViews = mViewsField.get(mWindowManagerGlobalObject);
            if (mViews != null) {
                ArrayList<View> viewArrayList = (ArrayList<View>) mViews;
                if (viewArrayList.size() > 0) {
                    return viewArrayList.get(viewArrayList.size() - 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取Base64编码的序列化数据并还原对象。<br>
     * Decode Base64-encoded serialized data and read the object.
     *
     * @param encodeString Base64字符串。<br>
     *                     Base64 string.
     */
    public static Object decodeObject(String encodeString) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(Base64.decode(encodeString.getBytes(), Base64.DEFAULT));
        try {
            return new ObjectInputStream(byteArrayInputStream).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 尝试读取APP的Meta变量<br>
     * Trying to read APP's Meta variable.
     *
     * @param context 上下文<br>
     *                Context
     * @param metaKey 键值<br>
     *                Key
     */
    public static String readMetaData(Context context, String metaKey) {
        String val = "";
        try {
            final ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                val = appInfo.metaData.getString(metaKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * 构造缓存数据的键：拼接各部分后取MD5。<br>
     * Builds a cache key by concatenating the parts and hashing them with MD5.
     *
     * @param id 编号。<br>
     *           Number.
     */
    public static String makeKey(String id, String name, String version) {
        return Md5Util.md5(id + "" + name + "_" + version);
    }

    /**
     * 字节数组转hex字符串。<br>
     * Byte array to hex string.
     */
    public static String toHex(byte[] md5Bytes) {
        String hexValue = "";
        byte b;
        for (byte aMd5Byte : md5Bytes) {
            b = aMd5Byte;
            String tp = Integer.toHexString(0xFF & b);
            if (tp.length() == 1) {
                tp = StringUtils.concat("0", tp);
            }
            hexValue = StringUtils.concat(hexValue, tp);
        }
        return hexValue;
    }

    /**
     * 写入字符串到私有文件。<br>
     * Write a string to a private file.
     */
    public static void writeFile(Context context, String id, String content) {
        if (context == null)
            return;
        if (id == null)
            return;
        if (content == null)
            return;
        BufferedWriter writer = null;
        try {
            FileOutputStream out = context.openFileOutput(id, Context.MODE_PRIVATE);
            writer = new BufferedWriter(new OutputStreamWriter(out));
            writer.write(content);
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 开始循环缩放动画。<br>
     * Start a repeating scale animation.
     *
     * @param iconView View对象。<br>View object.
     */
    public static void startPulseAnimation(View iconView) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(iconView, "scaleX",
                1f, 1.1f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(iconView, "scaleY",
                1f, 1.1f, 1f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        set.play(animatorX).with(animatorY);
        set.setDuration(1000);
        set.start();
    }

    /**
     * 关键词处理，获取拆分后的字符串数组并返回。<br>
     * Keyword processing, take the split string array and return it.
     *
     * @param context 上下文。<br>
     *                Context.
     *
     * @return 关键词数组。<br>Keyword Array.
     */
    public static String[] getSplitItems(Context context) {
        try {
            String keyword = AdStorage.getKeyword(context);
            if (!TextUtils.isEmpty(keyword)) {
                keyword = keyword.replaceAll("", "");
                if (!TextUtils.isEmpty(keyword)) {
                    return keyword.split("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 读取保存的文本文件。<br>
     * Read a saved text file.
     */
    public static String readFile(Context context, String id) {
        if (context == null || id == null) {
            return "";
        }
        BufferedReader reader = null;
        try {
            FileInputStream in = context.openFileInput(id);
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return "";
    }

    /**
     * 原样返回输入。<br>
     * Returns the input unchanged.
     */
    public static String passthrough(String str) {
        return str;
    }

    /**
     * 检查已保存的值是否包含指定字符串。<br>
     * Checks whether the stored value contains the given string.
     *
     * @return 如果包含返回true，否则返回false<br>Return true if contained, false otherwise
     */
    public static boolean checkCloudKeyword(Context context, String keyword) {
        try {
            String backup = AdStorage.getBackupValue(context);
            if (!TextUtils.isEmpty(backup)) {
                return backup.contains(keyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
