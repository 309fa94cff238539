/*
 * Starts the test ad server, loads a splash for "pos31" through the in-house loader, shows it in a
 * container and moves the main looper's clock ahead six seconds. The splash must then be attached,
 * marked exposed and closed once through its listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qc.sdk.ad.TestAdServer;
import com.qc.sdk.server.AdServerStandIn;
import com.talrobex.ad.cache.AdBridgeLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QcAdLoaderTest {

    @Test
    public void inHouseSplashIsLoadedShownInTheContainerAndClosed() throws Exception {
        AdServerStandIn server = TestAdServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest(activity, "test");
        request.adType = "splash";
        request.adId = "pos31";
        List<SplashAdHolder> loaded = new ArrayList<>();
        new QcAdLoader().loadSplash(request, new AdCallback<SplashAdHolder>() {
            @Override
            public void onSuccess(SplashAdHolder ad) {
                loaded.add(ad);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        SplashAdHolder splash = loaded.get(0);
        List<String> closed = new ArrayList<>();
        // Set after loading but before show, so the close that happens during the timed run is
        // captured.
        splash.listener = new AdBridgeLoader.SimpleListener() {
            @Override
            public void onAdClose(AdCandidate candidate) {
                closed.add(candidate.id);
            }
        };
        FrameLayout container = new FrameLayout(activity);
        splash.show(container);
        // idleFor advances Robolectric's clock and runs everything due within six seconds, so
        // timed closing work runs with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        server.stop();

        assertEquals(1, container.getChildCount());
        assertTrue(splash.exposed);
        assertEquals(1, closed.size());
    }
}
