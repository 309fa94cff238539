/*
 * Fills ad tracking URLs by replacing placeholder macros with recorded size, tap position, click
 * id and time values. Callers set width and height first, then tap coordinates and the click id,
 * and finally pass each URL to transformUrl. The object is Serializable, so these recorded values
 * can travel with it.
 */
package com.qc.sdk.ad;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.Serializable;

import unnamed.StringUtils;

public class ProgressListener implements UrlTransformer, Serializable {
    public static final long serialVersionUID = 1L;
    /**
     * Each macro's position in this array picks its value in transformUrl: 0 width, 1 height, 2
     * and 4 downX, 3 and 5 downY, 6 clickId, 7 and 9 absX, 8 and 10 absY, 11 current milliseconds
     * and 12 current seconds.
     */
    public final String[] macros;
    public int width = 0, height = 0;
    /**
     * These stay at -999 until the matching setter runs, so a URL transformed before any tap
     * carries that value.
     */
    public String downX = "-999", downY = "-999", absX = "-999", absY = "-999";
    public String clickId = "";

    public ProgressListener(){
        macros = new String[] {
                "__WIDTH__",
                "__HEIGHT__",
                "__DOWN_X__",
                "__DOWN_Y__",
                "",
                "",
                "__CLICK_ID__",
                "__ABS_DOWN_X__",
                "__ABS_DOWN_Y__",
                "__ABS_UP_X__",
                "__ABS_UP_Y__",
                "",
                "",
        };
    }
    public int getScreenWidth() {
        // Resources.getSystem() gives the metrics of the whole display, not those of one app's
        // configuration.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.heightPixels;
    }
    public void setClickId(String clickId) {
        // A null or empty id leaves the earlier id in place.
        if (TextUtils.isEmpty(clickId)) {
            return;
        }
        this.clickId = clickId;
    }

    public void setDownX(float downX) {
        // Takes the absolute value, floors it and wraps it into the width, so width must be set
        // first. For example, width 1080 and downX -1500.7 give 1500 % 1080 = 420, stored as
        // "420". With width 0 the stored value is "0".
        int xInt = (int) Math.floor(Math.abs(downX));
        int xReal = (this.width > 0) ? (xInt % this.width) : 0;
        this.downX = String.valueOf(xReal);
    }

    public void setDownY(float downY) {
        // Applies the same folding against height. For example, height 1920 and 2000.2 give 80.
        int yInt = (int) Math.floor(Math.abs(downY));
        int yReal = (this.height > 0) ? (yInt % this.height) : 0;
        this.downY = String.valueOf(yReal);
    }

    public void setAbsX(float absX) {
        // Unlike downX, the absolute values are stored as given, so 12.5f becomes "12.5" with no
        // flooring or wrapping.
        this.absX = String.valueOf(absX);
    }

    public void setAbsY(float absY) {
        this.absY = String.valueOf(absY);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String transformUrl(String murl) {
        if (murl == null) {
            return "";
        }
        String out = murl;
        // Replacements run in array order on the running result, and a macro absent from the URL
        // is skipped. Every occurrence of a present macro is replaced.
        for (int i = 0; i < macros.length; i++) {
            if (!out.contains(macros[i])) {
                continue;
            }
            switch (i) {
                case 0:
                    out = out.replace(macros[i], String.valueOf(width));
                    break;
                case 1:
                    out = out.replace(macros[i], String.valueOf(height));
                    break;
                case 2:
                case 4:
                    out = out.replace(macros[i], downX);
                    break;
                case 3:
                case 5:
                    out = out.replace(macros[i], downY);
                    break;
                case 7:
                case 9:
                    out = out.replace(macros[i], absX);
                    break;
                case 8:
                case 10:
                    out = out.replace(macros[i], absY);
                    break;
                case 6:
                    out = out.replace(macros[i], clickId);
                    break;
                case 11:
                    // Both time macros are read at call time, so two calls can give different
                    // values.
                    out = out.replace(macros[i], String.valueOf(System.currentTimeMillis()));
                    break;
                case 12:
                    // Integer division truncates, so 123,999 ms gives 123 seconds.
                    out = out.replace(macros[i], String.valueOf(System.currentTimeMillis() / 1000));
                    break;
            }
        }
        return out;
    }

    /**
     * Video and swipe state the page may report; no macro of this listener takes these values.
     */
    public void onRatio(float ratio) {
    }

    public void onSecondaryIndex(int position) {
    }

    public void onText(String text) {
    }

    public void onIndex(int position) {
    }

    public void onSecondaryRatio(float ratio) {
    }

    public void onThirdRatio(float ratio) {
    }

    public void onFourthRatio(float ratio) {
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("").append(width).append("").append(height).append("").append(downX)
                .append("").append(downY).append("").append(clickId).toString();
    }

}
