/*
 * Forwards a tap on the form's pay button to the owning ChargeView's pay method.
 */
package com.calvivio.shuowan.sdk.pay;

import android.view.View;

/**
 * 支付按钮监听器
 */
final class PayClickListener implements View.OnClickListener {

    private ChargeFormLayout layout;

    PayClickListener(ChargeFormLayout chargeFormLayout) {
        layout = chargeFormLayout;
    }

    @Override
    public final void onClick(View v) {
        layout.chargeView.pay();
    }
}
