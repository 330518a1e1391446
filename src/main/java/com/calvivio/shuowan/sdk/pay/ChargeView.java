/*
 * Builds the pay screen: a left column of way titles with a cursor and a flag bar, and a PagerView
 * that holds one ChargeFormLayout per way. The constructor requests the user's coupons, and
 * onResult parses them, binds every form with the product, price and coupons, and installs an
 * adapter that adds the forms to the pager before page 0 is shown. pay() picks the way from the
 * pager's current page: the balance way goes through TaskLauncher, and the others start a
 * CreateOrderTask. The fields hold the order's data for aliPay, wechatPay and unionPay.
 */
package com.calvivio.shuowan.sdk.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.patch.model.Voucher;
import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.request.ServerUrls;
import com.calvivio.shuowan.sdk.patch.request.TaskLauncher;
import com.calvivio.shuowan.sdk.yt.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay screen: the pay ways on the left, with a cursor at the chosen one, and a vertical pager
 * of their forms on the right. The form's pay button pays by the chosen way.
 */
public class ChargeView extends LinearLayout implements TaskCallback {
	/** The pay ways: the balance first, then the ways that need an order at the server. */
	static final String[] WAY_NAMES = {"金豆", "支付宝", "微信", "银联"};
	/**
	 * WAYS[i] matches WAY_NAMES[i] and page i; null marks the balance way, so page 0 takes the
	 * balance branch of pay().
	 */
	static final String[] WAYS = {null, "zfb", "wxzf", "ylzf"};

	final Handler mHandler = new PayResultHandler(this);
	double price;
	String orderid;
	String payTime;
	String roleid;
	String serverid;
	String productname;
	String fcallbackurl = "";
	String attach;
	/**
	 * "" means no coupon; finalPrice sets it.
	 */
	String voucherId = "";
	String unionTn;
	private final String description;
	final View cursor;
	final View cursorFlag;
	final PagerView pager;
	final int titleHeight;
	/**
	 * Page i is the form of way i.
	 */
	final List viewList = new ArrayList();
	private final List<Voucher> vouchers = new ArrayList<Voucher>();

