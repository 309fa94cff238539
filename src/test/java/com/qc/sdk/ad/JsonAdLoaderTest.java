/*
 * Loads one own ad for placement pos5 through JsonAdLoader from a local server, then checks the
 * first event, the ad's media URLs, and that its trace config reports an exposure.
 */
package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qc.sdk.server.AdServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonAdLoaderTest {
    private AdServerStandIn server;
    private final List<AdEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsAnOwnAdWithItsMediaAndTraces() {
        AdConfig config = new AdConfig();
        config.placementId = "pos5";
        config.adType = "5";
        // The events are read right after load() with no idling, so delivery happens before load()
        // returns.
        new JsonAdLoader(RuntimeEnvironment.getApplication(), config, new AdEventListener() {
            @Override
            public void onEvent(AdEvent event) {
                events.add(event);
            }

            @Override
            public void setListener(AdEventListener listener) {
            }
        }).load();

        assertEquals(70, events.get(0).type);
        AdItem item = (AdItem) events.get(0).ads.get(0);
        assertTrue(item.imageUrl.startsWith(server.baseUrl + "/media/image"));
        assertTrue(item.videoUrl.startsWith(server.baseUrl + "/media/video"));
        // The loader leaves the ad's trace config on config.mediaAd, so the caller's config can
        // report exposure later.
        AdTraceConfig trace = (AdTraceConfig) config.mediaAd;
        trace.reportExpose(RuntimeEnvironment.getApplication());
        // Exactly one hit on the exposure trace.
        assertEquals(1, server.count("/trace/expose"));
    }
}
