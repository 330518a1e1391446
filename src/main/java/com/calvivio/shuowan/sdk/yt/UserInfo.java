package com.calvivio.shuowan.sdk.yt;

/**
 * The logged-in user: userName is the user name, a the name the server reports back.
 */
public final class UserInfo {
	/**
	 * The type of AppInfo.user.
	 */
	public String userName;
	public String a;
}
