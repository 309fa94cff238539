/*
 * Runs the splash ad flow under Robolectric against a local test ad server. Each test builds a
 * QcSplash on a fresh activity, lets the main looper run, shows the ad in the FrameLayout holder
 * and then checks two things: the ordered callback log in events and how often the server saw each
 * path. setUp starts the server and activity before every test and tearDown stops the server. The
 * helpers always fetch, idle, show and idle, in that order.
 */
package com.qc.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qc.sdk.ad.AdLoader;
import com.qc.sdk.ad.TestAdServer;
import com.qc.sdk.image.QcImageView;
import com.qc.sdk.server.AdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QcSplashTest {
    private AdServerStandIn server;
    private Activity activity;
    private FrameLayout holder;
    /**
     * Gets one entry per listener callback, in call order; tests compare the whole list, so any
     * extra, missing or reordered callback fails them.
     */
    private final List<String> events = new ArrayList<>();
    private final QcSplashActionListener listener = new QcSplashActionListener() {
        public void onFailed(QcError error) { events.add("failed " + error.getErrorCode()); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onPresented() { events.add("presented"); }
        public void onExposed() { events.add("exposed"); }
        public void onClicked() { events.add("clicked"); }
        public void onTick(long millisLeft) { events.add("tick " + millisLeft); }
        public void onDismiss() { events.add("dismiss"); }
    };

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        holder = new FrameLayout(activity);
        activity.setContentView(holder);
    }

    @After
    public void tearDown() {
        TestAdServer.stop(server);
    }

    /**
     * Idling after fetchOnly runs the tasks the fetch posted before showAd is called; idling after
     * showAd runs the presentation callbacks that the tests then read from events.
     */
    private void fetchAndShow(String posId) {
        QcSplash splash = new QcSplash(activity, posId, listener);
        splash.fetchOnly();
        shadowOf(Looper.getMainLooper()).idle();
        splash.showAd(holder);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fetchShowAndWait(String posId) {
        fetchAndShow(posId);
        // Six seconds of looper time cover the whole countdown: ticks 5000, 4000, 3000, 2000 and
        // 1000 one second apart, then dismiss.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void anOwnSplashCountsDownAndIsDismissed() {
        fetchShowAndWait("pos31");
        assertEquals(List.of("loaded", "presented", "exposed", "tick 5000", "tick 4000", "tick 3000", "tick 2000",
                "tick 1000", "dismiss"), events);
        // One fetch and show of an own ad makes exactly one ad request.
        assertEquals(1, server.count("/ad/get/request.do"));
    }

    @Test
    public void aConfigAtItsCapGivesWayToTheGdtSplash() {
        TestAdServer.reachDailyCap(activity, "pos32");
        fetchShowAndWait("pos32");
        assertEquals(List.of("loaded", "presented", "exposed", "tick 5000", "tick 4000", "tick 3000", "tick 2000",
                "tick 1000", "dismiss"), events);
        // the own-API ad was never asked for: the GDT splash showed and took its view away
        assertEquals(0, server.count("/ad/get/request.do"));
        assertEquals(0, ((FrameLayout) holder.getChildAt(0)).getChildCount());
    }

    @Test
    public void aSplashDestroyedWhileItsTimeoutIsPendingReportsNoFailure() {
        QcSplash splash = new QcSplash(activity, "pos31", listener);
        splash.fetchOnly();
        // destroy comes before the looper has run at all; the 6 s that follow would run any
        // pending timeout, and the expected list holds neither a failure nor any show callback.
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void aLoaderWithoutAdsNeitherEndsTheLoadNorFailsItOnceAnotherLoaderHasAds() {
        QcSplash splash = new QcSplash(activity, "pos31", listener);
        // the first and the last of the three loaders get no config of their source type
        splash.container.adLoaderC = new AdLoader(activity, "1", "pos31", 1, splash.container);
        splash.container.adLoaderC.setSourceType(3);
        splash.container.adLoaderB = new AdLoader(activity, "1", "pos31", 1, splash.container);
        splash.container.adLoaderB.setSourceType(3);
        splash.fetchOnly();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one loaded callback and no failed callback, even though two of the three loaders
        // got source type 3.
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void appDataCanBeAskedForOnceTheSplashHasLoaded() {
        QcSplash splash = new QcSplash(activity, "pos31", listener);
        splash.fetchOnly();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> replies = new ArrayList<>();
        // Registering the data callback after the load gives no reply at once, so replies stays
        // empty.
        splash.container.setDataCallback(replies::add);
        assertEquals(List.of(), replies);
        splash.showAd(holder);
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs only tasks already due and does not advance the clock, so only the first
        // tick (5000) appears, unlike the 6 s wait of fetchShowAndWait.
        assertEquals(List.of("loaded", "presented", "exposed", "tick 5000"), events);
    }

    @Test
    public void skippingAnOwnSplashDismissesItAtOnce() {
        fetchAndShow("pos31");
        ArrayList<View> skip = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT collects every view in the holder whose text contains the given
        // string; the test clicks the first match as the skip control.
        holder.findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        skip.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Dismiss follows the first tick directly, and 6 s of looper time add no more ticks, so
        // the click stopped the countdown.
        assertEquals(List.of("loaded", "presented", "exposed", "tick 5000", "dismiss"), events);
        skip.clear();
        holder.findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        // The same search now finds nothing, so the skipped splash left the holder.
        assertEquals(0, skip.size());
    }

    @Test
    public void anOwnSplashShowsItsCornerImageHotAreaAndShakeAreaAndReportsItsExposureAndClick() throws Exception {
        fetchAndShow("pos34");
        ViewGroup shown = (ViewGroup) holder.getChildAt(0);
        // the ad, then its corner mark, hot area and shake area
        assertEquals(4, shown.getChildCount());
        assertTrue(shown.getChildAt(1) instanceof QcImageView);
        assertEquals("点击查看详情", ((TextView) shown.getChildAt(2)).getText().toString());
        FrameLayout shakeArea = (FrameLayout) shown.getChildAt(3);
        // Polls until the shake area has a background and the server served the marked image
        // exactly once.
        TestAdServer.await(() -> shakeArea.getBackground() != null && server.count("/media/image.png?mark=") == 1);

        TestAdServer.await(() -> server.count("/trace/expose") == 1);

        // Child 2 is the hot area; its click must be the last callback and must send one click
        // trace without a second exposure trace.
        shown.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("clicked", events.get(events.size() - 1));
        TestAdServer.await(() -> server.count("/trace/click") == 1);
        assertEquals(1, server.count("/trace/expose"));
    }

    @Test
    public void clickingAnOwnDownloadSplashDownloadsItsApp() throws Exception {
        // Set before the ad is fetched, so the download ad served for pos35 carries this package.
        server.downloadPackage = "com.example.game";
        fetchAndShow("pos35");
        // the hot area
        ((ViewGroup) holder.getChildAt(0)).getChildAt(2).performClick();
        TestAdServer.await(() -> server.count("/trace/downloaded") == 1);
        // The apk path is requested exactly twice for one click.
        assertEquals(2, server.count("/media/app.apk"));
    }
}
