/*
 * Hashes text to lower-case hex MD5.
 */
package com.calvivio.shuowan.sdk.patch.request;

import java.security.MessageDigest;

final class SignUtil {

	/** The lower-case hex MD5 of the data. */
	static String sign(String data) {
		try {
			byte[] hash = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				// b & 0xff gives 0 to 255, so byte -1 prints "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
