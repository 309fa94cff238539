package com.qc.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qc.sdk.ad.TestAdServer;
import com.qc.sdk.server.AdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class QcInterstitialTest {
    private AdServerStandIn server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private final QcInterActionListener listener = new QcInterActionListener() {
        public void onReceive() { events.add("receive"); }
        public void onExposure() { events.add("exposure"); }
        public void onClicked() { events.add("click"); }
        public void onClosed() { events.add("close"); }
        public void onError(QcError error) { events.add("error " + error.getErrorCode()); }
    };

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aKuaishouInterstitialIsShownClickedAndClosed() {
        QcInterstitial interstitial = new QcInterstitial(activity, "pos21", listener);
        interstitial.manager.sourceType = 2;
        interstitial.load();
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.show();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View ad = content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        ad.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("receive", "exposure", "click", "close"), events);
        assertNull(ad.getParent());
    }

    @Test
    public void aPositionAtItsDailyCapFailsWith5006() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        activity.getSharedPreferences("qc_request_count", Context.MODE_PRIVATE).edit()
                .putInt(day + "_pos22", 5).putInt(day + "_" + Math.abs("pos22".hashCode()), 5).apply();
        new QcInterstitial(activity, "pos22", listener).load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error 5006"), events);
    }
}
