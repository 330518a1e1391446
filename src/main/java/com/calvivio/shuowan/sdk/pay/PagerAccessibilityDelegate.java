/*
 * Makes a PagerView report itself as PagerView to accessibility services and exposes paging as
 * scroll actions. The offered actions and their handling test the same bounds on currentItem
 * against adapter.getCount(). So a service is never offered a move that performAccessibilityAction
 * would refuse.
 */
package com.calvivio.shuowan.sdk.pay;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * 为{@link PagerView}提供额外的辅助功能支持
 */
final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {

    private PagerView pager;

    PagerAccessibilityDelegate(final PagerView view) {
        pager = view;
    }

    @Override
    public final void onInitializeAccessibilityEvent(final View v, final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(v, event);
        event.setClassName(PagerView.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View v, final AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(v, info);
        info.setClassName(PagerView.class.getName());
        // Scrollable only with more than one page; a null adapter counts as no pages.
        info.setScrollable(pager.adapter != null && pager.adapter.getCount() > 1);
        // Example: with 3 pages, item 0 gets forward only, item 1 gets both, and item 2 gets
        // backward only.
        if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
        }
        if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
        }
    }

    @Override
    public final boolean performAccessibilityAction(final View v, final int action, final Bundle args) {
        // A handler in the base delegate takes precedence; only actions it does not claim reach
        // the paging switch.
        if (super.performAccessibilityAction(v, action, args)) {
            return true;
        }
        switch (action) {
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                if (pager.adapter != null && pager.currentItem >= 0 && pager.currentItem < pager.adapter.getCount() - 1) {
                    pager.setCurrentItem(pager.currentItem + 1);
                    return true;
                }
            }
            // Reached when the bounds check fails; the return stops this case from running into
            // the backward case.
            return false;
            case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                if (pager.adapter != null && pager.currentItem > 0 && pager.currentItem < pager.adapter.getCount()) {
                    pager.setCurrentItem(pager.currentItem - 1);
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