	public ChargeView(SDKActivity activity, String roleId, double amount, String serverId, String title,
			String info, String orderId) {
		super(activity);
		roleid = roleId;
		price = amount;
		serverid = serverId;
		productname = title;
		description = info;
		attach = orderId;
		orderid = orderId;
		// Titles and cursor share this 48 dp height, so the cursor covers exactly one title.
		titleHeight = SdkUtils.dpToPx(activity, 48);
		setBackgroundColor(0xfff2f2f2);

		RelativeLayout left = new RelativeLayout(activity);
		LinearLayout titles = new LinearLayout(activity);
		titles.setOrientation(VERTICAL);
		for (int i = 0; i < WAY_NAMES.length; i++) {
			final int page = i;
			TextView way = new TextView(activity);
			way.setText(WAY_NAMES[i]);
			way.setTextColor(Color.BLACK);
			way.setGravity(Gravity.CENTER);
			way.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// pager is assigned later in this constructor, but the click handler reads the
					// field only when a click comes.
					pager.setCurrentItem(page);
				}
			});
			titles.addView(way, new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));
		}
		left.addView(titles, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		cursor = new View(activity);
		cursor.setBackgroundColor(0xff42de2d);
		left.addView(cursor, new RelativeLayout.LayoutParams(SdkUtils.dpToPx(activity, 4), titleHeight));
		cursorFlag = new View(activity);
		cursorFlag.setBackgroundColor(0xff30ad2e);
		RelativeLayout.LayoutParams flagParams = new RelativeLayout.LayoutParams(SdkUtils.dpToPx(activity, 6), titleHeight);
		flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		left.addView(cursorFlag, flagParams);
		addView(left, new LayoutParams(SdkUtils.dpToPx(activity, 80), LayoutParams.MATCH_PARENT));

		pager = new PagerView(activity, new CursorController(this));
		for (int i = 0; i < WAY_NAMES.length; i++) {
			// One form per way, in the order of WAY_NAMES.
			viewList.add(new ChargeFormLayout(activity, this));
		}
		addView(pager, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		// The reply comes later to onResult; until then the pager has no adapter and shows no
		// page.
		TaskLauncher.requestVoucher(activity, this);
	}

	/** The user's coupons have come: the forms are filled and the first way is shown. */
	@Override
	public void onResult(boolean success, String json) {
		try {
			// A failed request yields no coupons. Bad JSON is caught below, so the forms are still
			// bound with the coupons parsed before the error.
			JSONArray array = success ? new JSONArray(json) : new JSONArray();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Voucher v = new Voucher();
				v.id = o.optString("id");
				v.amount = o.optInt("amount");
				// Missing keys take the opt defaults: 0 for amount, NaN for minPrice, "" for the
				// texts.
				v.minPrice = o.optDouble("minPrice");
				v.title = o.optString("title");
				v.value = o.optString("value");
				v.expireInfo = o.optString("expireInfo");
				v.useCondition = o.optString("useCondition");
				vouchers.add(v);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The price goes as text, so 6.0 becomes "6.0". The unit text is empty for the balance way
		// and 元 for the others.
		for (int i = 0; i < viewList.size(); i++) {
			((ChargeFormLayout) viewList.get(i)).bindData(productname, price + "", description, WAY_NAMES[i],
					WAYS[i] == null ? "" : "元", vouchers);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// PagerView.setAdapter builds its pages through this method, so adding the form to
				// the container here is what puts it on screen.
				View page = (View) viewList.get(position);
				container.addView(page);
				return page;
			}
		});
		// Shows the first way and moves the cursor to it.
		pager.setCurrentItem(0);
	}

	public double getPrice() {
		return price;
	}

	/** The price less the checked coupon, which the balance pays; an order carries the coupon. */
	private double finalPrice() {
		// The first checked coupon wins. Price 30 with amount 10 gives 20, and amount 50 gives 0,
		// not -20. voucherId is also set here.
		for (Voucher v : vouchers) {
			if (v.checked) {
				voucherId = v.id;
				return Math.max(0, price - v.amount);
			}
		}
		voucherId = "";
		return price;
	}

	public void pay() {
		// This runs first, so voucherId holds the chosen coupon before the order is made.
		double amount = finalPrice();
		String way = WAYS[pager.currentItem];
		if (way == null) {
			// The balance way sends the coupon-reduced amount as text, so 20.0 becomes "20.0",
			// with pay way 1; AppInfo.user must be set.
			TaskLauncher.startWithDialog(getContext(), 1, AppInfo.gameId, AppInfo.user.userName, String.valueOf(amount), attach,
					productname, description, orderid, new BalancePayCallback(this));
		} else {
			// Order ways get the full price.
			new CreateOrderTask(this, way, price).execute();
		}
	}

	public void aliPay() {
		// The values go in unencoded: order A1, product Gold and price 6.0 give
		// "out_trade_no=A1&subject=Gold&total_fee=6.0". The payment runs on a new thread, off the
		// UI thread.
		String payInfo = "out_trade_no=" + orderid + "&subject=" + productname + "&total_fee=" + price;
		new Thread(new AlipayRunnable(this, payInfo)).start();
	}

	public void wechatPay() {
		Intent intent = new Intent(getContext(), SDKActivity.class);
		// Extra "h" carries the pay page url with the order id as its query.
		intent.putExtra("h", ServerUrls.getWxpayUrl() + "?orderid=" + orderid);
		getContext().startActivity(intent);
	}

	public void unionPay() {
		ProgressDialog dialog = ProgressDialog.show(getContext(), null, "正在获取交易流水号...");
		// The amount goes in cents, so 6.5 becomes "650"; the dialog goes to the callback as well.
		SdkUtils.requestPayConsume(getContext(), orderid, payTime, String.valueOf(Math.round(price * 100)),
				new UnionTnCallback(this, dialog, orderid, roleid, serverid));
	}

	public void showDialog(String message, boolean closeActivity) {
		final AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage(message).setCancelable(false)
				.create();
		final DialogDismissCallback callback = new DialogDismissCallback(this, dialog, closeActivity);
		// getButton returns a button only after show(). Setting the button's own click listener
		// below stops the dialog from closing by itself, so DialogDismissCallback decides what
		// happens.
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", (android.content.DialogInterface.OnClickListener) null);
		dialog.show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onComplete();
			}
		});
	}
}
