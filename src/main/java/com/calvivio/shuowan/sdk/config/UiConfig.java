/*
 * Shared, changeable title text size, 18 by default.
 */
package com.calvivio.shuowan.sdk.config;

public final class UiConfig {
	public static float titleTextSize = 18f;
}
