package com.qc.sdk.ad;

import com.qc.sdk.server.AdServerStandIn;

import java.io.IOException;

/** Starts the stand-in ad server, points ApiUrls at it and runs requests on the caller's thread. */
public final class TestAdServer {
    public static AdServerStandIn start() throws IOException {
        AdServerStandIn server = new AdServerStandIn();
        ApiUrls.baseUrl = server.baseUrl;
        ApiUrls.backupBaseUrl = server.baseUrl;
        NetConfig.async = false;
        return server;
    }
}
