/*
 * Receives ShuoWanSDK init's outcome: success, or failure with a message.
 */
package com.calvivio.shuowan.sdk.listener;

public interface InitListener {
	void initSuccess();

	void initFailed(String msg);
}
