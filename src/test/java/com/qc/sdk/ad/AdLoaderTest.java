package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
public class AdLoaderTest {
    private AdServerStandIn server;
    private final List<AdConfig> configs = new ArrayList<>();
    private AdError2 error;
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
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), "3", "pos7", 2, callback);
        loader.setWidth(320);
        loader.load();

        assertNull(error);
        assertEquals(1, server.count("/ad/get/stagy.do"));
        assertEquals(2, configs.size());
        assertEquals("pos7", configs.get(0).placementId);
        assertEquals(1, configs.get(0).loadMode);
        assertEquals(5, configs.get(1).platform);
        assertEquals(2, configs.get(1).adCount);
        assertEquals(320, configs.get(1).width);
    }

    @Test
    public void sourceTypeAndLimitFilterTheList() {
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), "6", "pos8", 1, callback);
        loader.setSourceType(2);
        loader.load();
        assertEquals(1, configs.size());
        assertEquals(2, configs.get(0).loadMode);
    }

    @Test
    public void aFailedRequestReachesOnError() {
        ApiUrls.baseUrl = server.baseUrl + "/gone";
        new AdLoader(RuntimeEnvironment.getApplication(), "1", "pos9", 1, callback).load();
        assertTrue(configs.isEmpty());
        assertEquals(404, error.getCode());
    }
}
