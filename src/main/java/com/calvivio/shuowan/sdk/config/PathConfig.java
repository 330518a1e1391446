package com.calvivio.shuowan.sdk.config;

import android.os.Environment;

/**
 * Resolved once when the class loads; later storage changes are not picked up.
 */
public final class PathConfig {
	/** where the game's update apks are downloaded */
	public static String downloadPath = Environment.getExternalStorageDirectory() + "/.com/shuowan/download";
}
