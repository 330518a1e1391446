package com.obdenia.cn.plug.helper;

/**
 * Carries results other than login, identified by an int state plus a message string.
 */
public interface DWOnlineOtherListener {
	/**
	 *
	 * @param state
	 *            回调state 判断平台登陆以外的状态
	 * @param userMessage
	 *            用户信息字符串
	 */
	void onResult(int state, String userMessage);
}
