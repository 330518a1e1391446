package com.calvivio.shuowan.sdk.yt;

import org.json.JSONObject;

/**
 * A reply of the platform server: its status (1 is success) and message, and for a login the
 * user's name, sign, login time and idfa.
 */
public final class ResultCode {
	public int status;
	public String userName;
	public String sign;
	public Long loginTime;
	public String message;
	public String idfa;
	public String j;

	public void regJson(JSONObject json) {
		loginoutJson(json);
		// Missing fields leave null, not an empty string.
		userName = json.optString("d", null);
		sign = json.optString("f", null);
		// loginTime stays null when "g" is absent, so callers must not unbox it unchecked.
		loginTime = json.has("g") ? json.optLong("g") : null;
		idfa = json.optString("i", null);
		j = json.optString("j", null);
	}

	public void loginoutJson(JSONObject json) {
		// A missing "a" reads as 0, which is not success.
		status = json.optInt("a");
		message = json.optString("h", null);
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
