package idm.manager.videohd2018;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import idm.manager.videohd2018.download.DownloadManager;

/**
 * The application object. The instance is set in onCreate, before any activity, service or
 * receiver runs, so static initialisers that ask for the context find it. Preferences are the
 * default store, which the settings screen writes.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    private boolean exitRequested;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else here, so code reached from the download manager call can
        // already get the context.
        instance = this;
        // The Service restores interrupted downloads when it is told the application started.
        new DownloadManager().sendApplicationStart();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Null until onCreate has run; afterwards it is always this same object.
        return instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    public SharedPreferences getPreferences() {
        // Not cached; every call asks PreferenceManager for the default store.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void setExitRequested(boolean exitRequested) {
        this.exitRequested = exitRequested;
    }
}
