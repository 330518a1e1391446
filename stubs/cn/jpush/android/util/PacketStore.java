// Stand-in for the push client's packet store (outside code): keeps the last packet under a name
// and key, Base64 in the app's preferences.
package cn.jpush.android.util;

import android.content.Context;
import android.util.Base64;

public final class PacketStore {

	public static void save(Context context, String name, String key, byte[] data) {
		context.getSharedPreferences("push_packets" + name, Context.MODE_PRIVATE).edit()
				.putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
	}
}
