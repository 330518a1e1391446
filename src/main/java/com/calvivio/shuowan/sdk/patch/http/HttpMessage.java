/*
 * Base of replies: a header map, returned untyped by getHeaders.
 */
package com.calvivio.shuowan.sdk.patch.http;

import java.util.Map;

public class HttpMessage {
	public Map<String, String> headers;

	public Map getHeaders() {
		return headers;
	}
}
