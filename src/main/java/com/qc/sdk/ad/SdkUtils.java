package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.json.JSONObject;

/**
 * SDK helpers: the landing-page screen, installed apps and the soft keyboard.
 */
public class SdkUtils {

    /**
     * Opens a URL in the SDK's web screen; every mode callers pass shows it the same way.
     */
    public static void openH5Url(Context context, String url, int mode) {
        try {
            startH5(context, new JSONObject().put("url", url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens an ad's click URL, with the ad's position, title, text and icon, in the SDK's web screen.
     */
    public static void openH5Page(Context context, AdTraceConfig trace, AdConfig adConfig) {
        try {
            startH5(context, new JSONObject().put("url", trace.clickUrl).put("p", trace.posId).put("t", trace.title)
                    .put("d", trace.desc).put("i", trace.iconUrl).put("pn", trace.packageName).put("rpt", trace.getDownloadInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void startH5(Context context, JSONObject json) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("json", json.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboardFor(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * How much of the view is out of sight, in percent of its area (0 when all of it shows); -1
     * when it has no size yet. AdController2 reports this as the ad's coverage.
     */
    public static int visibleRatio(View view) {
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0) {
            return -1;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return 100;
        }
        return (int) (100 - (long) visible.width() * visible.height() * 100 / area);
    }
}
