/*
 * On a successful voucher request for the first saved account, which initLogin starts when that
 * account is not logged in, saves its name, password, token and the returned user name. A failed
 * result writes nothing.
 */
package com.calvivio.shuowan.sdk.patch;

import com.calvivio.shuowan.sdk.account.Account;
import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;

// 自动登录回调
final class SaveAccountCallback implements TaskCallback {

    private VersionTool tool;
    private final Account account;

    SaveAccountCallback(VersionTool versionTool, Account accountIn) {
        tool = versionTool;
        account = accountIn;
    }

    public final void onResult(boolean loginSuccess, String userName) {
        if (loginSuccess) {
            SdkUtils.saveAccount(tool.context, account.getAccountName(), account.getPassword(), account.getToken(), userName);
        }
    }
}
