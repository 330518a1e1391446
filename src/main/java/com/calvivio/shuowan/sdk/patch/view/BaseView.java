package com.calvivio.shuowan.sdk.patch.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.calvivio.shuowan.sdk.patch.request.SdkUtils;

/**
 * A view built in code: the constructor calls initView, initListener and initBackground.
 */
public abstract class BaseView extends RelativeLayout implements View.OnClickListener {

	public BaseView(Context context) {
		super(context);
		// These run inside the super constructor of every subclass, before the subclass's own
		// fields are initialized, so they must not rely on those fields.
		initView(context);
		initListener();
		initBackground(context);
	}

	protected abstract void initView(Context context);

	protected abstract void initListener();

	protected abstract void initBackground(Context context);

	@Override
	public void onClick(View v) {
	}

	/** A size given for a 720 px wide screen, scaled to this one. */
	public int getPixelWith720(int value) {
		return SdkUtils.scaleByScreen(getContext(), value);
	}
}
