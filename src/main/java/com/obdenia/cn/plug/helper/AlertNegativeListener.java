/*
 * Reports a failed simulated step to the helper listener for its type. Type 1 sends LOGIN_FAILURE
 * to loginListener, 2 sends PAY_FAIL to payListener, and 3 sends false to exitListener; each also
 * logs under DWOnlineHelper.TAG.
 */
package com.obdenia.cn.plug.helper;

import android.content.DialogInterface;
import android.util.Log;

import com.obdenia.cn.sdk.util.XConfig;

class AlertNegativeListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable owner;
	private final int type;
	
	AlertNegativeListener(AlertDialogRunnable owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any other type does nothing. The listener for a matched type must already be set on the
		// helper, or the call throws.
		if (type == 1) {
			owner.helper.loginListener.onResult(XConfig.LOGIN_FAILURE, "login failure");
			Log.i(DWOnlineHelper.TAG, "取消登录");
		}
		if (type == 2) {
			Log.i(DWOnlineHelper.TAG, "取消充值");
			owner.helper.payListener.onResult(XConfig.PAY_FAIL, "payfail");
		}
		if (type == 3) {
			Log.i(DWOnlineHelper.TAG, "取消退出");
			owner.helper.exitListener.onResult(false);
		}
	}
}
