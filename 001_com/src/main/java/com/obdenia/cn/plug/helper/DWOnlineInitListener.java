package com.obdenia.cn.plug.helper;

/**
 * Receives "success" once the channel SDK has initialized.
 */
public interface DWOnlineInitListener {
	void onResponse(String dwcResult);
}
