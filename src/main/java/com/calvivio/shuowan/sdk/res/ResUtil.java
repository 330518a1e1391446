package com.calvivio.shuowan.sdk.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's images, shipped beside this class in the SDK's jar.
 */
public final class ResUtil {

	/** null when there is no such image. */
	public static Bitmap getBitmap(String fileName) {
		// The name is resolved against this class's package unless it starts with a slash.
		InputStream in = ResUtil.class.getResourceAsStream(fileName);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
