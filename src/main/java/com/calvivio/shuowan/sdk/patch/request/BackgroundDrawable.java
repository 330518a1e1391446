package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;

// The white rounded panel of the SDK's screens.
final class BackgroundDrawable extends StyledDrawable {

	BackgroundDrawable(Context context) {
		// 8 dp is converted to pixels with this context's screen density.
		super(0, SdkUtils.dpToPx(context, 8), 0xffffffff, 0);
	}
}
