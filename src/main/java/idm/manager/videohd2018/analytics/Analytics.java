package idm.manager.videohd2018.analytics;

import android.util.Log;

/**
 * Stands in for an analytics service: each hook only logs its event.
 */
public final class Analytics {
    /**
     * Every event goes to logcat at info level under this tag.
     */
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void trackCreate() {
        Log.i(TAG, "create");
    }

    public static void trackStart() {
        Log.i(TAG, "start");
    }

    public static void trackDestroy() {
        Log.i(TAG, "destroy");
    }

    public static void trackSelection() {
        Log.i(TAG, "selection");
    }

    public static void trackPageStart() {
        Log.i(TAG, "page start");
    }
}
