/*
 * Hosts an H5Page and passes the activity's lifecycle to it: the page's view becomes the content,
 * every intent, the first and later ones, goes to handleIntent, and resume, pause and destroy are
 * forwarded.
 */
package com.qc.sdk.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The SDK's web screen: shows an ad's landing page (extra "json") in an H5Page.
 */
public class H5Activity extends Activity {
    public H5Page page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new H5Page(this);
        setContentView(page.getView());
        page.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        page.handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onPause() {
        page.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }

    /**
     * The page handles back first; the activity closes only when the page then cannot go back, so
     * back steps through web history before leaving.
     */
    @Override
    public void onBackPressed() {
        page.onBackPressed();
        if (!page.canGoBack()) {
            super.onBackPressed();
        }
    }
}
