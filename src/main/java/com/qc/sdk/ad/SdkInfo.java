/*
 * Singleton whose init, given the Application, records the launcher activity's class name,
 * registers itself for lifecycle events and starts OaidManager. Created, resumed, paused and
 * destroyed events are forwarded to every registered callback; started, stopped and save-state
 * events go nowhere. Callbacks join and leave through registerCallbacks and unregisterCallbacks.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Relays the app's activity lifecycle to the SDK's registered callbacks, and knows the app's own
 * start activity (by local class name) as the target the user returns to.
 */
public class SdkInfo implements Application.ActivityLifecycleCallbacks {
    public static final SdkInfo instance = new SdkInfo();
    public final List<ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Empty until init finds a launch intent with a component; stays empty for an app without a
     * launcher activity.
     */
    public String targetActivity = "";

    public static SdkInfo getInstance() {
        return instance;
    }

    public static void init(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            String name = launch.getComponent().getClassName();
            String prefix = app.getPackageName() + ".";
            // Example: package com.app with launcher com.app.ui.Main gives ui.Main; a launcher
            // outside the package, such as org.x.Main, is kept whole.
            instance.targetActivity = name.startsWith(prefix) ? name.substring(prefix.length()) : name;
        }
        // Activities already running before this call are not replayed, so events reach the
        // callbacks only from here on.
        app.registerActivityLifecycleCallbacks(instance);
        OaidManager.start(app);
    }

    public void registerCallbacks(ActivityLifecycleCallbacks callback) {
        // Registering the same callback again (by equals) is ignored, so it hears each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallbacks(ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    public String getTargetActivity() {
        return targetActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs in registration order over a snapshot of the copy-on-write list, so a callback that
        // unregisters itself mid-loop does not stop the others.
        for (ActivityLifecycleCallbacks callback : callbacks) {
            callback.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifecycleCallbacks callback : callbacks) {
            callback.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifecycleCallbacks callback : callbacks) {
            callback.onPause(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (ActivityLifecycleCallbacks callback : callbacks) {
            callback.onDestroy(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
