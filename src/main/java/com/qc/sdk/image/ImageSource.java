package com.qc.sdk.image;

/**
 * Where an image comes from and how it is shown.
 */
public class ImageSource {

	/** NET: http(s) url; LOCAL: file path; RESOURCE: resource id as a string; NET_ZIP: url of a zip holding the image. */
	public enum ImageSourceType {
		NET, LOCAL, RESOURCE, NET_ZIP
	}

	public enum ImageOptions {
		ROUND_CORNER
	}
}
