package com.calvivio.shuowan.sdk.floatview;

/**
 * Tears the float view down when the SDK goes back to its login screen.
 */
public final class ShowCallback implements Runnable {
	private final FloatView view;

	public ShowCallback(FloatView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// Runs the same teardown as when a login window shows on an SDK screen.
		view.performClick();
	}
}
