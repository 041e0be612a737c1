/*
 * The screen keeps its summaries current only while it is in front. onResume registers the change
 * listener and redraws every summary, and onPause removes the listener again. A change to any key
 * redraws all the summaries from the current values. This also catches values written by another
 * activity, such as the folder picker, while this screen was paused.
 */
package idm.manager.videohd2018.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;

import idm.manager.videohd2018.R;
import idm.manager.videohd2018.common.Settings;

/**
 * The app settings: a framework preference screen from res/xml/preferences.xml, saved in the
 * default preferences that common/Settings reads. Typed values and the download folder show as
 * summaries; the download folder entry opens DownloadDestinationPickActivity.
 */
public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Each key must name an EditTextPreference in preferences.xml: showValues casts every one, so
     * a key of another type throws ClassCastException and a missing key throws
     * NullPointerException.
     */
    private static final String[] TEXT_KEYS = {"browserStartPage", "browserHistorySize", "browserUserAgent",
            "downloadMaxActiveDownloads", "downloadMaxConnections", "downloadBatteryThreshold"};

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addPreferencesFromResource(R.xml.preferences);
        // Giving the entry an Intent makes a click start the picker activity instead of opening an
        // editor dialog.
        findPreference("downloadDirectoryRoot").setIntent(new Intent(this, DownloadDestinationPickActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, and followed by a full redraw, because
        // changes made while paused reached no listener.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        showValues();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so a paused screen receives no change
        // callbacks.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is ignored; every summary is redrawn, which also covers keys that have
        // no summary.
        showValues();
    }

    private void showValues() {
        findPreference("downloadDirectoryRoot").setSummary(Settings.getDownloadDirectoryRoot());
        for (String key : TEXT_KEYS) {
            EditTextPreference preference = (EditTextPreference) findPreference(key);
            preference.setSummary(preference.getText());
        }
    }
}
