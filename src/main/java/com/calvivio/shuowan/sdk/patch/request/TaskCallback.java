/*
 * Gets a request's outcome: a success flag and a result or error text.
 */
package com.calvivio.shuowan.sdk.patch.request;

public interface TaskCallback {
	void onResult(boolean success, String message);
}
