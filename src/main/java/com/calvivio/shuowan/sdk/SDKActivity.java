/*
 * Hosts every SDK screen in one activity and picks its content in onCreate from the intent extras
 * that ShuoWanSDK and FloatMenu put there. A pay result comes back through onActivityResult. A
 * "success" pay_result starts a server query with the ids last passed to setUnionInfo and the
 * price in cents, and payResult then reports to the static paymentListener and closes the screen.
 * The update offer downloads through TaskLauncher and hands the file to the package installer. The
 * listeners are static fields, so whatever showLogin or showPay stored last is what this screen
 * reports to.
 */
package com.calvivio.shuowan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.login.LoginWindowView;
import com.calvivio.shuowan.sdk.patch.request.TaskCallback;
import com.calvivio.shuowan.sdk.patch.request.ResultCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.request.TaskLauncher;
import com.calvivio.shuowan.sdk.pay.ChargeView;
import com.calvivio.shuowan.sdk.web.SWebView;
import com.calvivio.shuowan.sdk.yt.OnLoginListener;
import com.calvivio.shuowan.sdk.yt.OnPaymentListener;
import com.calvivio.shuowan.sdk.yt.PaymentCallbackInfo;
import com.calvivio.shuowan.sdk.yt.PaymentErrorMsg;

import org.json.JSONObject;

/**
 * The SDK's screen. Extra "h" shows that web page; otherwise extra "a" chooses: "l" the login
 * screen, "p" the pay screen, "d" with type2 "gameUpdate" the game update offer for extra "json".
 */
public class SDKActivity extends Activity {
	/** Where ShuoWanSDK.showLogin and showPay leave their listeners. */
	public static OnLoginListener loginListener;
	/**
	 * payResult reads this listener. When it is null the result is dropped, but the screen still
	 * closes.
	 */
	public static OnPaymentListener paymentListener;

	/**
	 * Set only on the pay branch of onCreate. onActivityResult and payResult read its price.
	 */
	private ChargeView chargeView;
	/**
	 * Set only on the web page branch. onBackPressed uses its null test to tell which screen is
	 * showing.
	 */
	private SWebView webView;
	/**
	 * These hold null until setUnionInfo runs, and they become the order and transaction ids of
	 * the pay query.
	 */
	private String unionOrderId, unionTranId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before any setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = getIntent();
		String type = intent.getStringExtra("a");
		// "h" is checked first, so an intent that carries both "h" and "a" shows the web page.
		if (intent.hasExtra("h")) {
			webView = new SWebView(this);
			setContentView(webView);
		} else if ("p".equals(type)) {
			// A missing amount extra becomes 0.
			chargeView = new ChargeView(this, intent.getStringExtra("roleId"), intent.getDoubleExtra("amount", 0),
					intent.getStringExtra("serverId"), intent.getStringExtra("title"), intent.getStringExtra("info"),
					intent.getStringExtra("orderId"));
			setContentView(chargeView);
		} else if ("d".equals(type) && "gameUpdate".equals(intent.getStringExtra("type2"))) {
			showGameUpdate(intent.getStringExtra("json"));
		} else {
			FrameLayout frame = new FrameLayout(this);
			LoginWindowView loginView = new LoginWindowView(this);
			// The login panel keeps its own size and is centred in a frame that fills the screen.
			frame.addView(loginView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			setContentView(frame);
		}
	}

	/** The offer of a newer game version: update downloads and installs it, ignore skips it. */
	private void showGameUpdate(String json) {
		final JSONObject update;
		try {
			update = new JSONObject(json);
		} catch (Exception e) {
			// JSON that fails to parse closes the screen at once, with nothing shown.
			finish();
			return;
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("发现新版本 " + update.optString("versionName") + "\n" + update.optString("content"));
		layout.addView(text);
		Button ok = SdkUtils.createButton(this, "立即更新", 0xff42de2d, 0xff30ad2e);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onResult's second value is used as the file path on success and shown as a toast
				// on failure.
				TaskLauncher.startDownload(SDKActivity.this, update.optString("url"), new TaskCallback() {
					@Override
					public void onResult(boolean success, String path) {
						if (success) {
							Intent install = new Intent(Intent.ACTION_VIEW);
							install.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
							startActivity(install);
						} else {
							SdkUtils.showToast(SDKActivity.this, path);
						}
						// The screen closes after the download, whether it succeeded or failed.
						finish();
					}
				});
			}
		});
		layout.addView(ok);
		// optInt gives 0 when "allowed" is missing, so the ignore button appears only for exactly
		// 1.
		if (update.optInt("allowed") == 1) {
			Button ignore = SdkUtils.createButton(this, "忽略此版本", 0xffbcbcbc, 0xff999999);
			ignore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The offered versionCode, for example 12, is saved as ignore_version in the
					// "shuowan_config" preferences.
					SdkUtils.putIntPref(SDKActivity.this, "shuowan_config", "ignore_version",
							update.optInt("versionCode"));
					finish();
				}
			});
			layout.addView(ignore);
		}
		setContentView(layout);
	}

	/**
	 * Only orderId and tranId are kept, for the pay query in onActivityResult. roleId and serverId
	 * are not stored.
	 */
	public void setUnionInfo(String orderId, String roleId, String tranId, String serverId) {
		unionOrderId = orderId;
		unionTranId = tranId;
	}

	/** The UnionPay result: a success is checked with the server before it is reported. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent gives a null result, which is reported as a failure with a null
		// message.
		String result = data == null ? null : data.getStringExtra("pay_result");
		if ("success".equalsIgnoreCase(result)) {
			// The price goes to the server in cents. A price of 6.0 becomes "600", and 0.99
			// becomes Math.round(98.999…) = 99, so "99".
			SdkUtils.requestPayQuery(this, unionOrderId, "", unionTranId,
					String.valueOf(Math.round(chargeView.getPrice() * 100)), new ResultCallback() {
						@Override
						public void callback(boolean ok, String msg, String json) {
							// The server query's answer, not the pay screen's, decides success.
							payResult(ok, msg);
						}
					});
		} else {
			payResult(false, result);
		}
	}

	/**
	 * Reports to paymentListener with the pay screen's price and then finishes, on both paths.
	 */
	private void payResult(boolean success, String msg) {
		if (paymentListener != null) {
			if (success) {
				PaymentCallbackInfo info = new PaymentCallbackInfo();
				info.money = chargeView.getPrice();
				info.msg = msg;
				paymentListener.paymentSuccess(info);
			} else {
				PaymentErrorMsg error = new PaymentErrorMsg();
				// Every failure reported from here carries code 2.
				error.code = 2;
				error.msg = msg;
				error.money = chargeView.getPrice();
				paymentListener.paymentError(error);
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// The normal back action runs when there is no web page or when pressBack returns false.
		if (webView == null || !webView.pressBack()) {
			super.onBackPressed();
		}
	}
}
