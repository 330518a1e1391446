package com.calvivio.shuowan.sdk.patch.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The content of a dialog built in code, with a fixed width.
 */
public abstract class BaseDialogView extends BaseView {

	public BaseDialogView(Context context) {
		super(context);
	}

	protected void setWidth(int width) {
		setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Also kept as minimum width, so measuring does not shrink the view below width.
		setMinimumWidth(width);
	}
}
