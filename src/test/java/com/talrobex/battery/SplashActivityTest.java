/*
 * Checks that the launcher entry resolves to SplashActivity under BatteryApp and that splash ads
 * of different sdk types end up in splashContainer. startWithSplashSlot sets one slot in the cache
 * config, builds the activity and runs the main looper until the activity holds a splash ad or 10
 * s pass. Tests then check the container's children, the ad's exposure and whether closing or a
 * long click ends the splash.
 */
package com.talrobex.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdConfigCenter;
import unnamed.TestAdLoader;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherActivityStartsUnderTheAppAndShowsItsLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // The application class comes from the manifest.
        assertTrue(context instanceof BatteryApp);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.splash_container));
    }

    @Test
    public void splashAdFromTheCacheIsShownInItsContainerAndEndsTheSplashWhenClosed() throws Exception {
        SplashActivity activity = startWithSplashSlot("splash1", 2);
        assertEquals(1, activity.splashContainer.getChildCount());
        assertTrue(activity.splashAd.exposed);
        // Closing the ad is what sets splashFinished.
        activity.splashAd.onClose();
        assertTrue(activity.splashFinished);
    }

    @Test
    public void aKuaishouSplashShowsItsOwnSlot() throws Exception {
        // Called before the slot is set, so slot 4004 of sdk 4 has the app id it needs.
        TestAdLoader.receiveKuaishouAppId();
        SplashActivity activity = startWithSplashSlot("4004", 4);
        assertEquals("Kuaishou 4004", ((TextView) activity.splashContainer.getChildAt(0)).getText().toString());
    }

    /** The splash screen with one slot of the network in its cache config, once its splash ad came. */
    private static SplashActivity startWithSplashSlot(String id, int sdk) throws Exception {
        TestAdLoader.drainThreadRunner();
        // One tier with one slot of the given id and sdk at cpm 100.
        AdConfigCenter.getInstance().applyAdCacheConfig(
                new JSONObject("{\"splash\":[[{\"id\":\"" + id + "\",\"sdk\":" + sdk + ",\"cpm\":100}]]}"));
        // the first GDT load under Robolectric (class loading) may take longer than the default 1 s
        AdConfigCenter.getInstance().applyAdConfig(new JSONObject("{\"front_timeout\":10000}"), false);
        // Built after both configs are applied, so the activity loads with them.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Returns after 10 s even with no ad; callers then fail on their asserts.
        while (activity.splashAd == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void pangleSplashIsShownClickedAndEndsTheSplash() throws Exception {
        SplashActivity activity = startWithSplashSlot("tt_splash", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.splashAd.sdkType);
        assertEquals(1, activity.splashContainer.getChildCount());
        assertTrue(activity.splashAd.exposed);
        // A plain click only records a click event; the splash goes on, as the next assert shows.
        activity.splashContainer.getChildAt(0).performClick();
        assertTrue(TestAdLoader.adEvents().contains("click " + activity.splashAd.getAdDesc()));
        assertFalse(activity.splashFinished);
        // The long click ends the splash and empties the container.
        activity.splashContainer.getChildAt(0).performLongClick();
        assertTrue(activity.splashFinished);
        assertEquals(0, activity.splashContainer.getChildCount());
    }
}
