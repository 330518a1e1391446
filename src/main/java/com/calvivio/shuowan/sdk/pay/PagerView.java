/*
 * Stacks its pages vertically, each as large as the pager, and scrolls so that currentItem fills
 * the view. setAdapter registers an observer and builds the children through instantiateItem,
 * tagging each with its position in ChildLayoutParams. Layout puts page i at i times the height.
 * Both setCurrentItem and layout update the CursorController, and currentItem is saved and
 * restored with the view state.
 */
package com.calvivio.shuowan.sdk.pay;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A vertical pager: its pages stand one above the other, one page high each, and the current one
 * is scrolled into view.
 */
public class PagerView extends ViewGroup {
	PagerAdapter adapter;
	int currentItem;
	private final CursorController controller;

	public PagerView(Context context, CursorController controller) {
		super(context);
		this.controller = controller;
		ViewCompat.setAccessibilityDelegate(this, new PagerAccessibilityDelegate(this));
	}

	public void setAdapter(PagerAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new PagerObserver(this, (byte) 0));
		dataSetChanged();
	}

	/** Builds the pages anew from the adapter. */
	void dataSetChanged() {
		removeAllViews();
		// instantiateItem must add each page to this view; the loop only sets the page's params.
		for (int i = 0; i < adapter.getCount(); i++) {
			View page = (View) adapter.instantiateItem(this, i);
			page.setLayoutParams(new ChildLayoutParams(i));
		}
		// With 2 pages left, currentItem 3 becomes 1; with none it becomes 0.
		if (currentItem >= adapter.getCount()) {
			currentItem = Math.max(0, adapter.getCount() - 1);
		}
		requestLayout();
	}

	public void setCurrentItem(int item) {
		currentItem = item;
		// Before layout the height is 0, so this scroll stays at 0 and onLayout scrolls again.
		// Item 2 at height 500 scrolls to 1000.
		scrollTo(0, item * getHeight());
		controller.updateCursor();
		controller.showPage(item);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured to exactly the pager's own size.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			pages.add(getChildAt(i));
		}
		Collections.sort(pages, new LayoutOrderComparator());
		int height = b - t;
		for (View page : pages) {
			// Every child must carry ChildLayoutParams, as dataSetChanged sets. Position 2 at
			// height 500 spans 1000 to 1500.
			int top = ((ChildLayoutParams) page.getLayoutParams()).position * height;
			page.layout(0, top, r - l, top + height);
		}
		// Keeps the current page in view after a resize, or after a restore.
		scrollTo(0, currentItem * height);
		controller.updateCursor();
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.position = currentItem;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// The restored page shows only at the next layout, which does the scroll.
		currentItem = saved.position;
	}
}
