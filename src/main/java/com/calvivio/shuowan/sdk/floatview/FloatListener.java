/*
 * Carries the icon's events to its FloatMenu: a tap toggles the menu window, icon moves reposition
 * the menu beside the icon, and side changes swap its background and the side it opens on.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.calvivio.shuowan.sdk.res.ResUtil;

public class FloatListener {
	final FloatMenu menu;

	FloatListener(FloatMenu menu) {
		this.menu = menu;
	}

	public void toggleVisibility() {
		if (menu.isShown()) {
			menu.setVisibility(View.GONE);
			menu.windowManager.updateViewLayout(menu, menu.layoutParams);
		} else {
			menu.setVisibility(View.VISIBLE);
			menu.windowManager.updateViewLayout(menu, menu.layoutParams);
		}
	}

	/**
	 * Arguments come top first. A dockedRight menu opens 10 px left of the icon, otherwise 10 px
	 * right: left 0, top 300, iconWidth 120, iconHeight 80 give x 130, y 320.
	 */
	public void updatePosition(int top, int left) {
		FloatMenu.setIconX(menu, left);
		if (menu.dockedRight) {
			menu.layoutParams.x = left - menu.menuWidth - 10;
		} else {
			menu.layoutParams.x = left + menu.iconWidth + 10;
		}
		menu.layoutParams.y = top + ((menu.iconWidth - menu.iconHeight) / 2);

		// An open menu is hidden while the icon moves; a closed one picks up the new params at its
		// next toggle.
		if (menu.isShown()) {
			menu.setVisibility(View.GONE);
			menu.windowManager.updateViewLayout(menu, menu.layoutParams);
		}
	}

	public void setDockSide(boolean rightSide) {
		// The argument is inverted: true, which the icon passes when it is in the left half,
		// clears dockedRight and loads the left background.
		menu.dockedRight = !rightSide;
		if (rightSide) {
			Bitmap bitmap;
			bitmap = ResUtil.getBitmap("float_bg_left.png");
			menu.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else {
			Bitmap bitmap;
			bitmap = ResUtil.getBitmap("float_bg_right.png");
			menu.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		menu.windowManager.updateViewLayout(menu, menu.layoutParams);
	}
}
