/*
 * Runs an Alipay PayTask for payInfo on whatever thread executes this runnable, then posts the raw
 * result string to chargeView's handler as Message.obj.
 */
package com.calvivio.shuowan.sdk.pay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayRunnable implements Runnable {

    private ChargeView chargeView;

    private final String payInfo;

    AlipayRunnable(ChargeView chargeView, String payInfo) {
        this.chargeView = chargeView;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask((Activity) chargeView.getContext());
        // pay blocks until the payment flow ends, so run() must not execute on the main thread.
        String result = alipay.pay(payInfo, true);
        Message msg = new Message();
        msg.obj = result;
        chargeView.mHandler.sendMessage(msg);
    }
}
