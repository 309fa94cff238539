package com.qc.sdk.ad;

/**
 * Answer of an own-API ad request: the body goes to the loader's parser, a failure to its error
 * path.
 */
public class ClientCallback extends HttpCallback<String> {
    public final JsonAdLoader loader;

    public ClientCallback(JsonAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(String data) {
        JsonAdLoader.callParseResponse(loader, data);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        loader.onError(new AdError2(errorNo, "ad request failed: " + strMsg));
    }
}
