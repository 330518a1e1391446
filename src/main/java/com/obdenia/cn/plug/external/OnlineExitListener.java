/*
 * Receives true for the confirm button of Achieveext's dialog and false for cancel.
 */
package com.obdenia.cn.plug.external;

public interface OnlineExitListener {
     void onResult(boolean bool);
}
