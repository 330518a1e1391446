// Stand-in for the push client's connection helper (outside code): tells the app when the client
// connects or disconnects, by the broadcast <package>.push.CONNECTION with the extra "state".
package cn.jpush.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.LoginState;
import cn.jpush.android.service.a;

public final class ConnectingHelper {

	public static void sendConnectionChanged(Context context, a state) {
		Intent intent = new Intent(context.getPackageName() + ".push.CONNECTION");
		intent.setPackage(context.getPackageName());
		intent.putExtra("state", state.name());
		context.sendBroadcast(intent);
	}

	/** 1 when logged in to the push server. */
	public static short getIMLoginFlag() {
		return (short) (LoginState.isLoggedIn() ? 1 : 0);
	}
}
