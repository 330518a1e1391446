package com.obdenia.cn.plug.helper;

/**
 * 交易回调监听<br>
 * 充值成功: {@link #onResult(int, String)} state = 9000
 */
public interface DWOnlinePayResultListener {

	/**
	 * 充值回调监听<br>
	 *
	 * @param state
	 *            回调state 判断充值回调的短状态
	 * @param msg
	 *            充值结果描述字符串
	 */
	void onResult(int state, String msg);
}
