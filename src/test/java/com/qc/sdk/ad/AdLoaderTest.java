/*
 * Tests AdLoader against a local HTTP server that is started fresh for each test. A load fetches
 * the configs of one placement and reports them through a callback, which collects the results in
 * configs or keeps the error. The tests check how the constructor arguments and setters shape the
 * returned configs, that HTTP redirects are followed, and that a failing status reaches onError
 * with its code. Some tests point the static ApiUrls.baseUrl at chosen paths on the server.
 */
package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qc.sdk.server.AdServerStandIn;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    private AdServerStandIn server;
    private final List<AdConfig> configs = new ArrayList<>();
    private AdError2 error;
    /**
     * Captures the outcome. loaded appends every delivered config, but onError keeps only the
     * latest error, so a test expecting several failures clears error between loads.
     */
    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void loaded(List<AdConfig> list) {
            configs.addAll(list);
        }

        @Override
        public void onError(AdError2 e) {
            error = e;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadsTheConfigsOfAPosition() {
        // The placement id "pos7" and the count 2 passed here are read back below from the first
        // and second configs.
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), "3", "pos7", 2, callback);
        loader.setWidth(320);
        loader.load();

        assertNull(error);
        // A single load makes exactly one request to the config endpoint.
        assertEquals(1, server.count("/ad/get/stagy.do"));
        assertEquals(2, configs.size());
        assertEquals("pos7", configs.get(0).placementId);
        assertEquals(1, configs.get(0).loadMode);
        assertEquals(5, configs.get(1).platform);
        assertEquals(2, configs.get(1).adCount);
        // The width set before load() shows up on the returned configs.
        assertEquals(320, configs.get(1).width);
    }

    @Test
    public void sourceTypeAndLimitFilterTheList() {
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), "6", "pos8", 1, callback);
        // With count 1 and source type 2, only one config survives, and it has loadMode 2, so both
        // filters apply.
        loader.setSourceType(2);
        loader.load();
        assertEquals(1, configs.size());
        assertEquals(2, configs.get(0).loadMode);
    }

    /**
     * Answers 302 with no body (length -1). Location is set only for a non-null target, so null
     * yields a redirect with no target.
     */
    private static void redirect(HttpExchange exchange, String location) throws IOException {
        if (location != null) {
            exchange.getResponseHeaders().set("Location", location);
        }
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    @Test
    public void redirectsAreFollowedToARelativeLocationAndEndWithoutOne() {
        // Strips the six characters "/moved" from the path, so /moved/ad/get/stagy.do redirects to
        // the relative /ad/get/stagy.do, which the server answers normally.
        server.server.createContext("/moved", exchange -> redirect(exchange, exchange.getRequestURI().getPath().substring(6)));
        // Redirects each request to its own path, so following it never ends.
        server.server.createContext("/loop", exchange -> redirect(exchange, exchange.getRequestURI().getPath()));
        server.server.createContext("/nowhere", exchange -> redirect(exchange, null));
        ApiUrls.baseUrl = server.baseUrl + "/moved";
        new AdLoader(RuntimeEnvironment.getApplication(), "3", "pos10", 1, callback).load();
        assertNull(error);
        assertEquals(2, configs.size());
        // a redirect loop, or one with no location, ends in the redirect as the failure
        for (String path : new String[]{"/loop", "/nowhere"}) {
            ApiUrls.baseUrl = server.baseUrl + path;
            new AdLoader(RuntimeEnvironment.getApplication(), "3", "pos11", 1, callback).load();
            // The reported code is the redirect's own 302 status.
            assertEquals(302, error.getCode());
            error = null;
        }
    }

    @Test
    public void aFailedRequestReachesOnError() {
        // The server answers this prefix with 404. The loader passes that status on as the error
        // code and delivers no configs.
        ApiUrls.baseUrl = server.baseUrl + "/gone";
        new AdLoader(RuntimeEnvironment.getApplication(), "1", "pos9", 1, callback).load();
        assertTrue(configs.isEmpty());
        assertEquals(404, error.getCode());
    }
}
