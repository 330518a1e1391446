// Stand-in for the push client's click reports (outside code): a report of a notification's data.
package cn.jpush.android.service;

import org.json.JSONException;
import org.json.JSONObject;

public final class r {

	/** A notification was opened. */
	public static JSONObject a(String data) {
		return report("open", data);
	}

	/** A notification was dismissed. */
	public static JSONObject b(String data) {
		return report("dismiss", data);
	}

	private static JSONObject report(String type, String data) {
		try {
			return new JSONObject().put("type", type).put("data", data).put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			return null;
		}
	}
}
