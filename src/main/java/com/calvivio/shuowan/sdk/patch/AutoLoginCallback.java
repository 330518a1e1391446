/*
 * Handles the result of the automatic voucher request that VersionTool.initLogin starts for a
 * stored user name that is not an 11-digit number. On success it saves the matched account and
 * stores the returned user name AES-encrypted, with the encrypt flag set.
 */
package com.calvivio.shuowan.sdk.patch;

import com.calvivio.shuowan.sdk.account.Account;
import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.yt.AppInfo;

// 自动登录回调
final class AutoLoginCallback implements TaskCallback {
	
	private VersionTool tool;

	private final Account account;

	AutoLoginCallback(VersionTool versionTool, Account accountIn) {
		tool = versionTool;
		account = accountIn;
	}

	public final void onResult(boolean loginSuccess, String userName) {
		if (!loginSuccess)
			return;

		// Once a login result has been dispatched, nothing here is written.
		if (tool.dispatch)
			return;

		// account is null when initLogin found no saved entry matching the name.
		if (account != null) {
			SdkUtils.saveAccount(tool.context,
					account.getAccountName(), account.getPassword(), account.getToken(), userName);
		}

		SdkUtils.putBooleanPref(tool.context,
				"shuowan_config", "encrypt", true);
		SdkUtils.putStringPref(tool.context,
				"shuowan_config", "userName",
				SdkUtils.encryptAes(new String(AppInfo.accountsKey),
								userName));

	}
}
