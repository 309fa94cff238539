/*
 * Describes a POST with a JSON body for the request layer: the URL as given, a UTF-8 JSON content
 * type, and the body string encoded as UTF-8 bytes.
 */
package com.qc.sdk.ad;

import java.nio.charset.StandardCharsets;

/**
 * http post request with a JSON body
 */
public class PostRequest extends BaseRequest {
    public String url;
    public String body;

    public PostRequest(String url, String body) {
        this.method = "POST";
        this.url = url;
        this.body = body;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body gives null bytes rather than an empty array.
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
