/*
 * Runs the reporter's timing loop on its own thread until running is cleared. Every 500 ms it adds
 * the elapsed wall-clock time to the reporter's total unless paused, and triggers a report when
 * the total reaches the threshold.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.os.SystemClock;

final class TimingTask implements Runnable {
    private GameOnlineReporter tracker;

    TimingTask(GameOnlineReporter tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        while (this.tracker.running) {
            SystemClock.sleep(500);
            this.tracker.timing = true;
            // Checked again after the sleep so that a stop during the sleep adds no time and sends
            // no report.
            if (!this.tracker.running) {
                break;
            }
            // startTime advances on every tick, paused or not, so a 5-minute pause adds nothing
            // instead of being counted after resume.
            long dur = System.currentTimeMillis() - this.tracker.startTime;
            this.tracker.startTime = System.currentTimeMillis();
            if (!this.tracker.paused) {
                this.tracker.accumulatedTime += dur;
                // report after every ten minutes of unpaused time
                if (this.tracker.accumulatedTime >= 600000L) {
                    this.tracker.accumulatedTime = 0;
                    this.tracker.reportOnline();
                }
            }
        }
        // Clearing timing lets a later startTiming start a new loop.
        this.tracker.timing = false;
    }
}
