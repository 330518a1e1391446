package com.calvivio.shuowan.sdk.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.calvivio.shuowan.sdk.SDKActivity;
import com.calvivio.shuowan.sdk.login.LoginWindowView;
import com.calvivio.shuowan.sdk.patch.request.GameOnlineReporter;
import com.calvivio.shuowan.sdk.patch.request.SdkUtils;
import com.calvivio.shuowan.sdk.yt.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible 1x1 view added to the content frame; it tracks the activity lifecycle so the floating
 * icon and online timing follow the host activity.
 */
@SuppressLint("NewApi")
public class FloatView extends View implements Application.ActivityLifecycleCallbacks {
	private List activities;
	private Activity activity;
	private GameOnlineReporter helper;
	DraggableFloatIcon icon;

	public FloatView(Activity activity) {
		super(activity);
		this.activity = activity;

		setBackgroundColor(Color.TRANSPARENT);
		// track the activity so that we know when to hide/show image objects
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
		FrameLayout v = (FrameLayout) this.activity.findViewById(android.R.id.content);/*
																						 * android
																						 * .R
																						 * .id
																						 * .
																						 * content
																						 * represents
																						 * the
																						 * whole
																						 * ui
																						 */
		// add invisible self to track the application lifecycle
		v.addView(this, params);
		// Activities of the app seen resumed; when the list empties or the host goes, reporting
		// stops and the icon is removed.
		this.activities = new ArrayList();
		this.activities.add(this.activity);
		// Registered on the Application so callbacks arrive for every activity, not only the host.
		this.activity.getApplication().registerActivityLifecycleCallbacks(this);
		icon = new DraggableFloatIcon(activity);
		helper = new GameOnlineReporter(activity);
		helper.startTiming();
		SdkUtils.setShowCallback(new ShowCallback(this));
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	/**
	 * Removing an absent activity is skipped; cleanup runs once the list is empty or the host is
	 * destroyed, then callbacks are unregistered.
	 */
	public void onActivityDestroyed(Activity activity) {
		if (activities.contains(activity)) {
			activities.remove(activity);
		}
		if (activities.isEmpty() || activity == this.activity) {
			// all activities have gone, remove images
			try {
				helper.stopReporting();
				icon.remove();
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.getApplication()
					.unregisterActivityLifecycleCallbacks(this);
		}
	}

	/**
	 * Only the host activity pausing hides the icon and pauses timing; other activities are
	 * ignored.
	 */
	public void onActivityPaused(Activity activity) {
		if (this.activity == activity) {
			// activity paused, hide images
			icon.hide();
			helper.pauseTiming();
		}
	}

	public void onActivityResumed(Activity activity) {
		// SDK activities are never added to the list; if the login window is showing and
		// keepFloatOnLogin is false, the float is torn down.
		if (activity instanceof SDKActivity) {
			FrameLayout view = (FrameLayout) activity.findViewById(android.R.id.content);
			View child = view.getChildAt(0);
			if(child instanceof FrameLayout){
				View v = ((FrameLayout)child).getChildAt(0);
				if(v instanceof LoginWindowView && !AppInfo.keepFloatOnLogin) {
					try {
						performClick();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
			// Icon and timing resume only for the host activity, though any non-SDK activity joins
			// the list.
			if (this.activity == activity) {
				icon.show();
				helper.resumeTiming();
			}
		}
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public void onActivityStarted(Activity activity) {
	}

	public void onActivityStopped(Activity activity) {
		if (this.activity == activity) {
			helper.pauseTiming();
		}
	}

	/**
	 * Full teardown: stops reporting, removes the icon window, detaches this view and unregisters
	 * callbacks. Returns true so callers treat the click as handled.
	 */
	@Override
	public boolean performClick() {
		helper.stopReporting();
		icon.remove();
		FrameLayout v = (FrameLayout) activity.findViewById(android.R.id.content);
		v.removeView(this);
		this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
		return true;
	}

}
