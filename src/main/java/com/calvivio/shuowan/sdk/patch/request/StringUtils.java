/*
 * Simple checks on strings and a split on a literal separator.
 */
package com.calvivio.shuowan.sdk.patch.request;

import java.util.regex.Pattern;

public final class StringUtils {

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhoneNumber(String s) {
		// matches needs the whole string: "13812345678" passes, "12812345678" fails on its second
		// digit.
		return s != null && s.matches("1[3-9]\\d{9}");
	}

	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNumeric(String s) {
		return s != null && s.matches("\\d+");
	}

	public static String[] split(String s, String separator) {
		// The quoting makes "|" or "." split on that character, not as a regex.
		return s.split(Pattern.quote(separator));
	}
}
