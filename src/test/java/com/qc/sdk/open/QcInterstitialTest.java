/*
 * Drives QcInterstitial end to end against the local ad server that TestAdServer sets up, with API
 * requests run on the calling thread. Each test picks a position id that the server answers and
 * forces the manager's sourceType: 2 for the Kuaishou and Baidu route, 1 for the SDK's own dialog.
 * It then loads, idles the main looper, shows, and asserts the ordered events the listener
 * collected. Own-API tests reach the dialog through ShadowDialog and check the server's per-path
 * trace counts. Download tests wait on the button label while the download runs on other threads.
 */
package com.qc.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qc.sdk.R;
import com.qc.sdk.ad.H5Activity;
import com.qc.sdk.ad.TestAdServer;
import com.qc.sdk.media.widget.InterstitialDialog;
import com.qc.sdk.server.AdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QcInterstitialTest {
    private AdServerStandIn server;
    private Activity activity;
    /**
     * Each callback appends in call order, so the tests can assert the exact sequence.
     */
    private final List<String> events = new ArrayList<>();
    private final QcInterActionListener listener = new QcInterActionListener() {
        public void onReceive() { events.add("receive"); }
        public void onExposure() { events.add("exposure"); }
        public void onClicked() { events.add("click"); }
        public void onClosed() { events.add("close"); }
        public void onError(QcError error) { events.add("error " + error.getErrorCode()); }
    };
    /**
     * This stays null unless a test sets it before calling showOwnApi, which hands it to the
     * dispatcher.
     */
    private QcInterMediaActionListener media;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestAdServer.stop(server);
    }

    @Test
    public void kuaishouAndBaiduInterstitialsAreShownClickedAndClosed() {
        for (String posId : new String[]{"pos21", "bd21"}) {
            QcInterstitial interstitial = new QcInterstitial(activity, posId, listener);
            interstitial.manager.sourceType = 2;
            interstitial.load();
            shadowOf(Looper.getMainLooper()).idle();
            interstitial.show();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The ad view is the last child added to the activity's content frame.
            View ad = content.getChildAt(content.getChildCount() - 1);
            ad.performClick();
            // On this route the long click closes the ad, which also removes the ad view from its
            // parent.
            ad.performLongClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The position id is the failure message, so a failure names which of the two routes
            // broke.
            assertEquals(posId, List.of("receive", "exposure", "click", "close"), events);
            assertNull(ad.getParent());
            // The list is shared by both loop passes, so it is cleared before the next position.
            events.clear();
        }
    }

    @Test
    public void anOwnApiInterstitialIsShownInItsDialogAndClosed() {
        QcInterstitial interstitial = new QcInterstitial(activity, "pos23", listener);
        interstitial.manager.sourceType = 1;
        interstitial.load();
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title text comes from the ad data the server returned for pos23.
        assertEquals("Ad 1", ((TextView) dialog.findViewById(R.id.qc_i_tv_title)).getText().toString());
        // On this route, closing reports close with no exposure or click event.
        dialog.findViewById(R.id.qc_rd_c_c).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("receive", "close"), events);
    }

    @Test
    public void anOwnApiAdsClickOpensItsDeepLinkOrElseItsPage() {
        Dialog dialog = showOwnApi("pos24");
        dialog.findViewById(R.id.qc_i_tv_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // Robolectric does not check activity resolution by default, so starting the ad's deep
        // link succeeds.
        assertEquals("qcstandin://ad/ad1", started.getDataString());
        assertEquals(1, server.count("/trace/deepclick"));
        // The success trace is sent only after a delay, so a second of looper time passes before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, server.count("/trace/deepsucc"));
        assertEquals(List.of("receive", "click"), events);

        // no app takes the link: the ad's page opens in the SDK's web screen
        shadowOf(activity.getApplication()).checkActivities(true);
        // With resolution checks on, pos25's link cannot start, so the click falls back to
        // H5Activity and sends the deepfail trace once.
        showOwnApi("pos25").findViewById(R.id.qc_i_tv_btn).performClick();
        assertEquals(H5Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.count("/trace/deepfail"));
    }

    private Dialog showOwnApi(String posId) {
        QcInterstitial interstitial = new QcInterstitial(activity, posId, listener);
        // sourceType 1 forces the own-API route, and the media listener is set before load so that
        // video events reach it.
        interstitial.manager.sourceType = 1;
        interstitial.dispatcher.setMediaListener(media);
        interstitial.load();
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest shown dialog is taken as this ad's dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOwnApiVideoReportsAnErrorOnlyWhenItFails() {
        List<String> video = new ArrayList<>();
        media = new QcInterMediaActionListener() {
            public void onVideoReady(long duration) { video.add("ready " + duration); }
            public void onVideoStart() { video.add("start"); }
            public void onVideoPause() { }
            public void onVideoComplete() { }
            public void onVideoError(QcError error) { video.add("error " + error.getErrorCode()); }
        };
        // a video the player cannot open
        showOwnApi("pos28");
        // Only the error callback runs for the video that cannot be opened: there is no ready or
        // start.
        assertEquals(List.of("error 5003"), video);
        // one it plays (10 s of media)
        video.clear();
        // The provider answers every data source with 10 s and no preparation delay, so the video
        // prepares and the ready callback carries 10000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        showOwnApi("pos29");
        assertEquals(List.of("ready 10000", "start"), video);
    }

    @Test
    public void aDownloadAdsBottomBarSlidesInOnceAtSecond5AndItsTapIsAClick() throws Exception {
        server.downloadPackage = "com.example.game";
        InterstitialDialog dialog = (InterstitialDialog) showOwnApi("pos30");
        View bar = dialog.findViewById(R.id.qc_i_bottom);
        QcRewardTest.assertSlidesInOnceAtSecond5(dialog, bar);
        bar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("receive", "click"), events);
        // the click's download ends before the server stops
        TestAdServer.await(() -> "安装".equals(((TextView) dialog.findViewById(R.id.qc_i_tv_btn)).getText().toString()));
    }

    @Test
    public void anOwnApiDownloadAdDownloadsItsAppOnClickOrOpensItWhenInstalled() throws Exception {
        // The same package name is installed later in this test, so that the later ad finds its
        // app present.
        server.downloadPackage = "com.example.game";
        Dialog dialog = showOwnApi("pos26");
        TextView button = dialog.findViewById(R.id.qc_i_tv_btn);
        assertEquals("下载", button.getText().toString());
        button.performClick();
        // the button follows the download: 100% downloaded, then ready to install
        TestAdServer.await(() -> "安装".equals(button.getText().toString()));
        // one download (its connection, then its one segment), reported started and done once
        assertEquals(2, server.count("/media/app.apk"));
        assertEquals(1, server.count("/trace/startdownload"));
        // The downloaded trace can arrive after the label changes, so the test waits for it as
        // well.
        TestAdServer.await(() -> server.count("/trace/downloaded") == 1);
        assertEquals(100, ((InterstitialDialog) dialog).adData.getDownloadProgress());

        // once installed, the app opens instead
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(activity.getPackageManager()).installPackage(game);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // Drains intents started earlier, so the next assertion sees only the one from pos27's
        // click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        showOwnApi("pos27").findViewById(R.id.qc_i_tv_btn).performClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        // The count is still two, so opening the installed app made no new download request.
        assertEquals(2, server.count("/media/app.apk"));
    }

    @Test
    public void aPositionAtItsDailyCapFailsWith5006() {
        // Five starts are counted under the position id, and five more under the decimal string of
        // its hash's absolute value.
        TestAdServer.reachDailyCap(activity, "pos22", String.valueOf(Math.abs("pos22".hashCode())));
        new QcInterstitial(activity, "pos22", listener).load();
        shadowOf(Looper.getMainLooper()).idle();
        // The load fails at once with 5006, and receive is never reported.
        assertEquals(List.of("error 5006"), events);
    }
}
