/*
 * Runs either as a JUnit test or as a plain program: main runs start through JUnitCore, prints
 * each failure's trace and exits with 0 on success and 1 otherwise. start serves three configs
 * from a local config server, fetches them and builds the launcher activity with its launch
 * intent. It then runs the main looper until the splash has an ad, has finished or 10 s have
 * passed, and dumps and draws the window.
 */
package com.talrobex.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.ad.TestAdServer;
import com.qq.e.comm.StandIn;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AdConfigCenter;
import unnamed.AdConfigServer;
import unnamed.ConfigFetcher;

/**
 * Starts the app under Robolectric: starts the SDK's stand-in ad server, points the app's config
 * requests at the stand-in config server (a splash waterfall on the GDT stand-in), launches the
 * LAUNCHER activity, prints its views, writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestAdServer.start();
        AdConfigServer server = new AdConfigServer();
        // One waterfall tier holding one splash slot of sdk 2 at cpm 100.
        server.configs.put("adTypeConfig", "{\"splash\":[[{\"id\":\"splash_1\",\"sdk\":2,\"cpm\":100}]]}");
        // what the GDT stand-in answers as the slot's price (cents per thousand), as its cpm says
        StandIn.prices.put("splash_1", 10000);
        // the first GDT load under Robolectric (class loading) may take longer than the default 1 s
        server.configs.put("adExtraConfig", "{\"front_timeout\":10000}");
        server.configs.put("appIdConfig", "{\"ks\":\"ks_app_1\"}");
        // Set before the fetch, so the config requests go to the local server.
        ConfigFetcher.baseUrl = server.getUrl();
        ConfigFetcher.fetch(AdConfigCenter.getInstance().buildConfigRequests(true, true));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        // The cast needs the launcher activity to be SplashActivity; any other class throws here.
        SplashActivity splash = (SplashActivity) activity;
        long end = System.currentTimeMillis() + 10000;
        // Ends on the deadline without failing; the dump then shows whatever the screen holds at
        // that point.
        while (splash.splashAd == null && !splash.splashFinished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pass, so the tasks posted when the ad arrived run before the views are printed.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        // A view not yet laid out is 0 by 0, and createBitmap rejects a zero size, so each side is
        // at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, so the target directory must exist under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
    }

    /**
     * Prints depth-first, two more spaces per level, each view's class, its resource entry name
     * when an id is set, and its size.
     */
    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        System.out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
