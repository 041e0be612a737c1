package idm.manager.videohd2018.dm.download2;

import android.os.SystemClock;

public class UpdateThrottle {
    private static final String TAG = UpdateThrottle.class.getSimpleName();

    private DownloadCondition condition;
    private long interval = 5000L;
    private long lastUpdate = 0L;
    private String name;

    public UpdateThrottle(String name, DownloadCondition condition) {
        this.name = name;
        this.condition = condition;
    }

    /**
     * At most one pass per interval (5000 ms). When isStoreBusy() is true the slot is skipped and
     * the clock restarts; otherwise flush() runs.
     */
    public final void throttleUpdate() {
        long currentTime = SystemClock.elapsedRealtime();
        // elapsedRealtime is monotonic, so wall-clock changes do not shift slots. With lastUpdate
        // 0 the first call always passes.
        boolean intervalPassed = currentTime - this.lastUpdate >= this.interval;
        if (intervalPassed) {
            if (condition.isStoreBusy()) {
                new StringBuilder().append(this.name).append(" - DB is overloaded. SKIPPING update slot.");
                this.lastUpdate = SystemClock.elapsedRealtime();

            } else {
                this.flush();
            }
        }
    }

    /**
     * Saves the progress unconditionally and restarts the interval, so the next slot is 5000
     * ms away.
     */
    public final void flush() {
        condition.saveProgress();
        this.lastUpdate = SystemClock.elapsedRealtime();
    }
}
