/*
 * Handles a tap on a voucher row. An active row toggles its own check and unchecks every other
 * row, so at most one voucher stays checked, and the prices are then recomputed. An inactive row
 * instead opens a CouponHintDialog with that row's amount.
 */
package com.calvivio.shuowan.sdk.pay;

import android.view.View;

import java.util.List;

final class ItemClickListener implements View.OnClickListener {

    private ChargeFormLayout layout;

    ItemClickListener(ChargeFormLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        CouponItemView itemView = (CouponItemView) view;
        if (itemView.isActive()) {
            for (CouponItemView row : (List<CouponItemView>) layout.rows) {
                if (row == view) {
                    row.setChecked(!row.isChecked());
                } else {
                    row.setChecked(false);
                }
            }
            layout.refreshPrices();
        } else {
            new CouponHintDialog(layout.getContext()).setRequiredAmount(itemView.getAmount()).show();
        }
    }
}
