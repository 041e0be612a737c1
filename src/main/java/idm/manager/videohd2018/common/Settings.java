/*
 * Reads and writes app settings stored in MyApplication's SharedPreferences through static
 * methods. Each getter passes a default that is used when the key is missing or the preferences
 * call throws. Numeric settings are stored as strings and parsed in getIntSetting. Setters write
 * with Editor.commit(), so the value is stored before they return. The static initializer computes
 * the default download directory and stores the current root back, so downloadDirectoryRoot is
 * saved once the class is first used.
 */
package idm.manager.videohd2018.common;

import android.content.SharedPreferences;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.util.FileUtils;
import idm.manager.videohd2018.util.StorageUtils;
import idm.manager.videohd2018.util.UrlUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Settings {
    private static final String TAG = Settings.class.getSimpleName();
    /**
     * Set once in the static initializer and used as the fallback for downloadDirectoryRoot.
     */
    private static final String defaultDownloadDir;
    
    static {
        String sdCardPath = StorageUtils.getStoragePath();
        // On shared storage (outside the app's own dirs) the app's subfolder becomes the default
        // download directory; the app's own dir is used as it is.
        if(StorageUtils.isOutsideAppDir(sdCardPath)) {
            sdCardPath = new File(sdCardPath, "IDM Video Download Manager").getAbsolutePath();
        }
        defaultDownloadDir = sdCardPath;
        // Persists the stored root, or defaultDownloadDir when none is stored yet, so later reads
        // find an explicit value; a failure here is swallowed by setDownloadDirectoryRoot.
        Settings.setDownloadDirectoryRoot(Settings.getDownloadDirectoryRoot());
    }
    
    public Settings() {
        super();
    }
    
    /**
     * A stored start page without a protocol goes through UrlUtils.withHttpScheme; the built-in
     * default already has one.
     */
    public static String getBrowserStartPage() {
        String value = Settings.getStringSetting("browserStartPage", "http://www.google.com/");
        String startPage = value;
        if(!UrlUtils.hasProtocol(startPage)) {
            startPage = UrlUtils.withHttpScheme(startPage);
        }
        return startPage;
    }
    
    /**
     * A history size of 0 or below disables history; an unparsable stored value falls back to 250
     * and leaves history enabled.
     */
    public static boolean isBrowserHistoryEnabled() {
        return ((Settings.getIntSetting("browserHistorySize", "250") > 0) ? true : false);
    }
    
    public static int getBrowserHistorySize() {
        return Settings.getIntSetting("browserHistorySize", "250");
    }
    
    public static String getBrowserUserAgent() {
        return Settings.getStringSetting("browserUserAgent", "DEFAULT");
    }
    
    /**
     * A missing key counts as the default agent, because the fallback is the same DEFAULT marker.
     */
    public static boolean isDefaultUserAgent() {
        return Settings.getStringSetting("browserUserAgent", "DEFAULT").equals("DEFAULT");
    }
    
    public static boolean isConfirmDelete() {
        return Settings.getBooleanSetting("fileConfirmDelete", true);
    }
    
    public static boolean isShowCurrentFilePath() {
        return Settings.getBooleanSetting("fileShowCurrentFilePath", true);
    }
    
    public static boolean isShowHiddenFiles() {
        return Settings.getBooleanSetting("fileShowHiddenFiles", false);
    }
    
    public static boolean isUpdateGallery() {
        return Settings.getBooleanSetting("fileUpdateGallery", true);
    }
    
    public static int getMaxActiveDownloads() {
        return Settings.getIntSetting("downloadMaxActiveDownloads", "2");
    }
    
    public static int getMaxConnections() {
        return Settings.getIntSetting("downloadMaxConnections", "12");
    }
    
    public static int getBatteryThreshold() {
        return Settings.getIntSetting("downloadBatteryThreshold", "30");
    }
    
    /**
     * Any exception from getInstance(), edit() or commit() is caught, and the value is then not
     * saved, with no signal to the caller.
     */
    public static void setDownloadDirectoryRoot(String directory) {
        try {
            SharedPreferences preferences = MyApplication.getInstance().getPreferences();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("downloadDirectoryRoot", directory);
            editor.commit();
            return;
        }
        catch(Exception e) {
            return;
        }
    }
    
    public static boolean isShowDownloadDialog() {
        return Settings.getBooleanSetting("downloadShowDialog", false);
    }
    
    public static boolean isShowProgressNotification() {
        return Settings.getBooleanSetting("downloadShowProgressNotification", true);
    }
    
    public static boolean isShowFinishNotification() {
        return Settings.getBooleanSetting("downloadShowFinishNotification", true);
    }
    
    public static boolean isVibrateOnFinish() {
        return Settings.getBooleanSetting("downloadVibrateOnFinish", true);
    }
    
    /**
     * Falls back to defaultDownloadDir, which on shared storage is the app's subfolder there.
     */
    public static String getDownloadDirectoryRoot() {
        return Settings.getStringSetting("downloadDirectoryRoot", Settings.defaultDownloadDir);
    }
    
    /**
     * A missing key yields the empty string, and valueOf throws on an empty or unknown name, so
     * such values read as ONLY_WIFI. For example, a stored "ANY" returns ANY, while "any" returns
     * ONLY_WIFI because valueOf is case-sensitive.
     */
    public static DownloadNetworkMode getDownloadInterface() {
        try {
            return DownloadNetworkMode.valueOf(MyApplication.getInstance().getPreferences().getString("downloadInterface", ""));
        }
        catch(Exception e) {
            return DownloadNetworkMode.ONLY_WIFI;
        }
    }
    
    /**
     * True until markAppLaunched has stored wasApplicationLaunched; this class never clears that
     * flag.
     */
    public static boolean isFirstLaunch() {
        boolean launched = Settings.getBooleanSetting("wasApplicationLaunched", false);
        if(launched) {
            launched = false;
        }
        else {
            launched = true;
        }
        return launched;
    }
    
    public static void markAppLaunched() {
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("wasApplicationLaunched", true);
        editor.commit();
    }
    
    public static boolean isShowPowerSavingOnMsg() {
        return Settings.getBooleanSetting("showPowerSavingOnMsg", true);
    }
    
    /**
     * Once written as false, the flag stays false; no method here sets it back to true.
     */
    public static void disablePowerSavingOnMsg() {
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("showPowerSavingOnMsg", false);
        editor.commit();
    }
    
    public static boolean isCancelledStorageNotMountedMsg() {
        return Settings.getBooleanSetting("cancelledStorageNotMountedMsg", false);
    }
    
    /**
     * These cancelled-message flags only ever change from false to true in this class.
     */
    public static void setCancelledStorageNotMountedMsg() {
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("cancelledStorageNotMountedMsg", true);
        editor.commit();
    }
    
    public static boolean isCancelledSdCardNeedsRootMsg() {
        return Settings.getBooleanSetting("cancelledSdCardNeedsRootMsg", false);
    }
    
    public static void setCancelledSdCardNeedsRootMsg() {
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("cancelledSdCardNeedsRootMsg", true);
        editor.commit();
    }
    
    public static boolean isCancelledStoragePermissionMsg() {
        return Settings.getBooleanSetting("cancelledStoragePermissionMsg", false);
    }
    
    public static void setCancelledStoragePermissionMsg() {
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("cancelledStoragePermissionMsg", true);
        editor.commit();
    }
    
    /**
     * Tests the path against each stored location with FileUtils.isSameOrSubPath and returns on
     * the first match; with no stored locations it returns false.
     */
    public static boolean isInCancelledDeleteLocations(String location) {
        File path = new File(location);
        for(String cancelledLocation : Settings.getCancelledDeleteLocations()) {
            if(FileUtils.isSameOrSubPath(path, new File(cancelledLocation))) {
                return true;
            }
        }
        return false;
    }
    
    public static void addCancelledDeleteLocation(String location) {
        // the set returned by the preferences must not be modified in place
        Set locations = new HashSet(Settings.getCancelledDeleteLocations());
        // The set ignores a location that is already present, so repeated calls store it once.
        locations.add(location);
        SharedPreferences preferences = MyApplication.getInstance().getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet("cancelledDeleteFilesMsgLocations", locations);
        editor.commit();
    }
    
    /**
     * The value parameter holds the default and is overwritten only when the read succeeds; on any
     * exception the default is returned.
     */
    private static String getStringSetting(String key, String value) {
        try {
            value = MyApplication.getInstance().getPreferences().getString(key, value);
        }
        catch(Exception e) {
            new StringBuilder("Setting: ").append(key).append(" not set - using default value: ").append(value);
        }
        return value;
    }
    
    private static boolean getBooleanSetting(String key, boolean value) {
        try {
            value = MyApplication.getInstance().getPreferences().getBoolean(key, value);
        }
        catch(Exception e) {
            new StringBuilder("Setting: ").append(key).append(" not set - using default value: ").append(value);
        }
        return value;
    }
    
    /**
     * For example, a stored "5" gives 5, while a stored "abc" throws NumberFormatException and the
     * default string is parsed instead. Defaults therefore must be valid integers, or the catch
     * block throws too.
     */
    private static int getIntSetting(String key, String defaultValue) {
        try {
            return Integer.valueOf(MyApplication.getInstance().getPreferences().getString(key, defaultValue)).intValue();
        }
        catch(Exception e) {
            new StringBuilder("Setting: ").append(key).append(" not set - using default value: ").append(defaultValue);
            return Integer.valueOf(defaultValue).intValue();
        }
    }
    
    /**
     * Unlike the other readers, this one has no catch, so a failure in getInstance() or
     * getPreferences() reaches the caller.
     */
    private static Set<String> getCancelledDeleteLocations() {
        return MyApplication.getInstance().getPreferences().getStringSet("cancelledDeleteFilesMsgLocations", new HashSet<String>());
    }
}
