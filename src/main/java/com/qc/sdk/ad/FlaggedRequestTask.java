package com.qc.sdk.ad;

import java.net.HttpURLConnection;

/**
 * A request whose answer body is read only when the flag is set (trace URLs whose reply is
 * checked); otherwise success hands on an empty body.
 */
public class FlaggedRequestTask<T> extends RequestTask<T> {
    public final boolean readReply;

    public FlaggedRequestTask(HttpCallback<T> callback, boolean readReply) {
        super(callback);
        this.readReply = readReply;
    }

    @Override
    public String readBody(HttpURLConnection connection) throws Exception {
        return readReply ? super.readBody(connection) : "";
    }
}
