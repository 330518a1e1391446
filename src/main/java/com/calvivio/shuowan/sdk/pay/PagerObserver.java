/*
 * Forwards both kinds of adapter data-set notice, change and invalidation, to the watched
 * PagerView's dataSetChanged.
 */
package com.calvivio.shuowan.sdk.pay;

import android.database.DataSetObserver;

final class PagerObserver extends DataSetObserver {

    /**
     * 被监听的 {@link PagerView}
     */
    private PagerView pager;

    private PagerObserver(final PagerView parent) {
        super();
        pager = parent;
    }

    /**
     * The byte argument is ignored; this is the constructor other classes can reach.
     */
    PagerObserver(final PagerView parent, byte dummy) {
        this(parent);
    }

    @Override
    public final void onChanged() {
        pager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        pager.dataSetChanged();
    }
}
