/*
 * Gives callers a client for the download Service. Each send method starts the service with one
 * action intent, adding the download id for per-item requests, and the service does the work and
 * answers through its broadcaster. startDownload first picks a free file name in the configured
 * download directory, then passes the path and URL to the service. getDownloads reads the
 * DownloadDao directly rather than going through the service.
 */
package idm.manager.videohd2018.download;

import android.content.Context;
import android.content.Intent;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadDao;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.util.FileNameUtils;
import idm.manager.videohd2018.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownloadManager {
    private static final String TAG = DownloadManager.class.getSimpleName();
    private DownloadDao store;
    private Context context;
    
    /**
     * Both collaborators come from global holders, so every instance uses the same DAO and the
     * application context.
     */
    public DownloadManager() {
        super();
        this.store = DaoHolder.getDownloadDao();
        this.context = MyApplication.getInstance();
    }
    
    public final void sendBatteryNewSettings() {
        this.context.startService(new Intent(DownloadAction.BATTERY_NEW_SETTINGS_ACTION, null, this.context, Service.class));
    }
    
    public final void sendConnectivityChange() {
        this.context.startService(new Intent(DownloadAction.CONNECTIVITY_CHANGE_ACTION, null, this.context, Service.class));
    }
    
    public final void sendNotificationsNewSettings() {
        this.context.startService(new Intent(DownloadAction.NOTIFICATIONS_NEW_SETTINGS_ACTION, null, this.context, Service.class));
    }
    
    public final void sendApplicationStart() {
        this.context.startService(new Intent(DownloadAction.APPLICATION_START_ACTION, null, this.context, Service.class));
    }
    
    /**
     * Tells the service the app came to the foreground, where it retries the items that failed
     * for lack of storage access.
     */
    public final void sendApplicationEnterForeground() {
        this.context.startService(new Intent(DownloadAction.ON_APPLICATION_ENTER_FOREGROUND, null, this.context, Service.class));
    }
    
    public final void sendConnectivityNewSettings() {
        this.context.startService(new Intent(DownloadAction.CONNECTIVITY_NEW_SETTINGS_ACTION, null, this.context, Service.class));
    }
    
    public final void sendRestoreConnectionLostDownloads() {
        this.context.startService(new Intent(DownloadAction.RESTORE_CONNECTION_LOST_ACTION, null, this.context, Service.class));
    }
    
    /**
     * The charging flag travels as the IS_BATTERY_CHARGING_PARAM extra.
     */
    public final void sendBatteryChargerState(boolean charging) {
        Intent intent = new Intent(DownloadAction.BATTERY_CHARGER_STATE_ACTION, null, this.context, Service.class);
        intent.putExtra("IS_BATTERY_CHARGING_PARAM", charging);
        this.context.startService(intent);
    }
    
    /**
     * Only the item's id is sent, and the service reloads the item from its store, so the service
     * acts on the stored state rather than on this object's fields.
     */
    public final void sendPauseDownload(DownloadItem item) {
        this.context.startService(this.createDownloadIntent(DownloadAction.PAUSE_DOWNLOAD_ACTION, item.getId()));
    }
    
    public final void sendResumeDownload(DownloadItem item) {
        this.context.startService(this.createDownloadIntent(DownloadAction.RESUME_DOWNLOAD_ACTION, item.getId()));
    }
    
    public final void sendRestartDownload(DownloadItem item) {
        this.context.startService(this.createDownloadIntent(DownloadAction.RESTART_DOWNLOAD_ACTION, item.getId()));
    }
    
    public final void sendRemoveDownload(DownloadItem item) {
        this.context.startService(this.createDownloadIntent(DownloadAction.REMOVE_DOWNLOAD_ACTION, item.getId()));
    }
    
    /**
     * The file name is derived from the URL by FileNameUtils.sanitizeFileName and placed in the
     * current download root.
     */
    public final void addDownloadFromUrl(String url) {
        this.startDownload(FileNameUtils.sanitizeFileName(url), url);
    }
    
    public final void startDownload(String fileName, String url) {
        String directory = Settings.getDownloadDirectoryRoot();
        // The result of mkdirs() is ignored; if the unique file cannot be made, makeUniqueFilePath
        // falls back to a plain path.
        new File(directory).mkdirs();
        // The name is made unique here, before the service checks the URL, so a repeated URL still
        // goes through this step.
        String filePath = DownloadManager.makeUniqueFilePath(directory, fileName);
        Intent intent = new Intent(DownloadAction.START_DOWNLOAD_ACTION, null, this.context, Service.class);
        intent.putExtra("FILEPATH_PARAM", filePath);
        intent.putExtra("URL_PARAM", url);
        this.context.startService(intent);
    }
    
    /**
     * Returns what getAll() of the shared DownloadDao holds, read on the caller's thread.
     */
    public final List getDownloads() {
        return this.store.getAll();
    }
    
    private Intent createDownloadIntent(String action, long id) {
        Intent intent = new Intent(action, null, this.context, Service.class);
        intent.putExtra("DOWNLOAD_ID_PARAM", id);
        return intent;
    }
    
    /**
     * On IOException, the directory and name are joined with FileUtils.separator, and that path is
     * not checked for an existing file. For example, "dir" and "a.mp4" give "dir", the separator,
     * then "a.mp4".
     */
    private static String makeUniqueFilePath(String directory, String fileName) {
        try {
            return FileUtils.createUniqueFile(directory, fileName).getAbsolutePath();
        }
        catch(IOException e) {
            e.getMessage();
            return directory + FileUtils.separator + fileName;
        }
    }
}
