// Stand-in for UnionPay's client SDK (billing is not rebuilt here): it opens its pay screen, which
// takes no payment and hands back "pay_result" = "cancel" as the activity result.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
	public static final int REQUEST_CODE = 10;

	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return 0;
	}
}
