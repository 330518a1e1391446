package com.obdenia.cn.plug.helper;

import android.app.Activity;

import com.obdenia.cn.plug.base.CPOrder;

/**
 *
 * 联网需要重写的方法参考{@link DWOnlineHelper}<br>
 * 为了减少代码的复杂度，简化左添加联网代码<br>
 * 建议集成参考类{@link DWOnlineHelper}<br>
 */
public interface DWOnlineUserInterface {

	/**
	 * 初始化方法,必须回调接下来要执行的方法,除非出错或者没有初始化success返回
	 *
	 * @param sActivity
	 *            android Activity上下文
	 * @param dwCallback
	 *            初始化回调,当初始化成功后回调写入的类
	 */
	void init(Activity sActivity, DWOnlineInitListener dwCallback);

	/**
	 * 方法同activity的必须实现重写,需要和Activity声明周期同步
	 *
	 * @param activity
	 *            android Activity上下文
	 */
	void onStart(Activity activity);


	/**
	 * 方法同activity的必须实现重写,需要和Activity声明周期同步
	 *
	 * @param activity
	 *            android Activity上下文
	 */
	void onStop(Activity activity);

	/**
	 * 方法同activity的必须实现重写,需要和Activity声明周期同步
	 *
	 * @param activity
	 *            android Activity上下文
	 */
	void onResume(Activity activity);

	/**
	 * 方法同activity的必须实现重写,需要和Activity声明周期同步
	 *
	 * @param activity
	 *            android Activity上下文
	 */
	void onPause(Activity activity);

	/**
	 * 方法同activity的必须实现重写,需要和Activity声明周期同步
	 *
	 * @param activity
	 *            android Activity上下文
	 */
	void onRestart(Activity activity);

	/**
	 * 方法同activity的必须实现重写,需要和Activity声明周期同步
	 *
	 * @param activity
	 *            android Activity上下文
	 */
	void onDestroy(Activity activity);

	/**
	 * 判断游戏SDK是否自带退出界面<br>
	 *
	 * @return 是否自带退出界面
	 */
	boolean isHaveExit();

	/**
	 * 实现退出接口，直接退出不要显示任何中间view.
	 *
	 * @param sActivity
	 *            android Activity上下文
	 */
	void exitNoView(Activity sActivity);

	/**
	 * 游戏 退出接口
	 *
	 * @param sActivity android Activity上下文
	 * @param exitCallback 退出回调,当退出成功后回调写入的类
	 */
	void exit(Activity sActivity, DWOnlineExitListener exitCallback);

	/**
	 * 游戏登陆接口
	 *
	 * @param sActivity
	 *            android Activity上下文
	 * @param loginCallback
	 *            登陆回调,当登陆成功后回调写入的类
	 */
	void login(Activity sActivity, DWOnlineLoginListener loginCallback);


	/**
	 * 注销接口
	 *
	 */
	void logout(Activity activity);

	/**
	 * JQSDK的背景音乐同步 试听声音和游戏SDK声音同步
	 *
	 * @param activity
	 *            android Activity上下文
	 * @return 为false开启背景音乐 为true关闭背景音乐
	 */
	boolean isMusicEnabled(Activity activity);

	/**
	 * 支付接口,充值，参数{@link CPOrder}
	 *
	 * @param sActivity
	 *            android Activity上下文
	 * @param order
	 *            游戏CP 订单
	 * @param payCallback
	 *            充值回调,当充值返回后回调接口
	 * @see com.obdenia.cn.plug.base.CPOrder
	 */
	void pay(Activity sActivity, CPOrder order, DWOnlinePayResultListener payCallback);

	/**
	 * 设置游戏内角色信息<br>
	 *
	 * @param sActivity 游戏的上下文
	 * @param balance 平台余额
     * @param roleVip vip
     * @param roleid 角色id
     * @param rolename 角色名称
     * @param rolelevel 角色等级
     * @param serverid 区服id
     * @param servername 游戏区服名称
	 *
	 */
	void setRoleData(Activity sActivity, int balance, int roleVip, String roleid,
			String rolename, int rolelevel, int serverid, String servername);

	/**
	 * 角色升级信息<br>
     *
     * @param roleid 角色id
     * @param rolename 角色名称
     * @param rolelevel 角色等级
     * @param serverid 区服id
     * @param servername 游戏区服名称
	 *
	 */
	void setRoleUpLevel(String roleid, String rolename, int rolelevel, int serverid, String servername);

}
