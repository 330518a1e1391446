/*
 * Acts on the success button of the simulator dialog. Type 1 turns a fixed user map into a channel
 * token through UserCenter and sends it to CommunicateServer.checkLogin, type 2 reports pay
 * success, and type 3 finishes the activity.
 */
package com.obdenia.cn.plug.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.obdenia.cn.plug.base.UserCenter;
import com.obdenia.cn.plug.communication.CommunicateServer;
import com.obdenia.cn.sdk.util.XConfig;

import java.util.HashMap;

class AlertPositiveListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable owner;
	private final int type;
	private final Activity activity;
	
	AlertPositiveListener(AlertDialogRunnable owner, int type, Activity activity) {
		this.owner = owner;
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (type == 1) {
			HashMap<String, String> map = new HashMap<String, String>();
            map.put("userName", "demo_player_01");
            map.put("userId", "0000001");
            map.put("token", "abcdefgtoken");
            String channelDataToToken = UserCenter.getInstance().getChannelDataToToken(map);
            // The login result is not reported from here; the token goes on to checkLogin with the
            // activity.
            CommunicateServer.checkLogin(activity, channelDataToToken);
		}
		if (type == 2) {
			// A simulated pay success reports the success code of DWOnlinePayResultListener.
			// payListener must already be set by pay().
			owner.helper.payListener.onResult(XConfig.PAY_SUCCESS, "paysuccess");
		}
		if (type == 3) {
			// A confirmed exit finishes the activity directly, and exitListener is not called on
			// this path.
			activity.finish();
		}
	}
}
