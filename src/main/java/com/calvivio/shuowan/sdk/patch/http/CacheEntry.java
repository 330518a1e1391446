/*
 * Cached reply: body, expiry in epoch milliseconds, etag, server date and headers.
 */
package com.calvivio.shuowan.sdk.patch.http;

import java.util.Map;

public class CacheEntry {
	public byte[] data;
	public long expiry;
	public String etag;
	public long serverDate;
	public Map<String, String> responseHeaders;
}
