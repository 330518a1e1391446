package com.obdenia.cn.plug.helper;

/**
 *
 * 注销回调监听 通过{@link DWOnlineHelper#setLoginOut(DWOnlineLogoutListener)}设置,
 * {@link DWOnlineHelper#switchAccount()}之后 该接口会被回调
 *
 */
public interface DWOnlineLogoutListener {
	/**
	 * 游戏SDK 通知游戏已经注销，cp收到该回调后，返回登录界面
	 *
	 */
	void onLoginOut();
}
