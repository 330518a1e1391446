/*
 * Gets true when exit goes ahead and false on return to the game.
 */
package com.obdenia.cn.plug.helper;

public interface DWOnlineExitListener {
    public void onResult(boolean bool);
}
