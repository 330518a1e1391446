/*
 * Records the outcome of the voucher-info request that initLogin makes when it finds no stored
 * name, no saved account, no phone number and a non-empty device address. Success stores
 * login_type 1111 and the encrypted user name, and failure stores 1113.
 */
package com.calvivio.shuowan.sdk.patch;

import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.yt.AppInfo;

// 登录回调
final class LoginResultCallback implements TaskCallback {
    private VersionTool tool;

    LoginResultCallback(VersionTool versionTool) {
        tool = versionTool;
    }

    public final void onResult(boolean loginSuccess, String userName) {
        if (loginSuccess) {
            SdkUtils.putIntPref(tool.context, "shuowan_config", "login_type", 1111);

            SdkUtils.putBooleanPref(tool.context, "shuowan_config", "encrypt", true);
            SdkUtils.putStringPref(tool.context, "shuowan_config", "userName",
                    SdkUtils.encryptAes(new String(AppInfo.accountsKey), userName));
        } else {
            SdkUtils.putIntPref(tool.context, "shuowan_config", "login_type", 1113);
        }

        // Both outcomes send message 4 and set dispatch, so later version responses go straight to
        // initGameUpdate.
        if (tool.handler != null)
            tool.handler.sendEmptyMessage(4);

        tool.dispatch = true;
    }
}
