/*
 * Moves the cursor and cursorFlag views of a ChargeView to follow its pager's vertical scroll, and
 * refreshes a form page when it is shown. It reads and writes the ChargeView's fields directly.
 */
package com.calvivio.shuowan.sdk.pay;

import android.widget.RelativeLayout;

public class CursorController {

    final ChargeView chargeView;

    CursorController(ChargeView chargeView) {
        this.chargeView = chargeView;
    }

    public void updateCursor() {
        RelativeLayout.LayoutParams cursorParams = (RelativeLayout.LayoutParams) chargeView.cursor
                .getLayoutParams();
        RelativeLayout.LayoutParams cursorFlagParams = (RelativeLayout.LayoutParams) chargeView.cursorFlag
                .getLayoutParams();

        // Adding 0.0 forces floating division. Example: scrollY 800 over height 400 gives 2, and
        // with titleHeight 60 both views move to topMargin 120.
        float factor = (float) ((chargeView.pager.getScrollY() + 0.0) / chargeView.pager.getHeight());
        int offset = (int) (factor * chargeView.titleHeight);

        if (offset != cursorParams.topMargin) {
            cursorParams.topMargin = offset;
            cursorFlagParams.topMargin = offset;
            chargeView.cursor.setLayoutParams(cursorParams);
            chargeView.cursorFlag.setLayoutParams(cursorFlagParams);
        }
    }

    public void showPage(int index) {
        ChargeFormLayout form = ((ChargeFormLayout) chargeView.viewList.get(index));
        form.refreshBalance();
        form.refreshPrices();
    }
}
