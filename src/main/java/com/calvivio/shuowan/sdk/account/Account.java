/*
 * Holds one saved account's fields, each starting as an empty string, and turns them into a
 * JSONObject under the keys userName, gameName, pwd, code and phone. getAccountName returns the
 * same value as getUserName, and getToken returns what setCode stored. setPhone stores "" for
 * null, while the other setters keep null as given. loggedIn has no setter here, so it stays
 * false.
 */
package com.calvivio.shuowan.sdk.account;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved account of info.dat. The user name is the account name, the code its login token.
 */
public class Account {
	private String userName = "";
	private String gameName = "";
	private String password = "";
	private String code = "";
	private String phone = "";
	private boolean loggedIn;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAccountName() {
		return userName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone == null ? "" : phone;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * org.json's put removes a key whose value is null, so a field set to null is left out of the
	 * result.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("userName", userName);
			json.put("gameName", gameName);
			json.put("pwd", password);
			json.put("code", code);
			json.put("phone", phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
