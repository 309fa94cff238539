package com.qc.sdk.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.qc.sdk.server.AdServerStandIn;
import com.qc.sdk.sr.dl.DownloadService;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Starts the stand-in ad server, points ApiUrls at it and runs requests on the caller's thread. */
public final class TestAdServer {
    public static AdServerStandIn start() throws IOException {
        AdServerStandIn server = new AdServerStandIn();
        ApiUrls.baseUrl = server.baseUrl;
        ApiUrls.backupBaseUrl = server.baseUrl;
        NetConfig.async = false;
        return server;
    }

    /** Stops the server and closes the downloads' database, so the next test's downloads start anew. */
    public static void stop(AdServerStandIn server) {
        server.stop();
        if (DownloadService.config != null) {
            DownloadService.config.getDatabase().dbHelper.close();
            DownloadService.config = null;
        }
    }

    /** Idles the main looper until the condition holds: downloads run on their own threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Counts today's requests of each placement up to the server's cap of 5, as AdActionCallback counts them. */
    public static void reachDailyCap(Context context, String... placementIds) {
        for (String placementId : placementIds) {
            AdConfig config = new AdConfig();
            config.placementId = placementId;
            AdActionCallback counter = new AdActionCallback(context, config);
            for (int i = 0; i < 5; i++) {
                counter.start();
            }
        }
    }
}
