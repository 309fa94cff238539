/*
 * Drives AdRequestManager, which fills a container with banner ads for a placement and rotates
 * them, on Robolectric's paused main looper against a local server. Each listener callback is
 * recorded by name in calls, so tests check both which callbacks fire and their order. A
 * BannerActionDispatcher wraps the app listener and is both given to the manager and set as its
 * listener. Time-based behaviour, such as rotation after the interval and the round timeout, is
 * advanced with idleFor instead of real waiting, and each test releases the manager at the end.
 */
package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qc.sdk.media.widget.ApiImgTextBanner;
import com.qc.sdk.open.QcBannerActionListener;
import com.qc.sdk.open.QcError;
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
public class AdRequestManagerTest {
    private AdServerStandIn server;
    private final List<String> calls = new ArrayList<>();
    /**
     * Records each callback by name. Failures append their code, for example "failed 5006".
     */
    private final QcBannerActionListener app = new QcBannerActionListener() {
        public void onAdReceive() { calls.add("receive"); }
        public void onAdExposure() { calls.add("exposure"); }
        public void onClicked() { calls.add("click"); }
        public void onClosed() { calls.add("closed"); }
        public void onAdFailed(QcError error) { calls.add("failed " + error.getErrorCode()); }
    };

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Walks the view tree of the own banner: the container's first child, then the
     * ApiImgTextBanner inside it, then its first row, then that row's second child, a TextView
     * holding the title and text separated by a newline.
     */
    private static String shownText(ViewGroup container) {
        ApiImgTextBanner banner = (ApiImgTextBanner) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        return ((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /**
     * Attaches the container before load and idles afterwards, so the posted main-looper work runs
     * and the first ad is on screen when this returns.
     */
    private AdRequestManager load(Activity activity, FrameLayout container, String posId) {
        activity.setContentView(container);
        BannerActionDispatcher dispatcher = new BannerActionDispatcher(app);
        // 30 is the rotation interval in seconds, which idleFor(30 s) in the rotation test
        // matches.
        AdRequestManager manager = new AdRequestManager(activity, posId, 30, container, dispatcher);
        manager.setListener(dispatcher);
        manager.load();
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void ownBannerShowsRotatesAfterTheIntervalAndCloseReaches77() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdRequestManager manager = load(activity, container, "pos5");
        assertEquals("Ad 1\nStand-in ad 1", shownText(container));
        // For the own banner, exposure is reported before receive. The third-party banner in the
        // last test reports them in the other order.
        assertEquals("[exposure, receive]", calls.toString());

        // Advancing exactly one interval replaces ad 1 with ad 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("Ad 2\nStand-in ad 2", shownText(container));

        ApiImgTextBanner banner = (ApiImgTextBanner) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        ViewGroup row = (ViewGroup) banner.getChildAt(0);
        // The last child of the banner row is its close control.
        row.getChildAt(row.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("closed", calls.get(calls.size() - 1));
        manager.release();
    }

    @Test
    public void ownBannersExposureAndClickReachTheServerOnceEach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdRequestManager manager = load(activity, container, "pos7");
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[exposure, receive, click]", calls.toString());
        // The exposure and click trace URLs are each requested exactly once, so a click neither
        // repeats the exposure nor fires its trace twice.
        assertEquals(1, server.count("/trace/expose?id=ad1"));
        assertEquals(1, server.count("/trace/click?id=ad1"));
        // its deep link opened
        assertEquals("qcstandin://ad/ad1", shadowOf(activity).getNextStartedActivity().getDataString());
        manager.release();
    }

    @Test
    public void theRoundTimeoutEndsTheRoundWithOneFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reaching the cap before load means it is already in force when the round starts.
        TestAdServer.reachDailyCap(activity, "bd8");
        // the own config is at its cap; the Baidu slot has no banner and never answers
        AdRequestManager manager = load(activity, new FrameLayout(activity), "bd8");
        // the round's 20 s run out while the Baidu slot is still loading
        manager.handler.sendEmptyMessage(1401);
        // The extra six seconds let any follow-up work run. Still only one failure, code 5006,
        // reaches the app, with no receive or exposure before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("[failed 5006]", calls.toString());
        manager.release();
    }

    @Test
    public void withTheOwnConfigAtItsCapTheGdtBannerShowsAndReportsItsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the own config capped, the other source fills the slot instead.
        TestAdServer.reachDailyCap(activity, "pos6");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BannerActionDispatcher dispatcher = new BannerActionDispatcher(app);
        AdRequestManager manager = new AdRequestManager(activity, "pos6", 30, container, dispatcher);
        manager.setListener(dispatcher);
        manager.load();
        shadowOf(Looper.getMainLooper()).idle();
        // That banner is a single TextView two levels inside the container.
        TextView shown = (TextView) ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildAt(0);
        // Its text comes from the absolute hash of the placement id, which ties the view to the
        // requested slot.
        assertEquals("GDT " + Math.abs("pos6".hashCode()), shown.getText().toString());
        shown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Here receive comes before exposure, the reverse of the own banner.
        assertEquals("[receive, exposure, click]", calls.toString());
        // No request reached the own ad endpoint, so the capped config was skipped without
        // contacting the server.
        assertEquals(0, server.count("/ad/get/request.do"));
        manager.release();
    }
}
