/*
 * Declares the four methods a web page's scripts may call on the host, each marked with
 * JavascriptInterface so WebView exposes it to page scripts.
 */
package com.calvivio.shuowan.sdk.web;

import android.webkit.JavascriptInterface;

public abstract class JavaScriptCallBack {
	@JavascriptInterface
	public abstract void getGift(boolean closeAfterCopy, String giftCard);

	@JavascriptInterface
	public abstract void onLogout();

	@JavascriptInterface
	public abstract void openUrl(String url);
	

	@JavascriptInterface
	public abstract void close();
}
