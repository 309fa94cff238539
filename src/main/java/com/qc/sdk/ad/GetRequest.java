/*
 * Request with method GET whose address is the URL passed to the constructor.
 */
package com.qc.sdk.ad;

/**
 *
 * http get request
 *
 */
public class GetRequest extends BaseRequest {
    public String url;
    public GetRequest(String url){
        this.method = "GET";
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
