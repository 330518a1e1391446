/*
 * Receives the Alipay result string posted by AlipayRunnable and turns it into a call on the
 * static SDKActivity.paymentListener. Status 9000 is reported as a success with chargeView.price,
 * followed by chargeView.showDialog. Any other status, or a null result, is reported as an error,
 * and the hosting Activity is finished at once.
 */
package com.calvivio.shuowan.sdk.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.yt.PaymentCallbackInfo;
import com.calvivio.shuowan.sdk.yt.PaymentErrorMsg;

final class PayResultHandler extends Handler {

    private ChargeView chargeView;

    PayResultHandler(ChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public final void handleMessage(Message msg) {
        String payResult = (String) msg.obj;
        if (payResult != null) {
            // A non-null result needs at least two ';'-separated parts, each with braces around
            // its value. For example, "a{9000};b{done}" gives status 9000 and memo "done". A part
            // without braces, or a status that is not a number, throws.
            String[] split = payResult.split(";");
            String resultStatus = split[0];
            resultStatus = resultStatus.substring(resultStatus.indexOf("{") + 1, resultStatus.lastIndexOf("}"));
            int status = Integer.parseInt(resultStatus);
            String memo = split[1];
            memo = memo.substring(memo.indexOf("{") + 1, memo.lastIndexOf("}"));

            if (status == 9000) {
                PaymentCallbackInfo paymentCallbackInfo = new PaymentCallbackInfo();
                paymentCallbackInfo.money = chargeView.price;
                paymentCallbackInfo.msg = memo;
                if (SDKActivity.paymentListener != null) {
                    SDKActivity.paymentListener.paymentSuccess(paymentCallbackInfo);
                }

                chargeView.showDialog("", true);
            } else {
                PaymentErrorMsg paymentErrorMsg = new PaymentErrorMsg();
                // Code 2 marks an Alipay status other than 9000 and code 3 a missing result;
                // BalancePayCallback uses code 1.
                paymentErrorMsg.code = 2;
                paymentErrorMsg.msg = memo;
                paymentErrorMsg.money = chargeView.price;
                if (SDKActivity.paymentListener != null) {
                    SDKActivity.paymentListener.paymentError(paymentErrorMsg);
                }

                ((Activity) chargeView.getContext()).finish();
            }
        } else {
            PaymentErrorMsg paymentErrorMsg = new PaymentErrorMsg();
            paymentErrorMsg.code = 3;
            paymentErrorMsg.msg = "无法判别充值是否成功！具体请查看后台数据";
            paymentErrorMsg.money = chargeView.price;
            if (SDKActivity.paymentListener != null) {
                SDKActivity.paymentListener.paymentError(paymentErrorMsg);
            }

            ((Activity) chargeView.getContext()).finish();
        }
    }
}
