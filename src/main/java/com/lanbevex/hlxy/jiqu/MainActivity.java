/*
 * Bridges the Unity game, reached through U3DInterface messages, to a platform SDK reached through
 * the DWOnlineHelper singleton. The base activity's game hooks (exit, login, logout, pay, level
 * and player updates) forward to the helper, and a successful login or an SDK-side account switch
 * is reported back to the game as a message. UpdatePlayerInfo caches role fields that UpdateLevel
 * later reuses. onCreate registers the logout listener before initialising the helper, and each
 * lifecycle callback runs super first, then the matching helper call.
 */
package com.lanbevex.hlxy.jiqu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.obdenia.cn.plug.base.CPOrder;
import com.obdenia.cn.plug.helper.DWOnlineExitListener;
import com.obdenia.cn.plug.helper.DWOnlineHelper;
import com.obdenia.cn.plug.helper.DWOnlineInitListener;
import com.obdenia.cn.plug.helper.DWOnlineLoginListener;
import com.obdenia.cn.plug.helper.DWOnlineLogoutListener;
import com.obdenia.cn.plug.helper.DWOnlinePayResultListener;
import com.obdenia.cn.sdk.util.XConfig;
import com.lanbevex.hlxy.CommonActivityWithJPush;
import com.lanbevex.hlxy.MessageType;
import com.lanbevex.hlxy.U3DInterface;

public class MainActivity extends CommonActivityWithJPush {

	/**
	 * Filled by UpdatePlayerInfo and read by UpdateLevel, so a level update before any player info
	 * sends empty strings and zone 0.
	 */
	private String roleId = "";
	private String roleName = "";
	private int zoneId = 0;
	private String zoneName = "";

	@Override
	public void Exit() {

		Print("exit开始");
		// When the SDK has its own exit dialog, only that is shown and super.Exit() is skipped;
		// the dialog's result is just logged.
		if (DWOnlineHelper.getInstance().isHaveExit()) {
			// SDK自带退出
			Print("SDK自带退出方法");
			DWOnlineHelper.getInstance().exit(this,
					new DWOnlineExitListener() {
						@Override
						public void onResult(boolean result) {
							Print("paramBoolean=" + result);
						}
					});
		} else {
			Print("游戏自己的退出方法");
			DWOnlineHelper.getInstance().exitNoView(this);
			super.Exit();
		}
	}

	@Override
	public void Login() {
		super.Login();
		DWOnlineHelper.getInstance().login(this, new DWOnlineLoginListener() {

			@Override
			public void onResult(int code, String result) {
				// Other codes send nothing to the game, so it gets no login message on failure.
				if (code == XConfig.LOGIN_SUCCESS) {
					Print("code=" + code + "token=" + result);
					// For example, token "abc" gives "r=jiqu&token=abc&time=" followed by the
					// current milliseconds.
					String params = "r=jiqu&token=" + result + "&time=" + System.currentTimeMillis();
					U3DInterface.SendMessage(MessageType.ON_LOGIN, params);
				}
			}
		});
	}

	@Override
	public void LoginOut() {
		super.LoginOut();
		DWOnlineHelper.getInstance().logout(this);
		DWOnlineHelper.getInstance().switchAccount();
	}


	@Override
	public void Pay(String payInfo) {
		super.Pay(payInfo);

		// Expects "item price" separated by one space, e.g. "Gold 6" gives itemName "Gold" and
		// payPrice "6"; fewer than two tokens throws ArrayIndexOutOfBoundsException.
		String[] array = payInfo.split(" ");
		String itemName = array[0];
		// The order number is the current time in milliseconds, so two payments in the same
		// millisecond get the same number.
		String orderNo = System.currentTimeMillis() + "";
		String payPrice = array[1];

		CPOrder order = new CPOrder();
		order.creatNewOrder(payPrice, orderNo, itemName, "");
		DWOnlineHelper.getInstance().pay(this, order, new DWOnlinePayResultListener() {

			@Override
			public void onResult(int code, String result) {
				// The pay result is only logged; the game receives no message.
				Print("code=" + code + "result=" + result);
			}
		});
	}

	@Override
	public void UpdateLevel(int level) {
		Print("jiquSDK等级=" + level);
		DWOnlineHelper.getInstance().setRoleUpLevel(roleId, roleName, level, zoneId, zoneName);
	}

	@Override
	public void UpdatePlayerInfo(String playerInfo) {
		Print("PlayerInfo=" + playerInfo);
		// Needs seven fields in order: group, faction, role id, role name, level, zone id, zone
		// name; a non-numeric numeric field throws NumberFormatException.
		String[] array = playerInfo.split(" ");
		int groupId = Integer.parseInt(array[0]);
		int factionId = Integer.parseInt(array[1]);
		roleId = array[2];
		roleName = array[3];
		int level = Integer.parseInt(array[4]);
		zoneId = Integer.parseInt(array[5]);
		zoneName = array[6];

		DWOnlineHelper.getInstance().setRoleData(this, groupId, factionId, roleId, roleName, level, zoneId, zoneName);
	}

    /*-----------------覆写的方法-----------------*/

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An account switch started inside the SDK reaches the game as ON_LOGOUT with a null
		// payload.
		DWOnlineHelper.getInstance().setLoginOut(new DWOnlineLogoutListener() {// 设置用户切换账号回调
			public void onLoginOut() {
				U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
			}
		});
		// 初始化
		DWOnlineHelper.getInstance().init(this, new DWOnlineInitListener() {
			@Override
			public void onResponse(String result) {
				Log.v("dwsdk", "******init onResponse paramResult="
						+ result);
				Print("******init onResponse paramResult=" + result);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		DWOnlineHelper.getInstance().onDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		DWOnlineHelper.getInstance().onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		DWOnlineHelper.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DWOnlineHelper.getInstance().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		DWOnlineHelper.getInstance().onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		DWOnlineHelper.getInstance().onStop(this);
	}
}
