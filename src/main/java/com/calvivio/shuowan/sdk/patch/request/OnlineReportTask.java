/*
 * Sends the reporter's prepared parameters through ApiClient on the thread it is started on, and
 * stops further reporting when the server answers with code 2 or -2.
 */
package com.calvivio.shuowan.sdk.patch.request;

import com.calvivio.shuowan.sdk.yt.ApiClient;

import org.json.JSONObject;

final class OnlineReportTask implements Runnable {
    private GameOnlineReporter tracker;

    OnlineReportTask(GameOnlineReporter tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        String result = ApiClient.getInstance().reportGameOnline(this.tracker.context, this.tracker.params);
        try {
            // Field "a" is a string holding an integer. A null, non-JSON or non-numeric reply is
            // caught and printed, and reporting continues.
            int code = Integer.parseInt(new JSONObject(result).getString("a"));
            if (code == -2 || code == 2) {
                this.tracker.running = false;
                this.tracker.stopReporting();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
