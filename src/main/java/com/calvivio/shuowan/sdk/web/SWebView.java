/*
 * Builds a full-screen web screen inside an Activity: a hidden green title bar with a back icon
 * sits above a JavaScript-enabled WebView, which loads the URL passed as the intent extra "h". The
 * constructor sets up the activity window, builds the views, installs the clients and the script
 * bridge, and then loads the page. That order matters because each step uses fields the step
 * before it set. Links to the starting URL's host stay in the WebView, links to other hosts go to
 * the system browser, and a progress dialog covers each page load. Page scripts reach the
 * JavaScriptCallBack implementation as "client" to copy gift codes, log out, open links or close
 * the activity.
 */
package com.calvivio.shuowan.sdk.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.yt.OnLoginListener;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.res.ResUtil;
import com.calvivio.shuowan.sdk.widget.ShuoWanProgressDialog;

public class SWebView extends LinearLayout implements OnClickListener {

	WebView wv;
	/**
	 * Progress dialog of the page currently loading; it is replaced on every page start and
	 * dismissed when the page finishes or fails.
	 */
	ShuoWanProgressDialog dialog;

	private FrameLayout title_bar;
	private ImageView back;
	private TextView tv_title;
	/**
	 * Bridge object registered with the WebView; shouldOverrideUrlLoading also reuses it to open
	 * links to other hosts.
	 */
	private JavaScriptCallBack jsCallback;
	/**
	 * Host of the starting URL, the only host that shouldOverrideUrlLoading keeps inside the
	 * WebView.
	 */
	private String host;

	public SWebView(Activity activity) {
		super(activity);

		// The window is stretched to fill the screen and given a white background before any view
		// exists.
		activity.getWindow().setAttributes(new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT, 0, 0, 0));

		activity.getWindow().setBackgroundDrawable(SdkUtils.createRectDrawable(Color.WHITE));

		activity.setTheme(android.R.style.Theme_Black_NoTitleBar);
		// SCREEN_ORIENTATION_BEHIND makes this activity follow the orientation of the activity
		// beneath it in the stack.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);

		String url = activity.getIntent().getStringExtra("h");
		// Without a URL the activity is finished and no views are built, so wv, back and tv_title
		// stay null.
		if (TextUtils.isEmpty(url)) {
			activity.finish();
		} else {
			host = Uri.parse(url).getHost();
			// initView must run first because initListener attaches to wv and back, and load runs
			// last so the clients and bridge are in place for the first page.
			initView();
			initListener();

			load(url);

		}
	}

	private void initListener() {
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Any dialog left from an earlier load is dismissed before a new one is shown, so
				// at most one is on screen; it is cancelable so the user can dismiss a slow load.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				dialog = SdkUtils.showProgressDialog(getContext());
				dialog.setCancelable(true);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only the pages of the host this screen opened stay here with the client; others
				// open in the browser.
				if (TextUtils.equals(Uri.parse(url).getHost(), host)) {
					wv.loadUrl(url);
				} else {
					jsCallback.openUrl(url);
				}
				return true;
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Copies the page title into the title bar on every progress tick, so the title
				// appears as soon as the page defines one.
				tv_title.setText(wv.getTitle());
			}
		});

		// WebView calls these methods on its own background thread, not on the UI thread.
		jsCallback = new JavaScriptCallBack() {

			@Override
			@JavascriptInterface
			public void openUrl(String url) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				// Clearing the component and selector leaves the choice to whichever app handles a
				// browsable VIEW of this URI.
				intent.setComponent(null);
				intent.setSelector(null);
				Uri u = Uri.parse(url);
				intent.setData(u);
				getContext().startActivity(intent);
			}

			@Override
			@JavascriptInterface
			public void onLogout() {
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The login flow is posted to the UI thread and starts only when SdkUtils
						// still holds a login listener; finish is requested right after posting,
						// without waiting for it.
						OnLoginListener loginListener = SdkUtils.getLoginListener();
						if (loginListener != null) {
							SdkUtils.reg_or_login(getContext(), loginListener);
						}
					}
				});
				((Activity) getContext()).finish();
			}

			@Override
			@JavascriptInterface
			public void getGift(boolean closeAfterCopy, String giftCard) {
				// The gift code goes to the system clipboard as plain text and a toast confirms
				// the copy; the activity closes only when the page passes closeAfterCopy as true.
				ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("simple text", giftCard);
				cm.setPrimaryClip(mClipData);
				SdkUtils.showToast(getContext(), "复制成功，请尽快使用");
				if (closeAfterCopy) {
					((Activity) getContext()).finish();
				}
			}

			@Override
			@JavascriptInterface
			public void close() {
				((Activity) getContext()).finish();
			}
		};

		// Registered as "client", so page scripts call window.client.getGift(...) and the other
		// methods; on newer Android versions only the annotated methods can be reached.
		wv.addJavascriptInterface(jsCallback, "client");

		back.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		// Stacks the title bar above a container that fills the rest of the screen and holds the
		// WebView.
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Color.WHITE);

		Context context = getContext();
		title_bar = new FrameLayout(context);
		LayoutParams titleBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, SdkUtils.dpToPx(context, 45f));
		title_bar.setBackgroundColor(0xff1f991d);
		addView(title_bar, titleBarParams);

		tv_title = new TextView(context);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(com.calvivio.shuowan.sdk.config.UiConfig.titleTextSize);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		title_bar.addView(tv_title, titleParams);

		back = new ImageView(context);
		back.setImageBitmap(ResUtil.getBitmap("bt_back.png"));
		back.setPadding(SdkUtils.dpToPx(context, 5f), SdkUtils.dpToPx(context, 10f), SdkUtils.dpToPx(context, 5f), SdkUtils.dpToPx(context, 10f));
		FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(SdkUtils.dpToPx(context, 23f), SdkUtils.dpToPx(context, 40f));
		backParams.topMargin = SdkUtils.dpToPx(context, 2.5f);
		backParams.leftMargin = SdkUtils.dpToPx(context, 5f);
		title_bar.addView(back, backParams);

		LinearLayout root = new LinearLayout(context);
		root.setBackgroundColor(Color.WHITE);
		LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(root, rootParams);

		wv = new WebView(context);
		wv.getSettings().setJavaScriptEnabled(true);

		// The WebView renders in software and starts with its cache cleared, disk files included,
		// so the first page is fetched from the network.
		wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		wv.setBackgroundColor(Color.WHITE);
		wv.clearCache(true);

		LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		root.addView(wv, webViewParams);

		// The title bar is built and then hidden at once.
		title_bar.setVisibility(View.GONE);
	}

	public void hideTitleBar(boolean is) {
		title_bar.setVisibility(View.GONE);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void load(String u) {
		wv.loadUrl(u);
	}

	/**
	 * Steps back one page in the WebView history and returns true, or returns false when there is
	 * no history so the caller can handle Back itself.
	 */
	public boolean pressBack() {
		if (wv.canGoBack()) {
			wv.goBack();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back icon is registered with this listener; tapping it closes the activity
		// instead of stepping back in the history.
		if (v == back) {
			((Activity) getContext()).finish();
		}
	}

	@Override
	public boolean performClick() {
		// A click is mapped to history navigation and returns whether a page was popped.
		return pressBack();
	}
}
