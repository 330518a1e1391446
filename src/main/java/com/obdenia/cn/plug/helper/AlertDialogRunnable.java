/*
 * Shows a two-button dialog whose buttons pass the operation type to AlertPositiveListener or
 * AlertNegativeListener. Those listeners reach the DWOnlineHelper listener fields through the
 * helper kept here.
 */
package com.obdenia.cn.plug.helper;

import android.app.Activity;
import android.app.AlertDialog;

class AlertDialogRunnable implements Runnable {
	final DWOnlineHelper helper;
	
	private final Activity activity;
	private final String title, content;
	private final int type;

	
	AlertDialogRunnable(DWOnlineHelper helper, Activity activity, String title, String content, int type) {
		this.helper = helper;
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.type = type;
	}

	@Override
	public void run() {
		// setCancelable(false) stops back-button and outside-touch dismissal.
		new AlertDialog.Builder(activity).setCancelable(false)
		.setTitle(title).setMessage(content)
		.setPositiveButton("模拟成功", new AlertPositiveListener(this, type, activity))
		.setNegativeButton("模拟失败", new AlertNegativeListener(this, type)).show();
	}
		
	
}
