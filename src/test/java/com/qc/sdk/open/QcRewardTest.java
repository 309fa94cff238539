/*
 * Exercises QcReward on its own-API route and on its network SDK routes, against the local ad
 * server. Own-API tests load, call showAd, build QPortraitRewardActivity from the intent it
 * started, and drive the screen's video callbacks directly. Network tests first cap the position's
 * own-API config so that its network slot plays. They then either build the started screen and tap
 * the ad, or fire network callbacks through the SDK's listener, which they read from the network
 * ad object by reflection. Events are collected in call order, so each test asserts the exact
 * sequence, including a single reward.
 */
package com.qc.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qc.sdk.R;
import com.qc.sdk.ad.AdEvent;
import com.qc.sdk.ad.AdEventListener;
import com.qc.sdk.ad.RewardAd2;
import com.qc.sdk.ad.RewardAd3;
import com.qc.sdk.ad.RewardVideoAd2;
import com.qc.sdk.ad.TestAdServer;
import com.qc.sdk.ad.VideoStateCallback;
import com.qc.sdk.media.widget.QPortraitRewardActivity;
import com.qc.sdk.server.AdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QcRewardTest {
    private AdServerStandIn server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final QcRewardActionListener listener = new QcRewardActionListener() {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailed(QcError error) { events.add("failed " + error.getErrorCode()); }
        public void onAdExposed() { events.add("exposed"); }
        public void onAdClicked() { events.add("click"); }
        public void onAdClosed() { events.add("close"); }
        public void onAdError(QcError error) { events.add("error " + error.getErrorCode()); }
        public void onRewards() { events.add("reward"); }
        public void onVideoComplete() { events.add("complete"); }
    };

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
    public void anOwnApiRewardVideoReachesItsRewardAndCloses() {
        QcReward reward = new QcReward(activity, "pos31", listener);
        reward.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        reward.showAd();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent is built into a real activity, so the screen's setup runs with the
        // ad's extras.
        QPortraitRewardActivity screen = Robolectric.buildActivity(QPortraitRewardActivity.class, started).setup().get();
        // the player reaching the end of the video
        screen.onVideoComplete();
        // Closing after completion reports close after reward and complete, and finishes the
        // screen.
        screen.findViewById(R.id.qc_rd_c_c).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "reward", "complete", "close"), events);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBaiduRewardVideoIsExposedClickedRewardedOnceAndClosed() throws Exception {
        playNetworkRewardVideo("bd32");
        // On the Baidu route, reward comes before complete.
        assertEquals(List.of("loaded", "exposed", "reward", "complete", "click", "close"), events);
    }

    @Test
    public void aKuaishouRewardVideoIsExposedClickedRewardedOnceAndClosed() throws Exception {
        playNetworkRewardVideo("pos33");
        // Kuaishou reports complete before reward, the reverse of the Baidu order.
        assertEquals(List.of("loaded", "exposed", "complete", "reward", "click", "close"), events);
    }

    private QcReward loadNetworkRewardVideo(String posId) {
        // the own-API config at its daily cap: the position's network slot plays
        TestAdServer.reachDailyCap(activity, posId);
        QcReward reward = new QcReward(activity, posId, listener);
        reward.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        return reward;
    }

    /** the listener the SDK gave the network's ad object, which the network calls */
    private static <T> T networkListener(Object networkAd, Class<T> type) throws Exception {
        // getDeclaredField finds only a field declared on the ad object's exact class, and
        // setAccessible lets the test read it even when it is private.
        Field field = networkAd.getClass().getDeclaredField("listener");
        field.setAccessible(true);
        return type.cast(field.get(networkAd));
    }

    @Test
    public void aBaiduRewardVerifiedAfterThePlayEndedIsRewardedOnce() throws Exception {
        QcReward reward = loadNetworkRewardVideo("bd32");
        // Unwraps the loader's RewardVideoAd2 to its RewardAd3 and takes the listener from the
        // Baidu rewardVideoAd inside it.
        RewardVideoAd.RewardVideoAdListener baidu = networkListener(
                ((RewardAd3) ((RewardVideoAd2) reward.loader.adImpl).adImpl).rewardVideoAd, RewardVideoAd.RewardVideoAdListener.class);
        baidu.playCompletion();
        baidu.onRewardVerify(true);
        // Completion and verify both fired, yet only one reward is recorded.
        assertEquals(List.of("loaded", "reward", "complete"), events);
    }

    @Test
    public void aKuaishouRewardVideoSkippedToItsEndClosesOnceWhenItsPageIsDismissed() throws Exception {
        QcReward reward = loadNetworkRewardVideo("pos33");
        reward.showAd();
        KsRewardVideoAd.RewardAdInteractionListener ks = networkListener(
                ((RewardAd2) ((RewardVideoAd2) reward.loader.adImpl).adImpl).rewardVideoAd, KsRewardVideoAd.RewardAdInteractionListener.class);
        // Skipping to the end reports nothing yet; close comes only when the page is dismissed.
        ks.onVideoSkipToEnd(3000);
        assertEquals(List.of("loaded"), events);
        ks.onPageDismiss();
        assertEquals(List.of("loaded", "close"), events);
    }

    private void playNetworkRewardVideo(String posId) throws Exception {
        QcReward reward = loadNetworkRewardVideo(posId);
        reward.showAd();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The screen class is read from the intent's component, so the helper builds whichever
        // activity each route started.
        Activity screen = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The ad view is the first child of the screen's content frame.
        View ad = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ad.performClick();
        // A long click here closes the ad, giving the click then close that the callers assert.
        ad.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anOwnApiDownloadAdDownloadsItsAppFromTheEndCardsButton() throws Exception {
        server.downloadPackage = "com.example.game";
        // Without the daily cap that loadNetworkRewardVideo sets, pos33 loads its own-API config.
        QPortraitRewardActivity screen = showOwnApi("pos33");
        // The end card's button is tapped after the video completes.
        screen.onVideoComplete();
        TextView button = screen.findViewById(R.id.qc_rd_c_btn);
        button.performClick();
        TestAdServer.await(() -> "安装".equals(button.getText().toString()));
        assertEquals(100, screen.rewardAd.getDownloadProgress());
        // Two app.apk requests were made: the connection and its one segment.
        assertEquals(2, server.count("/media/app.apk"));
    }

    private QPortraitRewardActivity showOwnApi(String posId) {
        QcReward reward = new QcReward(activity, posId, listener);
        reward.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        reward.showAd();
        // The screen is built from the next started intent, which is taken to be the reward
        // screen.
        return Robolectric.buildActivity(QPortraitRewardActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theRewardScreenReportsAnErrorOnlyWhenItsVideoFails() {
        QPortraitRewardActivity screen = showOwnApi("pos36");
        List<String> seen = new ArrayList<>();
        // Replacing the screen's event listener lets the test record each event's type and error
        // code directly.
        screen.adEvents = new AdEventListener() {
            public void onEvent(AdEvent e) { seen.add(e.type + (e.error == null ? "" : " " + e.error.code)); }
            public void setListener(AdEventListener l) { }
        };
        // the player's video ready (cached), then a playback error
        screen.onVideoPrepared();
        screen.onVideoError(-1);
        // Being prepared gives one event without an error, and the playback failure gives one
        // carrying code 5003; nothing else is emitted.
        assertEquals(List.of("89", "73 5003"), seen);
    }

    @Test
    public void theRewardScreensCardSlidesInOnceAtSecond5() {
        QPortraitRewardActivity screen = showOwnApi("pos37");
        assertSlidesInOnceAtSecond5(screen, screen.findViewById(R.id.qc_b_rl));
    }

    /** The player at second 5, then again within it (a stall): the view slides in from below once. */
    static void assertSlidesInOnceAtSecond5(VideoStateCallback screen, View view) {
        // At 5000 ms the slide starts, and the view begins below its resting place.
        screen.onVideoProgress(0, 5000, 10000);
        assertTrue(view.getTranslationY() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second report at 5900 ms, still within second 5, does not restart the animation, so
        // alpha stays at 1.
        screen.onVideoProgress(0, 5900, 10000);
        assertEquals(1f, view.getAlpha(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view.getVisibility());
        // After the animation the view is at its resting place and shown.
        assertEquals(0f, view.getTranslationY(), 0f);
    }
}
