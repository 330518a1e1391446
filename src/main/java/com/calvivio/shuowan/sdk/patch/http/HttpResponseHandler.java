package com.calvivio.shuowan.sdk.patch.http;

/**
 * Callbacks of AsyncHttpClient, on the main thread. A success arrives as onSuccess (onDownloaded for a
 * download), which by default hands on to onRawResponse and then onResponse; a failure arrives as
 * onFailure, which by default hands on to onError.
 */
public class HttpResponseHandler {

	public void onSuccess(byte[] data) {
		onRawResponse(data);
	}

	public void onRawResponse(byte[] data) {
		onResponse(data);
	}

	public void onResponse(byte[] data) {
	}

	public void onFailure(String errorMsg) {
		onError(errorMsg);
	}

	public void onError(String errorMsg) {
	}

	/**
	 * total is -1 when the reply has no content length.
	 */
	public void onProgress(long total, long downloaded) {
	}

	/**
	 * A download with no override reaches onSuccess, then onRawResponse and onResponse.
	 */
	public void onDownloaded(byte[] data) {
		onSuccess(data);
	}
}
