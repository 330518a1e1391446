/*
 * Receives the choice made in exitSDK's quit dialog: quit or back to game.
 */
package com.calvivio.shuowan.sdk.listener;

public interface OnExitListener {
	void exit();

	void backToGame();
}
