package com.calvivio.shuowan.sdk.patch.http;

import java.util.Map;

/**
 * The body and headers of a reply.
 */
public class NetworkResponse extends HttpMessage {
	public final byte[] data;

	/**
	 * Keeps the given array and map as they are, without copying.
	 */
	public NetworkResponse(byte[] data, Map<String, String> headers) {
		this.data = data;
		this.headers = headers;
	}
}
