package com.obdenia.cn.plug.helper;

/**
 * 登录回调监听
 *
 */
public interface DWOnlineLoginListener {
	/**
	 * 登陆回调监听
	 *
	 * @param state
	 *            回调state 判断登陆回调的短状态
	 * @param userJson
	 *            用户信息或错误描述字符串
	 */
	void onResult(int state, String userJson);
}
