/*
 * Shows the floating icon as its own window, placed at its saved position, and lets the user drag
 * it or tap it to toggle a menu. Touches go through dispatchTouchEvent: a move past the touch slop
 * becomes a drag, a drop away from the edges starts a 300 ms slide to the nearer edge, and a tap
 * calls FloatListener.toggleVisibility. The slide and pulse helper classes read and write this
 * icon's package-private layoutParams, windowManager, listener and menu directly, and push
 * position changes with updateViewLayout. A Timer runs a HideTask three seconds after creation and
 * after each release, and remove() must come last because it clears windowManager.
 */
package com.calvivio.shuowan.sdk.floatview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvivio.shuowan.sdk.patch.request.AppStateUtils;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.res.ResUtil;

import java.util.Timer;

@SuppressLint("NewApi")
public final class DraggableFloatIcon extends ImageView implements
		Application.ActivityLifecycleCallbacks {
	/**
	 * Raw screen coordinates of the last ACTION_DOWN, the origin for the touch-slop distance test.
	 */
	private PointF touchDownPoint = new PointF();
	/**
	 * Set once a move passes the touch slop and reset on each ACTION_DOWN; on ACTION_UP it decides
	 * between a drag drop and a tap.
	 */
	private boolean isDragging = false;
	/**
	 * When true, a drop away from both edges animates to the nearer edge.
	 */
	private boolean autoDock = true;
	private boolean wasMoved = false;
	/**
	 * True while the icon's centre is in the left half of the screen; the listener's side is
	 * changed only when this flips.
	 */
	private boolean docked = true;
	/**
	 * Pending auto-hide timer, or null after a touch down or remove().
	 */
	private Timer hideTimer;
	private ValueAnimator pulseAnimator;
	private Activity activity;
	FloatListener listener;
	/**
	 * Replaced by the host activity's window manager if the toast window is refused, and set to
	 * null by remove().
	 */
	WindowManager windowManager;
	com.calvivio.shuowan.sdk.floatview.FloatMenu menu;

	WindowManager.LayoutParams layoutParams;
	Bitmap iconBitmap;
	/**
	 * screenWidth is read again on each touch down and configuration change.
	 */
	int iconSize, screenWidth;

	public DraggableFloatIcon(Activity activity) {
		super(activity);
		if (windowManager == null) {
			this.activity = activity;
			// The icon is square, one seventh of the dialog width: 840 gives 120 px.
			iconSize = SdkUtils.getDialogWidth(activity) / 7;
			screenWidth = SdkUtils.getScreenWidth(activity);
			windowManager = (WindowManager) activity.getApplication()
					.getSystemService(Context.WINDOW_SERVICE);
			layoutParams = new WindowManager.LayoutParams(iconSize, iconSize,
					WindowManager.LayoutParams.TYPE_TOAST,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 1);
			// Top-left gravity makes x and y offsets from the screen's top-left corner, which the
			// edge checks rely on: x 0 is the left edge, screenWidth - iconSize the right.
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			// These keys are written by edge drops and by the slide end listeners; with nothing
			// saved the icon starts at (0, 0).
			layoutParams.x = SdkUtils.getIntPref(this.activity,
					"shuowan_config", "float_x", 0);
			layoutParams.y = SdkUtils.getIntPref(this.activity,
					"shuowan_config", "float_y", 0);
			this.setScaleType(ScaleType.FIT_XY);

			iconBitmap = ResUtil.getBitmap("icon_float.png");
			setImageBitmap(iconBitmap);

			menu = new com.calvivio.shuowan.sdk.floatview.FloatMenu(
					this.activity, this);

			// Newer platforms refuse toast windows to apps: the icon then goes on the host
			// activity's own window.
			try {
				windowManager.addView(this, layoutParams);
			} catch (Exception e) {
				layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
				windowManager = activity.getWindowManager();
				windowManager.addView(this, layoutParams);
			}

			// The menu made above has set the listener, which places the menu by the restored
			// position.
			if (listener != null) {
				// A centre past the midline means the right side: x 900 + 60 = 960 > 540 on a 1080
				// px screen with a 120 px icon.
				if (layoutParams.x + (iconSize / 2) > screenWidth / 2) {
					listener.setDockSide(false);
				}
				listener.updatePosition(layoutParams.y, layoutParams.x);
			}

			scheduleAutoHide();
		}
	}

	static void performFeedback(DraggableFloatIcon icon) {
		icon.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
	}

	// Hook invoked by the edge-slide animations; currently does nothing.
	static void onPositionChanged(DraggableFloatIcon icon, int x) {
	}

	// Receives the auto-hide message (1111) posted by HideTask
    @SuppressLint("HandlerLeak")
	Handler handler = new AutoHideHandler(this);

	/**
	 * 3秒后自动隐藏，当有显式按下动画时会cancel当前隐藏任务
	 */
	final void scheduleAutoHide() {
		// Each call makes a new Timer with its own thread; ACTION_DOWN and remove() cancel and
		// purge the current one.
		hideTimer = new Timer();
		// HideTask runs once, 3000 ms later, not repeatedly.
		hideTimer.schedule(new HideTask(DraggableFloatIcon.this), 3000);
	}

	public final void startPulse() {

		// The animator is created only on the first call, and this class never resets the field.
		if (pulseAnimator == null) {
			menu.onPulseStart();
			pulseAnimator = ValueAnimator.ofFloat(0, 1);
			pulseAnimator.setDuration(1000);
			pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
			// Alpha runs from 0 to 1 in one second and back again, repeating until the animator is
			// cancelled or ended.
			pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
			pulseAnimator.addUpdateListener(new AlphaUpdater(DraggableFloatIcon.this));
			// Cancelling through stopPulse makes this listener restore full opacity and restart
			// the auto-hide.
			pulseAnimator.addListener(new HideAnimatorListener(DraggableFloatIcon.this));
			pulseAnimator.start();
		}
	}

	public final void setListener(FloatListener listener) {
		this.listener = listener;
	}

	public final void stopPulse() {
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
		}
	}

	public final void hide() {
		// Visibility changes reach the separate window only through updateViewLayout; the menu
		// closes with the icon, while show() leaves it closed.
		setVisibility(View.GONE);
		windowManager.updateViewLayout(DraggableFloatIcon.this, layoutParams);
		menu.dismiss();
	}

	public final void show() {
		setVisibility(View.VISIBLE);
		windowManager.updateViewLayout(DraggableFloatIcon.this, layoutParams);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Back on key down closes an open menu; every key event is consumed whether or not
		// anything happened.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (menu.isShown()) {
					menu.dismiss();
				}
			}
		}
		return true;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The width is read again here because the screen may have rotated since the last
			// drag.
			screenWidth = SdkUtils.getScreenWidth(getContext());
			// Cancelling the pending hide keeps the icon visible while it is touched;
			// scheduleAutoHide runs again on release.
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer.purge();
				hideTimer = null;
			}
			// Show and restore size
			setAlpha(1.0f);
			setImageBitmap(iconBitmap);
			layoutParams.width = iconSize;
			windowManager.updateViewLayout(DraggableFloatIcon.this, layoutParams);

			// Remember touch point
			touchDownPoint.x = event.getRawX();
			touchDownPoint.y = event.getRawY();
			isDragging = false;
			wasMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float currentX = event.getRawX();
			float currentY = event.getRawY();
			if (isDragging) {
				// Update position
				layoutParams.x = (int) event.getRawX() - (iconSize / 2);
				layoutParams.y = (int) event.getRawY() - iconSize;
				int oldLeft = layoutParams.x;
				int oldTop = layoutParams.y;
				windowManager.updateViewLayout(DraggableFloatIcon.this, layoutParams);
				if (listener != null) {
					// Moves the menu with the icon; FloatListener hides an open menu while the
					// icon moves.
					listener.updatePosition(layoutParams.y, layoutParams.x);
				}
				// 左边还是右边
				if (layoutParams.x + (iconSize / 2) < screenWidth / 2) {
					// The side is sent only when the midline is crossed, so the menu background is
					// not reloaded on every move event.
					if (!docked) {
						docked = true;
						if (listener != null) {
							listener.setDockSide(true);
						}
					}
				} else {
					if (docked) {
						docked = false;
						if (listener != null) {
							listener.setDockSide(false);
						}
					}
				}
			} else {
				int xDiff = (int) Math.abs(touchDownPoint.x - currentX);
				int yDiff = (int) Math.abs(touchDownPoint.y - currentY);
                // Straight-line distance from the down point, e.g. 6 and 8 px give 10; a drag
                // starts only above the system touch slop, so small jitter still counts as a tap.
                int distance = (int) Math.sqrt(Math.pow(xDiff, 2) + Math.pow(yDiff, 2));
				if (distance > ViewConfiguration.get(getContext())
						.getScaledTouchSlop()) {
					isDragging = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isDragging) {
                // A drop exactly on the left or right edge needs no slide, so the position is
                // saved here; in the other cases the slide's end listener saves it.
                if (layoutParams.x == 0) {
                    SdkUtils.putIntPref(getContext(), "shuowan_config", "float_x", layoutParams.x);
                    SdkUtils.putIntPref(getContext(), "shuowan_config", "float_y", layoutParams.y);
                } else if (layoutParams.x == screenWidth - iconSize) {
                    SdkUtils.putIntPref(getContext(), "shuowan_config", "float_x", layoutParams.x);
                    SdkUtils.putIntPref(getContext(), "shuowan_config", "float_y", layoutParams.y);
                } else if (autoDock) {
                    // The left half slides x to 0 through UndockUpdater and the right half to
                    // screenWidth - iconSize through DockSlideUpdater, both over 300 ms.
                    if (docked) {
                        // Slide to the left edge
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                        animator.addUpdateListener(new UndockUpdater(DraggableFloatIcon.this));
                        animator.addListener(new UndockEndListener(DraggableFloatIcon.this));
                        animator.start();
                    } else {
                        // Slide to the right edge
                        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(300);
                        animator.addUpdateListener(new DockSlideUpdater(DraggableFloatIcon.this));
                        animator.addListener(new DockEndListener(DraggableFloatIcon.this));
                        animator.start();
                    }
                }
			} else {
				// A release without a drag is a tap, which toggles the menu.
				if (listener != null) {
					listener.toggleVisibility();
				}
			}
			// Every release, after a drag or a tap, arms the three-second auto-hide again.
			scheduleAutoHide();
			break;
		}

		// All touch events are consumed, so the view's normal click handling does not run.
		return true;
	}

	/**
	 * Tears down in order: timer, pulse, menu, window. Afterwards windowManager is null, so
	 * show(), hide() and the lifecycle callbacks must not run.
	 */
	public final void remove() {
		if (hideTimer != null) {
			hideTimer.cancel();
			hideTimer.purge();
			hideTimer = null;
		}
		if (pulseAnimator != null) {
			// end() rather than cancel() skips HideAnimatorListener.onAnimationCancel, which would
			// arm a new hide timer.
			pulseAnimator.end();
		}

		menu.destroy();

		// A failed removal is only logged, so windowManager is still cleared.
		try {
			windowManager.removeView(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		windowManager = null;
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig) {
		// Keeps the edge checks correct after a rotation even before the next touch.
		screenWidth = SdkUtils.getScreenWidth(getContext());
		super.onConfigurationChanged(newConfig);
	}

	public final void onActivityStarted(Activity activity) {
		setVisibility(View.VISIBLE);
		windowManager.updateViewLayout(DraggableFloatIcon.this, layoutParams);
	}

	public final void onActivityStopped(Activity activity) {
		// Hides only when AppStateUtils reports the app in the background, so moving between the
		// app's own activities leaves it shown.
		if (AppStateUtils.isBackground(getContext())) {
			setVisibility(View.GONE);
			windowManager.updateViewLayout(DraggableFloatIcon.this, layoutParams);
		}
	}

	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	public final void onActivityResumed(Activity activity) {
	}

	public final void onActivityPaused(Activity activity) {
	}

	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public final void onActivityDestroyed(Activity activity) {
	}

	@Override
	public final boolean performClick() {
		// A click removes the icon entirely; because dispatchTouchEvent consumes touches, this
		// runs only when performClick is called directly.
		remove();
		return true;
	}
}
