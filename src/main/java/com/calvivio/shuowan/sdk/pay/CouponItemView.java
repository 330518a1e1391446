/*
 * Lays out one coupon row: a CheckIndicator at the left, a one-line title with an expiry and
 * condition line beneath it, and the amount at the right edge. Every size is a multiple of
 * unitSize, which is one 32nd of the dialog width. bind copies a Voucher into the views, and
 * setChecked then keeps the voucher and the indicator in step. The accessors read the indicator or
 * the bound voucher, so bind must come first.
 */
package com.calvivio.shuowan.sdk.pay;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.patch.model.Voucher;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.view.BaseView;

public final class CouponItemView extends BaseView {

	private CheckIndicator indicator;
	private TextView titleView;
	private TextView expiryView;
	private TextView amountView;
	private int unitSize;

	private Voucher item;

	public CouponItemView(Context context) {
		super(context);
	}

	@Override
	protected final void initListener() {
	}

	@Override
	protected final void initView(Context context) {
		// Example: a 640 px dialog gives unitSize 20. That means 20 px side padding, 24 px top and
		// bottom padding, a 36 px indicator and 30 px title text.
		unitSize = SdkUtils.getDialogWidth(context) / 32;
		setPadding(unitSize, (int) (unitSize * 1.2f), unitSize,
				(int) (unitSize * 1.2f));

		indicator = new CheckIndicator(this, context);
		RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams((int) (unitSize * 1.8),
				(int) (unitSize * 1.8));
		addView(indicator, checkParams);

		titleView = new TextView(context);
		// Id 202 anchors the BELOW rule of expiryView.
		titleView.setId(202);
		titleView.setIncludeFontPadding(false);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 1.5f);
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextColor(0xFF000000);
		// A left margin of 2.5 units clears the 1.8-unit indicator with a gap. The shift by 2
		// multiplies by four, so the right margin is 4 units, which keeps the title off the right
		// side where amountView sits.
		int leftMargin = (int) (unitSize * 2.5);
		int rightMargin = unitSize << 2;
		titleView.setText("皇室战争10元抵用券");

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = leftMargin;
		titleParams.rightMargin = rightMargin;
		addView(titleView, titleParams);

		expiryView = new TextView(context);
		expiryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize);
		expiryView.setSingleLine();
		expiryView.setTextColor(0xFFFF7F00);
		expiryView.setText("1天后过期（订单金额满100可用）");
		expiryView.setEllipsize(TextUtils.TruncateAt.END);

		RelativeLayout.LayoutParams expiryParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		expiryParams.leftMargin = leftMargin;
		expiryParams.addRule(RelativeLayout.BELOW, 202);
		addView(expiryView, expiryParams);

		amountView = new TextView(context);
		amountView.setText("");
		amountView.setTextColor(0xFF444444);
		amountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unitSize * 1.2f);
		RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		amountParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		amountParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(amountView, amountParams);
	}

	public final void bind(Voucher item) {
		this.item = item;

		// The checked state comes from the voucher. The number shown is item.value, while
		// getAmount returns item.amount; these are two separate fields.
		indicator.setChecked(item.checked);
		titleView.setText(item.title);
		amountView.setText(item.value + "");
		expiryView.setText(item.expireInfo + "" + item.useCondition + "");
	}

	@Override
	public final void onClick(View v) {
	}

	public final void setChecked(boolean checked) {
		// Writes the voucher as well as the indicator, so a later bind of the same voucher shows
		// the same state.
		item.checked = checked;
		indicator.setChecked(checked);
	}

	public final int getAmount() {
		return item.amount;
	}

	@Override
	protected final void initBackground(Context context) {
	}

	/**
	 * Active state is kept only in the indicator, not in the voucher.
	 */
	public final void setActive(boolean active) {
		indicator.setActive(active);
	}

	public final boolean isChecked() {
		return indicator.isChecked();
	}

	public final boolean isActive() {
		return indicator.isActive();
	}
}
