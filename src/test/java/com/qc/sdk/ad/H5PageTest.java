/*
 * Tests the in-app web page that SdkUtils.openH5Url launches. Each test turns the started intent
 * into a real H5Activity. The checks cover the loaded URL and address bar, finishing on back,
 * JavaScript being off for file URLs, and how the title action button changes with load progress.
 * Page events are driven by calling the page's view client and chrome client directly.
 */
package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qc.sdk.R;
import com.qc.sdk.media.widget.QWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class H5PageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks that the intent targets H5Activity, then builds the activity from that same intent so
     * its extras reach it.
     */
    private H5Activity open(String url) {
        SdkUtils.openH5Url(app, url, 3);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(H5Activity.class, started).setup().get();
    }

    @Test
    public void opensTheUrlWithItsAddressBarAndClosesOnBack() {
        H5Activity activity = open("http://127.0.0.1/landing.html");
        QWebView web = activity.findViewById(R.id.web);
        assertEquals("http://127.0.0.1/landing.html", shadowOf(web).getLastLoadedUrl());
        // The address bar is shown for an http URL.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.web_inputer).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void javaScriptRunsOnWebPagesButNotOnLocalFiles() {
        // A file: URL loads with JavaScript off, while the http URL below has it on.
        QWebView file = open("file:///sdcard/landing.html").findViewById(R.id.web);
        assertEquals("file:///sdcard/landing.html", shadowOf(file).getLastLoadedUrl());
        assertFalse(file.getSettings().getJavaScriptEnabled());
        QWebView web = open("http://127.0.0.1/landing.html").findViewById(R.id.web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void actionButtonReloadsGoesBackOrWaitsByProgress() {
        H5Activity activity = open("http://127.0.0.1/a.html");
        QWebView web = activity.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        TextView action = activity.findViewById(R.id.h5_title_action);
        // Marks b.html as the page in progress, which the reload below targets.
        activity.page.viewClient.onPageStarted(web, "http://127.0.0.1/b.html", null);

        // At 99 the button reads 刷新, and a click reloads b.html without going back.
        activity.page.chromeClient.onProgressChanged(web, 99);
        assertEquals("刷新", action.getText().toString());
        action.performClick();
        assertEquals("http://127.0.0.1/b.html", shadow.getLastLoadedUrl());
        assertEquals(0, shadow.getGoBackInvocations());

        shadow.setCanGoBack(true);
        // At 50 it reads 取消, and with history available a click goes back once.
        activity.page.chromeClient.onProgressChanged(web, 50);
        assertEquals("取消", action.getText().toString());
        action.performClick();
        assertEquals(1, shadow.getGoBackInvocations());

        // At 3 a click does nothing: there is no second back, and c.html is not loaded, so the
        // last loaded URL stays b.html.
        activity.page.viewClient.onPageStarted(web, "http://127.0.0.1/c.html", null);
        activity.page.chromeClient.onProgressChanged(web, 3);
        action.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals("http://127.0.0.1/b.html", shadow.getLastLoadedUrl());
    }
}
