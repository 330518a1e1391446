/*
 * Builds a horizontal bar of two text items, twice the float icon's width and as tall as the icon,
 * and adds it hidden to a window of its own. When the toast window is refused, it falls back to
 * the activity's window manager. The constructor also gives the icon a FloatListener wrapping this
 * menu and asks the server for new messages, starting the icon's pulse on a true answer. A tap on
 * either item opens SDKActivity with a signed url in extra "h" and then hides the menu. destroy
 * removes the window.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.patch.request.ResultCallback;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.patch.request.ServerUrls;
import com.calvivio.shuowan.sdk.res.ResUtil;

/**
 * The menu of the float icon, in a window of its own beside the icon: its items open the gift and
 * service pages in the SDK's web page screen.
 */
public class FloatMenu extends LinearLayout implements View.OnClickListener {
	/**
	 * Not final, because the fallback swaps in the activity's manager. Later updates and removal
	 * must go through the same manager that added the view.
	 */
	WindowManager windowManager;
	final WindowManager.LayoutParams layoutParams;
	boolean dockedRight;
	/**
	 * Twice the icon's size, so a 48 px icon gives a 96 px menu.
	 */
	final int menuWidth;
	final int iconWidth;
	final int iconHeight;
	int iconX;
	private final Activity activity;
	final TextView gift;
	final TextView kefu;

	public FloatMenu(Activity activity, final DraggableFloatIcon icon) {
		super(activity);
		this.activity = activity;
		iconWidth = icon.iconSize;
		iconHeight = icon.iconSize;
		menuWidth = iconWidth * 2;
		setOrientation(HORIZONTAL);
		setBackgroundDrawable(new BitmapDrawable(ResUtil.getBitmap("float_bg_left.png")));
		gift = item("礼包");
		kefu = item("客服");
		windowManager = (WindowManager) activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
		// FLAG_NOT_FOCUSABLE keeps key focus with the game while the menu window is up.
		layoutParams = new WindowManager.LayoutParams(menuWidth, iconHeight,
				WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		// With LEFT|TOP gravity, the window's x and y are offsets from the screen's top-left
		// corner.
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		setVisibility(View.GONE);
		try {
			windowManager.addView(this, layoutParams);
		} catch (Exception e) {
			// a platform that refuses toast windows gets the menu on the host activity's window
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			// From here on, dismiss and destroy use the activity's manager, the one the view was
			// actually added to.
			windowManager = activity.getWindowManager();
			windowManager.addView(this, layoutParams);
		}
		icon.setListener(new FloatListener(this));
		// new messages make the icon pulse
		SdkUtils.requestNewMessages(new ResultCallback() {
			@Override
			public void callback(boolean result, String errorMsg, String json) {
				// The pulse starts only on a true result, and only while the icon's windowManager
				// is set.
				if (result && icon.windowManager != null) {
					icon.startPulse();
				}
			}
		});
	}

	private TextView item(String text) {
		TextView item = new TextView(getContext());
		item.setText(text);
		item.setTextColor(Color.WHITE);
		item.setGravity(Gravity.CENTER);
		item.setOnClickListener(this);
		// Width 0 with weight 1 lets the two items split the bar evenly, so 96 px gives 48 px
		// each.
		addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return item;
	}

	static void setIconX(FloatMenu menu, int x) {
		menu.iconX = x;
	}

	/** A pulsing icon means news: the gift item is marked. */
	void onPulseStart() {
		gift.setTextColor(Color.YELLOW);
	}

	@Override
	public void onClick(View v) {
		// Any view other than gift leads to the service url.
		String url = v == gift ? ServerUrls.getGiftUrl() : ServerUrls.getFloatKefuUrl();
		Intent intent = new Intent(activity, SDKActivity.class);
		intent.putExtra("h", SdkUtils.buildSignedUrl(url));
		activity.startActivity(intent);
		dismiss();
	}

	public void dismiss() {
		// isShown is false once the menu is GONE, so a repeated dismiss does nothing.
		if (isShown()) {
			setVisibility(View.GONE);
			windowManager.updateViewLayout(this, layoutParams);
		}
	}

	public void destroy() {
		// A failed removal is only logged, so calling destroy twice does not throw.
		try {
			windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
