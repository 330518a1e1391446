/*
 * Dismisses the given dialog when notified through UpdateListener.onComplete. If closeActivity was
 * set, it also finishes the Activity hosting chargeView, so that view's context must be an
 * Activity.
 */
package com.calvivio.shuowan.sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;

import com.calvivio.shuowan.sdk.patch.UpdateListener;

final class DialogDismissCallback implements UpdateListener {

    private ChargeView chargeView;
    private final AlertDialog dialog;
    private final boolean closeActivity;


    DialogDismissCallback(ChargeView chargeView, AlertDialog dialog, boolean closeActivity) {
        this.chargeView = chargeView;
        this.dialog = dialog;
        this.closeActivity = closeActivity;
    }

    @Override
    public final void onComplete() {
        dialog.dismiss();
        if (closeActivity) {
            ((Activity) chargeView.getContext()).finish();
        }
    }
}
