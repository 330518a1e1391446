package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;

// A round icon; type 0 is the account icon (green), any other type the password icon (orange).
final class IconDrawable extends StyledDrawable {

	IconDrawable(Context context, int type) {
		// 24 dp radius. Stroke color and stroke width are both 0, so only the fill shows.
		super(0, SdkUtils.dpToPx(context, 24), type == 0 ? 0xff0ed51a : 0xffff7f00, 0);
	}
}
