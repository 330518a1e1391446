package com.calvivio.shuowan.sdk.yt;

import org.json.JSONObject;

/**
 * A reply of the platform server: a is the status (1 is success), h the message.
 */
public final class ResultCode {
	public int a;
	public String d;
	public String f;
	public Long g;
	public String h;
	public String i;
	public String j;

	public void regJson(JSONObject json) {
		loginoutJson(json);
		d = json.optString("d", null);
		f = json.optString("f", null);
		g = json.has("g") ? json.optLong("g") : null;
		i = json.optString("i", null);
		j = json.optString("j", null);
	}

	public void loginoutJson(JSONObject json) {
		a = json.optInt("a");
		h = json.optString("h", null);
	}

	public void parseAlipayJson(JSONObject json) {
		loginoutJson(json);
	}

	public void parseTTBJson(JSONObject json) {
		loginoutJson(json);
		// the balance left after paying with it
		if (json.has("b")) {
			AppInfo.balance = json.optInt("b");
		}
	}
}
