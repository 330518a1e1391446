/*
 * A raw Comparator over View objects that reads their ChildLayoutParams; a false isDecor ranks
 * first.
 */
package com.calvivio.shuowan.sdk.pay;

import android.view.View;

import java.util.Comparator;

/**
 * 把View按 {@link ChildLayoutParams#isDecor isDecor} 属性与{@link ChildLayoutParams#position position}
 * 属性由小到大进行排序
 */
final class LayoutOrderComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        View view1 = (View) o1;
        View view2 = (View) o2;
        ChildLayoutParams lp1 = (ChildLayoutParams) view1.getLayoutParams();
        ChildLayoutParams lp2 = (ChildLayoutParams) view2.getLayoutParams();
        // Example: non-decor positions 2 and 5 compare as -3. Both views must carry
        // ChildLayoutParams, or the cast throws.
        if (lp1.isDecor != lp2.isDecor) {
            return lp1.isDecor ? 1 : -1;
        }
        return lp1.position - lp2.position;
    }
}
