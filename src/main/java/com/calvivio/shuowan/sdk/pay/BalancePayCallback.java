/*
 * Reports the outcome of a balance payment to the static SDKActivity.paymentListener, with
 * chargeView.price on both paths, then has chargeView show a dialog: a thank-you text on success,
 * or the message passed in on failure.
 */
package com.calvivio.shuowan.sdk.pay;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.yt.PaymentCallbackInfo;
import com.calvivio.shuowan.sdk.yt.PaymentErrorMsg;

final class BalancePayCallback implements TaskCallback {

    private ChargeView chargeView;

    BalancePayCallback(ChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public final void onResult(boolean success, String message) {
        if (success) {
            //使用余额支付成功，返回游戏支付结果信息
            PaymentCallbackInfo paymentCallbackInfo = new PaymentCallbackInfo();
            paymentCallbackInfo.money = chargeView.price;
            paymentCallbackInfo.msg = "金豆支付成功";
            // The listener is static and may never have been set, so each report is skipped when
            // it is null.
            if (SDKActivity.paymentListener != null) {
                SDKActivity.paymentListener.paymentSuccess(paymentCallbackInfo);
            }
        } else {
            PaymentErrorMsg paymentErrorMsg = new PaymentErrorMsg();
            // Code 1 marks a balance failure; PayResultHandler uses codes 2 and 3 for the Alipay
            // cases.
            paymentErrorMsg.code = 1;
            paymentErrorMsg.msg = "金豆支付失败";
            paymentErrorMsg.money = chargeView.price;
            if (SDKActivity.paymentListener != null) {
                SDKActivity.paymentListener.paymentError(paymentErrorMsg);
            }
        }

        chargeView.showDialog(success ? "使用金豆支付成功！谢谢您的支持！" : message, true);
    }
}
