/*
 * Builds and updates the payment form shown inside chargeView: a vertical stack of bordered boxes
 * for title, price, description, account, balance and detail, an optional list of voucher rows,
 * and a pay button. bindData fills the texts, stores the voucher list and builds one
 * CouponItemView per voucher. ItemClickListener toggles rows through the shared rows list and then
 * calls refreshPrices, which recomputes the shown price from chargeView.getPrice() and the checked
 * voucher. PayClickListener forwards the button press to chargeView.pay(). All sizes derive from
 * one unit, a 32nd of the dialog width.
 */
package com.calvivio.shuowan.sdk.pay;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.patch.model.Voucher;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.yt.AppInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class ChargeFormLayout extends RelativeLayout {

    /**
     * One listener instance is shared by every voucher row; it reads rows and calls refreshPrices
     * on this layout.
     */
    private View.OnClickListener rowClickListener = new ItemClickListener(this);
    /**
     * Package-visible so ItemClickListener can walk it. It holds the CouponItemView rows in the
     * same order as options, and it stays null while options is empty.
     */
    List rows;

    /**
     * Size step for paddings, heights and text sizes, derived once in the constructor.
     */
    private int unit;
    private TextView titleView;
    private TextView descriptionView;
    private TextView priceView;
    private TextView balanceView;
    private TextView rateView;
    private TextView finalPriceView;
    private Button payButton;
    private RelativeLayout rowContainer;
    private TextView detailView;
    private TextView accountView;
    /**
     * Vouchers passed to bindData; index i here matches row i in rows, which refreshPrices relies
     * on.
     */
    private List options;
    private String currencyUnit;
    /**
     * Package-visible so PayClickListener can call pay() on it.
     */
    ChargeView chargeView;

    /**
     * 支付表单的构造方法
     * context  :     上下文对象
     */
    public ChargeFormLayout(Context context, ChargeView chargeView) {
        super(context);
        this.chargeView = chargeView;
        int halfWidth = SdkUtils.getDialogWidth(context);

        // Example: a dialog width of 640 gives unit 20, so 40 px padding, 100 px high boxes and 30
        // px body text; integer division drops remainders, so a width of 650 also gives 20.
        unit = halfWidth / 32;

        setPadding(unit * 2, unit * 2, unit * 2, unit * 2);
        setBackgroundColor(0xfff2f2f2);

        // This is the negative of the value passed as the first argument to each
        // createBorderDrawable call, so a box placed with this top margin overlaps the one above
        // by that amount and adjacent borders fall on one line.
        int negativeMargin = -SdkUtils.scaleByScreen(getContext(), 2);

        //设置标题
        titleView = new TextView(context);
        // Fixed ids let the BELOW rules chain the boxes in order: 1111 title, 1112 price box, 1113
        // description, 1116 account, 1114 balance, 1115 detail, 2763 voucher rows.
        titleView.setId(1111);
        // The title and description pass unit/2 in the first pair of trailing arguments. The price
        // box, and the detail box when there are no vouchers, pass it in the last pair. Boxes
        // between them pass zeros.
        titleView.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(context, 2),
                0xffbcbcbc, 0xffffffff, unit / 2, unit / 2, 0, 0));
        titleView.setText("");
        titleView.setPadding(unit, 0, 0, 0);
        titleView.setTextColor(0xff000000);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.5f);
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5 * unit);
        addView(titleView, titleViewLayoutParams);

        RelativeLayout pricesRelativeLayout = new RelativeLayout(context);
        pricesRelativeLayout.setId(1112);
        pricesRelativeLayout.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(context, 2),
                0xffbcbcbc, 0xffffffff, 0, 0, unit / 2, unit / 2));
        LayoutParams pricesRelativeLayoutLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 5 * unit);
        pricesRelativeLayoutLayoutParams.addRule(RelativeLayout.BELOW, 1111);
        pricesRelativeLayoutLayoutParams.topMargin = negativeMargin;
        addView(pricesRelativeLayout, pricesRelativeLayoutLayoutParams);

        //设置商品价格文本
        priceView = new TextView(context);
        // Id used by finalPriceView's ALIGN_BOTTOM and RIGHT_OF rules, so the struck-through price
        // sits just after this one on the same baseline.
        priceView.setId(1193046);
        priceView.setText("");
        priceView.setTextColor(0xff000000);
        priceView.setGravity(Gravity.CENTER_VERTICAL);
        priceView.setPadding(unit, 0, 0, 0);
        priceView.setSingleLine();
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.5f);
        final LayoutParams priceLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        pricesRelativeLayout.addView(priceView, priceLayoutParams);

        //设置原价文本（带删除线）
        finalPriceView = new TextView(context);
        finalPriceView.setText("");
        finalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.2f);
        finalPriceView.setTextColor(0xffcccccc);
        finalPriceView.setPadding(unit, 0, 0, 0);
        // Strike-through marks the full price; refreshPrices makes this view visible only while a
        // voucher is checked.
        finalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        finalPriceView.setGravity(Gravity.CENTER_VERTICAL);
        finalPriceView.setVisibility(View.INVISIBLE);
        final LayoutParams finalPriceViewLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        finalPriceViewLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 1193046);
        finalPriceViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1193046);
        pricesRelativeLayout.addView(finalPriceView, finalPriceViewLayoutParams);

        descriptionView = new TextView(context);
        descriptionView.setId(1113);
        descriptionView.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(context, 2),
                0xffbcbcbc, 0xffffffff, unit / 2, unit / 2, 0, 0));
        descriptionView.setText("");
        descriptionView.setPadding(unit, 0, 0, 0);
        descriptionView.setTextColor(0xff000000);
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);
        descriptionView.setSingleLine();
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.5f);
        RelativeLayout.LayoutParams descriptionViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5 * unit);
        descriptionViewLayoutParams.addRule(RelativeLayout.BELOW, 1112);
        // A gap of two units separates the price group from the description group, unlike the
        // overlapping negative margins used inside each group.
        descriptionViewLayoutParams.topMargin = unit << 1;
        addView(descriptionView, descriptionViewLayoutParams);

        //设置账号文本
        accountView = new TextView(context);
        accountView.setId(1116);
        // The account name is read once at construction; bindData does not update it.
        accountView.setText("" + com.calvivio.shuowan.sdk.patch.request.AppInfo.getAccountName(context));
        accountView.setPadding(unit, 0, unit, 0);
        accountView.setTextColor(0xff000000);
        accountView.setGravity(Gravity.CENTER_VERTICAL);
        accountView.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(context, 2),
                0xffbcbcbc, 0xffffffff, 0, 0, 0, 0));
        accountView.setSingleLine();
        accountView.setEllipsize(TextUtils.TruncateAt.END);
        accountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.5f);
        RelativeLayout.LayoutParams accountViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5 * unit);
        accountViewLayoutParams.addRule(RelativeLayout.BELOW, 1113);
        accountViewLayoutParams.topMargin = negativeMargin;
        addView(accountView, accountViewLayoutParams);

        //设置余额文本
        balanceView = new TextView(context);
        balanceView.setId(1114);
        balanceView.setText("");
        balanceView.setPadding(unit, 0, 0, 0);
        balanceView.setTextColor(0xff000000);
        balanceView.setGravity(Gravity.CENTER_VERTICAL);
        balanceView.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(context, 2),
                0xffbcbcbc, 0xffffffff, 0, 0, 0, 0));
        balanceView.setSingleLine();
        balanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.5f);
        RelativeLayout.LayoutParams balanceViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5 * unit);
        balanceViewLayoutParams.addRule(RelativeLayout.BELOW, 1116);
        balanceViewLayoutParams.topMargin = negativeMargin;
        addView(balanceView, balanceViewLayoutParams);

        //设置说明文本
        detailView = new TextView(context);
        detailView.setId(1115);
        detailView.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(context, 2),
                0xffbcbcbc, 0xffffffff, 0, 0, unit / 2, unit / 2));
        detailView.setText("");
        detailView.setTextColor(0xff000000);
        detailView.setGravity(Gravity.CENTER_VERTICAL);
        detailView.setPadding(unit, 0, 0, 0);
        detailView.setSingleLine();
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.5f);
        RelativeLayout.LayoutParams detailViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5 * unit);
        detailViewLayoutParams.addRule(RelativeLayout.BELOW, 1114);
        detailViewLayoutParams.topMargin = negativeMargin;
        addView(detailView, detailViewLayoutParams);

        //设置汇率文本
        rateView = new TextView(context);
        rateView.setText("");
        rateView.setPadding(unit, 0, 0, 0);
        rateView.setTextColor(0xffbcbcbc);
        rateView.setGravity(Gravity.CENTER_VERTICAL);
        rateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.2f);
        rateView.setSingleLine();
        RelativeLayout.LayoutParams rateViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 5 * unit);
        // Anchored below the balance box like detailView and aligned to the parent's right edge
        // (-1 is RelativeLayout.TRUE), so the rate text overlays the right end of the detail line.
        rateViewLayoutParams.addRule(RelativeLayout.BELOW, 1114);
        rateViewLayoutParams.topMargin = negativeMargin;
        rateViewLayoutParams.rightMargin = unit;
        rateViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        addView(rateView, rateViewLayoutParams);

        //添加代金券选择列表容器
        rowContainer = new RelativeLayout(context);
        // Filled by buildRows. With no vouchers it stays empty and wraps to zero height, so the
        // pay button sits right under the detail box.
        rowContainer.setId(2763);
        rowContainer.setBackgroundColor(0x00000000);
        RelativeLayout.LayoutParams rowContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowContainerLayoutParams.addRule(RelativeLayout.BELOW, 1115);
        addView(rowContainer, rowContainerLayoutParams);

        //设置支付按钮
        payButton = new Button(context);
        payButton.setGravity(Gravity.CENTER);
        payButton.setText("");
        payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 1.8f);
        payButton.setTextColor(0xffffffff);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state uses the darker green. The empty state array matches every state, so
        // it has to be added after the pressed entry, because the first matching entry wins.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, SdkUtils.createDefaultDrawable(unit / 2, 0xff30ad2e));
        stateListDrawable.addState(new int[]{}, SdkUtils.createDefaultDrawable(unit / 2, 0xff42de2d));
        payButton.setBackgroundDrawable(stateListDrawable);
        RelativeLayout.LayoutParams payButtonLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5 * unit);
        payButtonLayoutParams.addRule(RelativeLayout.BELOW, 2763);
        payButtonLayoutParams.topMargin = unit << 1;
        addView(payButton, payButtonLayoutParams);

        payButton.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Requires options to be set by bindData; a null list throws here.
     */
    private void buildRows() {
        // detailView closes the bordered stack when there are no vouchers, so it gets the trailing
        // unit/2 pair. Otherwise the last voucher row gets that pair and detailView gets zeros.
        if (options.isEmpty()) {
            detailView.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(getContext(), 2),
                    0xffbcbcbc, 0xffffffff, 0, 0, unit / 2, unit / 2));
        } else {
            detailView.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(getContext(), 2),
                    0xffbcbcbc, 0xffffffff, 0, 0, 0, 0));
            rows = new ArrayList<>();
            int size = options.size();
            for (int i = 0; i < size; i++) {
                CouponItemView row = new CouponItemView(getContext());
                // Ids start at 171, and each row is placed below id rowId - 1, the previous row,
                // so the rows form a column. No row carries id 170, so the first row has no row
                // above it.
                int rowId = 171 + i;
                row.setId(rowId);
                row.bind((Voucher) options.get(i));
                row.setOnClickListener(rowClickListener);
                // Only the last row gets the trailing unit/2 pair, matching what detailView gets
                // when the list is empty.
                if (i == size - 1) {
                    row.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(getContext(), 2),
                            0xffbcbcbc, 0xffffffff, 0, 0, unit / 2, unit / 2));
                } else {
                    row.setBackgroundDrawable(SdkUtils.createBorderDrawable(SdkUtils.scaleByScreen(getContext(), 2),
                            0xffbcbcbc, 0xffffffff, 0, 0, 0, 0));
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, rowId - 1);
                // Same overlap as the form's boxes, so the borders of neighbouring rows fall on
                // one line.
                layoutParams.topMargin = -SdkUtils.scaleByScreen(getContext(), 2);
                rowContainer.addView(row, layoutParams);
                rows.add(row);
            }
        }
    }

    /**
     * Must run after bindData. For each voucher it re-checks whether the voucher applies and
     * rebinds its row. A checked voucher replaces the price text with the discounted price and
     * shows the full price struck through; with no checked voucher, the full price is shown again.
     */
    public final void refreshPrices() {
        if (!options.isEmpty()) {
            boolean onAnyVoucherChecked = false;
            int size = rows.size();
            for (int i = 0; i < size; i++) {
                Voucher voucher = (Voucher) options.get(i);
                boolean checked = voucher.checked;
                // If several vouchers were checked, the last one would set the text, but
                // ItemClickListener keeps at most one checked.
                if (checked) {
                    onAnyVoucherChecked = true;
                    // Example: a price of 6.0 with a voucher amount of 2.5 gives 3.5; a price of 5
                    // with an amount of 8 gives -3, which is clamped to 0 below.
                    double price = chargeView.getPrice() - voucher.amount;
                    BigDecimal b = new BigDecimal((double) price);
                    // Rounds half up to two decimals through BigDecimal before display, e.g. a
                    // difference of 3.456 becomes 3.46.
                    price = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (price < 0) {
                        price = 0;
                    }
                    // Depending on currencyUnit, the amount is either multiplied by AppInfo.rate
                    // or shown as is. The struck-through price and the fallback price below make
                    // the same choice.
                    String priceStr = "".equals(currencyUnit) ? (price * AppInfo.rate) + "" : price + "";
                    priceView.setText(Html.fromHtml("商品价格："
                            + "<font color=#34BB32>" + priceStr + "</font>"));
                }
                // A voucher is usable only when the full price reaches its minPrice. For example,
                // a price of 30 against a minPrice of 50 makes the row inactive, while 50 against
                // 50 keeps it active.
                boolean active = chargeView.getPrice() >= voucher.minPrice;
                ((CouponItemView) rows.get(i)).setActive(active);

                ((CouponItemView) rows.get(i)).bind(voucher);
            }
            String finalPriceStr = "".equals(currencyUnit) ? (chargeView.getPrice() * AppInfo.rate) + "" : chargeView.getPrice() + "";
            finalPriceView.setText(finalPriceStr);
            // Visible only while a voucher is checked, so the struck-through full price appears
            // next to the discounted one.
            finalPriceView.setVisibility(onAnyVoucherChecked ? View.VISIBLE : View.INVISIBLE);
            if (!onAnyVoucherChecked) {
                String priceStr = "".equals(currencyUnit) ? (chargeView.getPrice() * AppInfo.rate) + "" : chargeView.getPrice() + "";
                priceView.setText(Html.fromHtml("商品价格："
                        + "<font color=#34BB32>" + priceStr + "</font>"));
            }
        }
    }

    /**
     * Fills the form and builds the voucher rows; call it before refreshPrices, and pass a
     * non-null options list. price is shown as given, without the rate conversion that
     * refreshPrices applies.
     */
    public final void bindData(String title, String price, String description,
                               String detail, String currencyUnit, List options) {
        titleView.setText(title + "");
        priceView.setText(Html.fromHtml("商品价格："
                + "<font color=#34BB32>" + price + "</font>"));
        descriptionView.setText(description + "");
        detailView.setText(detail + "");
        // The balance text comes from the static AppInfo.balance at call time; refreshBalance
        // repeats this step later.
        balanceView.setText(Html.fromHtml("当前余额："
                + "<font color=#34BB32>" + AppInfo.balance + ""));
        rateView.setText(String.format("", AppInfo.rate));
        // For any currencyUnit other than the compared value, the balance and rate rows are
        // hidden.
        if (!"".equals(currencyUnit)) {
            balanceView.setVisibility(View.GONE);
            rateView.setVisibility(View.GONE);
        }
        // Stored before buildRows runs and read later by refreshPrices to choose whether to apply
        // the rate.
        this.currencyUnit = currencyUnit;
        this.options = options;
        buildRows();
    }

    /**
     * Redraws only the balance line from the current AppInfo.balance, leaving the prices and
     * voucher rows untouched.
     */
    public final void refreshBalance() {
        balanceView.setText(Html.fromHtml("当前余额："
                + "<font color=#34BB32>" + AppInfo.balance + ""));
    }
}
