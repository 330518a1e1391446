/*
 * Callback taking any number of arguments and answering a boolean.
 */
package com.calvivio.shuowan.sdk.base.utils;

public interface EventCallback {
	boolean callback(Object... params);
}
