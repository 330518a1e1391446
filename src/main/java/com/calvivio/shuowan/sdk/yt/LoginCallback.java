/*
 * Login result for the game: user name, sign and login time.
 */
package com.calvivio.shuowan.sdk.yt;

public final class LoginCallback {
	public String sign;
	public Long logintime;
	public String username;
}
