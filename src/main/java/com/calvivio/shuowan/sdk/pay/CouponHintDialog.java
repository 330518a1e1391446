/*
 * Shows a modal hint that the chosen coupon needs an order amount of a given value. The hint is a
 * text line with a dismiss button below it, on a translucent background inside an AlertDialog.
 * Callers set the amount with setRequiredAmount and then call show(). Clicking the button closes
 * the dialog.
 */
package com.calvivio.shuowan.sdk.pay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.view.BaseDialogView;

public final class CouponHintDialog extends BaseDialogView {

	private TextView hintView;
	private Button confirmButton;

	private Dialog dialog;

	public CouponHintDialog(Context context) {
		super(context);
	}

	/**
	 * Needs hintView, so it works only after initView has run. It returns this so the call can be
	 * chained with show().
	 */
	public final CouponHintDialog setRequiredAmount(int requiredAmount) {
		hintView.setText("您选择的抵用券需要订单金额" + requiredAmount + "");
		return this;
	}

	@Override
	protected final void initListener() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected final void initView(Context context) {
		setWidth(getPixelWith720(458));
		setPadding(getPixelWith720(50), getPixelWith720(60),
				getPixelWith720(50), getPixelWith720(46));

		hintView = new TextView(context);
		// This id lets confirmParams place the button BELOW the text, so both uses must keep the
		// same number.
		hintView.setId(703706);
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getPixelWith720(24));
		hintView.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(hintView, hintParams);

		confirmButton = SdkUtils.createButton(context, "", 0xFF0ED51A,
				0xFF0CA915);
		confirmButton.setTextColor(0xFFFFFFFF);
		RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(
				getPixelWith720(200), getPixelWith720(50));
		confirmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		confirmParams.addRule(RelativeLayout.BELOW, 703706);
		confirmParams.topMargin = getPixelWith720(60);
		addView(confirmButton, confirmParams);
	}

	public final void show() {
		// setContentView comes after show() because an AlertDialog installs its own layout when
		// first shown, which would replace content set earlier.
		dialog = new AlertDialog.Builder(getContext()).create();
		dialog.show();
		dialog.setContentView(this);
	}

	@Override
	protected final void initBackground(Context context) {
		setBackgroundColor(0x99000000);
	}

	@Override
	public final void onClick(View v) {
		// Expects show() to have stored dialog first.
		dialog.dismiss();
	}
}
