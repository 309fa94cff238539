/*
 * Checks how AdTraceConfig sends the tracking URLs listed in the JSON string held in configJson to
 * a local server. Each URL entry is written as "get>>" followed by the full address, and the tests
 * count the requests the server logs.
 */
package com.qc.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qc.sdk.server.AdServerStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTraceConfigTest {
    private AdServerStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = TestAdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String trace(String path) {
        return "get>>" + server.baseUrl + path;
    }

    @Test
    public void eachProgressPointIsSentOnce() throws Exception {
        AdTraceConfig config = new AdTraceConfig();
        config.configJson = new JSONObject().put("progresstraces", new JSONObject()
                .put("25", new JSONArray().put(trace("/trace/progress?p=25")))
                .put("50", new JSONArray().put(trace("/trace/progress?p=50")))).toString();

        // 21 reaches no point. 30 passes 25, and the repeated 30 sends nothing new. 50 reaches the
        // 50 point exactly, so equality counts as reached, and 60 adds nothing.
        config.reportProgress(context, 21);
        config.reportProgress(context, 30);
        config.reportProgress(context, 30);
        config.reportProgress(context, 50);
        config.reportProgress(context, 60);

        assertEquals(1, server.count("/trace/progress?p=25"));
        assertEquals(1, server.count("/trace/progress?p=50"));
        // Two trace requests in total confirm that no point was sent twice.
        assertEquals(2, server.count("/trace/"));
    }

    @Test
    public void aFailedGdtTraceSendsAnErrorReport() throws Exception {
        AdTraceConfig config = new AdTraceConfig();
        config.posId = "pos3";
        // The first click URL fails on the server, and the second succeeds. The failure leads to
        // the report checked below, which carries code 5031 and this config's posId.
        config.configJson = new JSONObject().put("click", new JSONArray()
                .put(trace("/gone?host=gdt.qq.com")).put(trace("/trace/click"))).toString();

        config.reportClick(context);

        assertEquals(1, server.count("/trace/click"));
        assertEquals(1, server.count("/action/sdk/report.do"));
        // Index 1 shows the report is sent right after the failed first URL and before the second
        // click trace.
        String report = server.requests.get(1);
        assertTrue(report, report.startsWith("POST /action/sdk/report.do")
                && report.contains("\"code\":\"5031\"") && report.contains("\"pid\":\"pos3\""));
    }
}
