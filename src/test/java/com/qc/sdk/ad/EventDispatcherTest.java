/*
 * Checks that the splash, interstitial and banner dispatchers turn numbered AdEvents into calls on
 * the app's listener, and that they post those calls to the main looper instead of making them at
 * once. StringUtils builds and sends the events. Each test records callback names in calls and
 * reads them only after idling the looper.
 */
package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qc.sdk.open.QcBannerActionListener;
import com.qc.sdk.open.QcError;
import com.qc.sdk.open.QcInterActionListener;
import com.qc.sdk.open.QcSplashActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private final List<String> calls = new ArrayList<>();

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashEventsReachListenerOnMainLooper() {
        SplashEventDispatcher dispatcher = new SplashEventDispatcher(new QcSplashActionListener() {
            public void onAdLoaded() { calls.add("loaded"); }
            public void onFailed(QcError e) { calls.add("failed " + e.getErrorCode() + " " + e.getErrorMessage()); }
            public void onPresented() { calls.add("presented"); }
            public void onClicked() { calls.add("clicked"); }
            public void onExposed() { calls.add("exposed"); }
            public void onTick(long ms) { calls.add("tick " + ms); }
            public void onDismiss() { calls.add("dismiss"); }
        });
        // Types 70, 78 and 80 become loaded, tick and dismiss. The value set on 78 reaches onTick,
        // so 3000 gives "tick 3000".
        StringUtils.sendEvent(70, dispatcher);
        dispatcher.onEvent(StringUtils.newEvent(78).setValue(3000));
        StringUtils.sendEvent(80, dispatcher);
        // Nothing arrives before idle, which shows the delivery is posted rather than direct.
        assertEquals(0, calls.size());
        idle();
        assertEquals("[loaded, tick 3000, dismiss]", calls.toString());

        // sendError attaches code and message to event 71, which reaches onFailed. Index 3 is the
        // fourth call, after the three above.
        StringUtils.sendError(5006, "max requests", StringUtils.newEvent(71), dispatcher);
        idle();
        assertEquals("failed 5006 max requests", calls.get(3));
    }

    @Test
    public void interstitialErrorReachesOnErrorWithCodeAndMessage() {
        InterstitialActionDispatcher dispatcher = new InterstitialActionDispatcher(new QcInterActionListener() {
            public void onReceive() { calls.add("receive"); }
            public void onExposure() { calls.add("exposure"); }
            public void onClicked() { calls.add("clicked"); }
            public void onClosed() { calls.add("closed"); }
            public void onError(QcError e) { calls.add("error " + e.getErrorCode() + " " + e.getErrorMessage()); }
        });
        // For the interstitial, 64 is receive, 61 is click, and 62 carrying an error reaches
        // onError.
        StringUtils.sendEvent(64, dispatcher);
        StringUtils.sendEvent(61, dispatcher);
        StringUtils.sendError(3002, "timeout", StringUtils.newEvent(62), dispatcher);
        idle();
        assertEquals("[receive, clicked, error 3002 timeout]", calls.toString());
    }

    @Test
    public void bannerFailureWithoutErrorGivesEmptyError() {
        BannerActionDispatcher dispatcher = new BannerActionDispatcher(new QcBannerActionListener() {
            public void onAdReceive() { calls.add("receive"); }
            public void onAdExposure() { calls.add("exposure"); }
            public void onClicked() { calls.add("clicked"); }
            public void onClosed() { calls.add("closed"); }
            public void onAdFailed(QcError e) { calls.add("failed " + e.getErrorCode() + " " + e.getErrorMessage()); }
        });
        // 24 is receive and 20 is exposure. 21 is a failure sent with no error attached, yet
        // onAdFailed is still called, with code 0 and a null message.
        StringUtils.sendEvent(24, dispatcher);
        StringUtils.sendEvent(20, dispatcher);
        StringUtils.sendEvent(21, dispatcher);
        idle();
        assertEquals("[receive, exposure, failed 0 null]", calls.toString());
    }
}
