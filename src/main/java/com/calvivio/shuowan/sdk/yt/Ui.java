package com.calvivio.shuowan.sdk.yt;

/**
 * The logged-in user: u is the user name, a the name the server reports back.
 */
public final class Ui {
	public String u;
	public String a;
}
