package com.talrobex.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherActivityStartsUnderTheAppAndShowsItsLayout() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof BatteryApp);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.splash_container));
    }
}
