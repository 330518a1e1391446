/*
 * Tracks how long the game runs unpaused and reports online status to the server. The constructor
 * builds a fixed JSON parameter string once. startTiming launches TimingTask, which updates this
 * object's package-private fields every 500 ms and calls reportOnline, and each report runs
 * OnlineReportTask on a new thread. running gates both the loop and reporting, and once cleared,
 * no method here sets it true again.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.content.Context;
import android.util.Log;

import com.calvivio.shuowan.sdk.yt.AppInfo;

import org.json.JSONObject;

public final class GameOnlineReporter {
    long accumulatedTime;
    Context context;
    String params;
    boolean paused = false;
    boolean running = true;
    long startTime;
    boolean timing = false;

    public GameOnlineReporter(Context context) {
        this.context = context;
        JSONObject object = new JSONObject();
        try {
            object.put("a", AppInfo.user.userName);
            object.put("b", AppInfo.gameId);
            object.put("c", AppInfo.appId);
            object.put("d", context.getPackageName());
            object.put("e", AppUtils.getDeviceId(context));
            object.put("f", AppInfo.agentId);
            object.put("g", AppInfo.device.id);
            object.put("h", 10);
        } catch (Exception e) {
            Log.e("GameSDK", "gameOnline:params error");
            e.printStackTrace();
        }
        // Built once, so later changes to the AppInfo values are not sent, and keys put before a
        // failure are still included.
        this.params = object.toString();
    }

    public final void reportOnline() {
        if (this.running) {
            new Thread(new OnlineReportTask(this)).start();
        }
    }

    public final void pauseTiming() {
        this.paused = true;
    }

    public final void resumeTiming() {
        this.paused = false;
    }

    public final void startTiming() {
        this.paused = false;
        // TimingTask sets timing once its loop runs and clears it when the loop ends, so a running
        // loop is not started twice.
        if (!this.timing) {
            this.startTime = System.currentTimeMillis();
            new Thread(new TimingTask(this)).start();
        }
    }

    public final void stopReporting() {
        this.running = false;
        this.timing = false;
    }
}
