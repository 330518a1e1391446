package com.calvivio.shuowan.sdk.patch.http;

/**
 * A cacheMinutes of zero or less turns caching off in AsyncHttpClient.
 */
public class RequestConfig {
	/** minutes a cached reply stays valid */
	public int cacheMinutes;
	public int initRequestType;
}
