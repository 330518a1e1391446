package com.obdenia.cn.plug.helper;

/**
 * Receives "success" once the channel SDK has initialized, or the message of a failed init.
 */
public interface DWOnlineInitListener {
	void onResponse(String dwcResult);
}
