/*
 * Static helpers for the plug: form encoding and decoding, Base64 text, resource ids, toasts and
 * loading the server address. getUrl fills the static url that CommunicateServer puts in front of
 * its request paths, so it has to run before any request.
 */
package com.obdenia.cn.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the plug. The plug server's address is the app's meta-data jq_url.
 */
public class Util {

	/** The plug server's address, read by getUrl. */
	public static String url = "";

	/**
	 * Null, empty and whitespace-only strings all count; for example "  " trims to length 0.
	 */
	public static boolean isStringNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** key=value pairs joined with '&', values URL-encoded. */
	public static String mapToHttpPara(HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : map.entrySet()) {
				// The separator goes before every pair except the first. The order follows HashMap
				// iteration, so it is not fixed. Only the values are encoded, never the keys; for
				// example {a="x y"} gives a=x+y.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch only turns the checked exception
			// into an unchecked one.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public static HashMap<String, String> httpToMapPara(String para) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			for (String pair : para.split("&")) {
				int eq = pair.indexOf('=');
				// eq > 0 drops pieces with no '=' and pieces with an empty key. For example,
				// "a=1&b&=2" gives {a=1}, and an empty string gives an empty map. A repeated key
				// keeps its last value.
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return map;
	}

	public static String stringToBase64(String str) {
		try {
			// NO_WRAP keeps the result on one line, with no trailing newline.
			return Base64.encodeToString(str.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String stringDecodeBase64(String str) throws UnsupportedEncodingException {
		return new String(Base64.decode(str, Base64.NO_WRAP), "UTF-8");
	}

	public static String stringReplace(String str, String from, String to) {
		return str.replace(from, to);
	}

	/** The id of a resource of the app by its type and name, 0 when there is none. */
	public static int getIdByName(Context context, String type, String name) {
		// getIdentifier takes the name first and the type second, the reverse of this method's
		// parameter order.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void getUrl(Activity activity) {
		try {
			Bundle meta = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// When the meta-data or the key is absent, url keeps its previous value.
			if (meta != null && meta.getString("jq_url") != null) {
				url = meta.getString("jq_url");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void toastMakeText(final Activity activity, final String text, final int duration, int type) {
		// The toast is posted to the UI thread, so this can be called from request threads.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, duration).show();
			}
		});
	}
}
