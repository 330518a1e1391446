/*
 * Handles the UnionPay transaction number returned by the server. It dismisses the waiting dialog,
 * normalises the number to 21 characters, stores it on chargeView and the hosting SDKActivity, and
 * starts the UnionPay payment screen; every other outcome shows a toast.
 */
package com.calvivio.shuowan.sdk.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;
import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.base.utils.Constants;
import com.calvivio.shuowan.sdk.patch.request.ResultCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;

/**
 * 接收银联交易流水号的回调接口
 */
final class UnionTnCallback implements ResultCallback {

    private ChargeView chargeView;

    private final ProgressDialog dialog;

    private final String orderId;

    private final String roleId;

    private final String serverId;

    UnionTnCallback(ChargeView chargeView, ProgressDialog dialog, String orderId, String roleId, String serverId) {
        this.chargeView = chargeView;
        this.dialog = dialog;
        this.orderId = orderId;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    @Override
    public final void callback(boolean result, String msg, String tranId) {
        dialog.dismiss();
        if (result) {
            // A 22-character number loses its first character and then passes the 21-character
            // check; a 21-character number passes as is, and any other length is rejected below.
            // tranId must not be null when result is true.
            if (tranId.length() == 22) {
                tranId = tranId.substring(1);
            }

            if (!TextUtils.isEmpty(tranId) && tranId.length() == 21) {
                chargeView.unionTn = tranId;

                ((SDKActivity) chargeView.getContext()).setUnionInfo(orderId, roleId, tranId, serverId);

                UPPayAssistEx.startPay((Activity) chargeView.getContext(), null, null, tranId, Constants.debug ? "" : "");
            } else {
                SdkUtils.showToast(chargeView.getContext(), "");
            }
        } else {
            SdkUtils.showToast(chargeView.getContext(), "");
        }
    }
}
