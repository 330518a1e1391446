package com.calvivio.shuowan.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A borderless dialog with a spinning wheel, shown while a request runs.
 */
public class ShuoWanProgressDialog extends Dialog {

	public ShuoWanProgressDialog(Context context) {
		super(context);
		// The title feature must be requested before setContentView, or the dialog throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}
}
