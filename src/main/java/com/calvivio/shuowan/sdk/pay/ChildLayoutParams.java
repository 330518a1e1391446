package com.calvivio.shuowan.sdk.pay;

import android.view.ViewGroup;

/**
 * The place of a page in a {@link PagerView}; decor views are not pages.
 */
public class ChildLayoutParams extends ViewGroup.LayoutParams {
	boolean isDecor;
	/**
	 * Page index. The pager lays the page at position times its own height.
	 */
	int position;

	ChildLayoutParams(int position) {
		super(MATCH_PARENT, MATCH_PARENT);
		this.position = position;
	}
}
