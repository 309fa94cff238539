/*
 * Callback that receives a ready file together with its URL and a post type.
 */
package com.qc.sdk.ad;

import java.io.File;

public interface FileCallback {
	void onFileReady(File file, String url, int postType);
}
