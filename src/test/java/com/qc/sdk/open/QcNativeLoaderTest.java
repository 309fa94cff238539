/*
 * Loads a native ad for pos2 from the local ad server. The test checks that the listener gets one
 * failure callback with code 2002 and no loaded callback, and that the strategy endpoint was
 * requested once. TestAdServer.start points the API URLs at the server and turns off async
 * networking, so one idle of the main looper delivers the callback.
 */
package com.qc.sdk.open;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qc.sdk.ad.TestAdServer;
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
public class QcNativeLoaderTest {
    private AdServerStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
    }

    @After
    public void tearDown() {
        // This stops only the server; TestAdServer.stop would also close the download database.
        server.stop();
    }

    /** The config loaders' factory names are emptied in the SDK, so every config fails with 2002. */
    @Test
    public void nativeLoadEndsInTheFailureCallbackWith2002() {
        final List<String> calls = new ArrayList<>();
        new QcNativeLoader(RuntimeEnvironment.getApplication()).load("pos2", new QcNativeLoadListener() {
            public void onAdLoaded(List<QcNativeData> dataList) { calls.add("loaded"); }
            public void onFailed(QcError error) { calls.add("failed " + error.getErrorCode()); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The list's string form checks both the single entry and that no loaded call was made.
        assertEquals("[failed 2002]", calls.toString());
        assertEquals(1, server.count("/ad/get/stagy.do"));
    }
}
