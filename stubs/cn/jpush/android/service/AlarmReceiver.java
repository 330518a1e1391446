// Stand-in for the push client's alarm receiver (outside code): the repeating alarm wakes the
// service for a heartbeat.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, PushService.class).setAction(PushService.strings[21])
				.putExtra(PushService.strings[22], String.valueOf(cn.jpush.android.a_2.o())));
	}
}
