/*
 * Holds the application context and tracks the activity most recently created or resumed, through
 * a weak reference so the activity can still be collected. Pausing any activity stamps
 * RuntimeState's last active time. getDownloadDir reads the static context, so init must run
 * before it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Holds the application context and the activity on top, set once at app start by init.
 */
public class AppContext implements Application.ActivityLifecycleCallbacks {

    public static Context context;

    public static AppContext instance;

    public WeakReference<Activity> topActivity;

    public static void init(Application app) {
        context = app;
        instance = new AppContext();
        app.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * Any non-empty MIUI version property counts as MIUI.
     */
    public boolean isMiuiRom() {
        return !TextUtils.isEmpty(CollectionUtils.getSystemProperty("ro.miui.ui.version.name"));
    }

    public static File getDownloadDir() {
        // Prefers the app's external files folder and falls back to internal storage when external
        // storage is unavailable. The result of mkdirs is not checked.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // elapsedRealtime is monotonic and counts deep sleep, so the stamp stays comparable when
        // the wall clock changes.
        RuntimeState.getInstance().lastActiveTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the tracked one, so destroying
        // a background activity keeps the current top.
        if (topActivity != null && topActivity.get() == activity) {
            topActivity = null;
        }
    }
}
