/*
 * Runs downloads as a started Android service. DownloadManager sends intents whose actions map to
 * message types, and onStartCommand turns each one into changes on the persisted DownloadItem
 * records in store and on the activeDownloads map of running MediaDownload tasks. Each task
 * reports back through update(), which records the outcome, frees the task's slot, starts the next
 * queued items and stops the service once no task is active. Methods that touch activeDownloads or
 * startId are synchronized on the service, and the static helpers resume, failDownload and
 * getAllDownloads expose private operations to other classes in the package.
 */
package idm.manager.videohd2018.download;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadDao;
import idm.manager.videohd2018.dm.download.AbstractDownload;
import idm.manager.videohd2018.dm.download.MediaDownload;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.dm.download.comparator.DownloadedComparator;
import idm.manager.videohd2018.dm.notification.DownloadBroadcaster;
import idm.manager.videohd2018.fileops.FileDeleter;
import idm.manager.videohd2018.receiver.BatteryListener;
import idm.manager.videohd2018.receiver.BatteryStatusReceiver;
import idm.manager.videohd2018.util.AlarmScheduler;
import idm.manager.videohd2018.util.BatteryUtils;
import idm.manager.videohd2018.util.M3u8Files;
import idm.manager.videohd2018.util.MediaLibrary;
import idm.manager.videohd2018.util.NetworkUtils;
import idm.manager.videohd2018.util.PermissionUtils;
import idm.manager.videohd2018.util.StorageUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class Service extends android.app.Service implements Observer, BatteryListener {
    private static final String TAG = Service.class.getSimpleName();
    private AlarmScheduler alarmScheduler;
    private BatteryStatusReceiver batteryReceiver;
    private ConnectivityHandler connectivityHandler;
    private DownloadedComparator comparator;
    private DownloadBroadcaster notifier;
    private Integer startId;
    /**
     * These two fields are package-private; failDownload reaches them through its service
     * argument.
     */
    DownloadDao store;
    NotificationHandler notifications;
    private PowerHandler powerHandler;
    private StorageAccessHandler storageAccessHandler;
    private MediaLibrary mediaScanner;
    /**
     * Running tasks keyed by Long download id; the map's size is the number of taken slots, which
     * createDownloadTask compares with Settings.getMaxActiveDownloads().
     */
    private Map activeDownloads;
    
    public Service() {
        super();
        this.store = DaoHolder.getDownloadDao();
        // The initial capacity is only a sizing hint; createDownloadTask enforces the limit and
        // reads the setting again on each call.
        this.activeDownloads = new HashMap(Settings.getMaxActiveDownloads());
        this.batteryReceiver = new BatteryStatusReceiver();
        this.connectivityHandler = new ConnectivityHandler(this);
        this.powerHandler = new PowerHandler(this);
        this.storageAccessHandler = new StorageAccessHandler(this);
        this.notifications = new NotificationHandler(this);
        this.comparator = new DownloadedComparator();
    }
    
    /**
     * Lets package classes requeue an item through the private resumeDownload; the result is NOK
     * unless the item is paused or failed.
     */
    static DownloadStatus resume(Service service, DownloadItem item) {
        return service.resumeDownload(item);
    }
    
    // Marks the download as failed; an active download is stopped first when it is resumable or when forced.
    static void failDownload(Service service, DownloadItem item, int errorCode, boolean force) {
        // For example, a running non-resumable task with force false reaches the else branch,
        // where isRunning() is true, so nothing changes.
        AbstractDownload download = service.getActiveDownload(item.getId());
        // When the download is not resumable and not forced, only non-running items are marked failed,
        // so a running download keeps its state.
        if(download != null && (download.isResumable() || force)) {
            service.removeActiveDownload(item.getId());
            service.store.setStatusAndError(item.getId(), 16, errorCode);
            service.notifications.onDownloadUpdated(item.getId());
            new DownloadStateThread(service, download, 16, errorCode).start();
        }
        else if(!item.isRunning()) {
            service.store.setStatusAndError(item.getId(), 16, errorCode);
        }
    }
    
    static List getAllDownloads(Service service) {
        return service.store.getAll();
    }
    
    /**
     * The item is read from the store first because a completed download's record is removed
     * below, and the finished notification at the end still needs it. The task's slot is freed on
     * every call, whether the download is finished or not. The next queued items then get a chance
     * to start, and the service stops if nothing is running.
     */
    @Override
    public void update(Observable observable, Object data) {
        AbstractDownload download = ((AbstractDownload) observable);
        DownloadItem item;
        if(this.store.containsId(download.getDownloadId())) {
            item = this.store.getById(download.getDownloadId());
        }
        else {
            item = null;
        }
        if(download.isFinished()) {
            if(download.isCompleted()) {
                String filePath = download.getFilePath();
                // A playlist directory is scanned through its play_this.m3u8 file rather than
                // through the directory path.
                if(M3u8Files.isPlaylistDir(filePath)) {
                    MediaLibrary.scanPath(new File(filePath, "play_this.m3u8").getAbsolutePath());
                }
                else {
                    MediaLibrary.scanPath(filePath);
                }
                this.store.removeDownload(download.getDownloadId());
            }
            else if(download.isTimedOut()) {
                // A timeout schedules a retry only while NetworkUtils allows downloading.
                if(NetworkUtils.isDownloadAllowed()) {
                    // wake the service again in three minutes
                    long triggerAt = System.currentTimeMillis() + 180000L;
                    Intent intent = new Intent(DownloadAction.TIMEOUT_RETRY_ACTION, null, this, Service.class);
                    // FLAG_UPDATE_CURRENT lets repeated timeouts reuse one retry intent.
                    this.alarmScheduler.scheduleAlarm(triggerAt, PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
            }
            this.notifier.sendFinished(download.getDownloadId());
        }
        this.notifications.onDownloadUpdated(download.getDownloadId());
        this.removeActiveDownload(download.getDownloadId());
        // item is null when the store held no record for this id, and then no finished
        // notification is shown.
        if(item != null && download.isCompleted()) {
            this.notifications.showFinishedNotification(item);
        }
        // This runs after the slot was freed, so a queued item can take it; stopIfIdle then stops
        // the service only if nothing started.
        this.startPendingDownloads();
        this.stopIfIdle();
    }
    
    /**
     * BatteryListener callback from batteryReceiver, which onCreate registers with this service as
     * listener; the call is forwarded to the power handler.
     */
    @Override
    public final void onBatteryChanged() {
        this.powerHandler.onBatteryChanged();
    }
    
    /**
     * alarmScheduler and notifier are created here, so update() and onStartCommand depend on
     * onCreate having run first, which the Android lifecycle ensures; the receiver registered here
     * is unregistered in onDestroy.
     */
    @Override
    public void onCreate() {
        this.alarmScheduler = new AlarmScheduler(this);
        this.notifier = new DownloadBroadcaster(this);
        this.mediaScanner = new MediaLibrary(this.getContentResolver());
        this.batteryReceiver.register(this, this);
    }
    
    /**
     * Binding is not supported; clients reach the service only through startService intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        this.unregisterReceiver(this.batteryReceiver);
    }
    
    /**
     * Each call records its startId so that stopIfIdle stops with the newest id, and
     * Service.stopSelf(int) has no effect if a newer start request has arrived since. Request
     * cases answer through notifier with OK, NOK or another DownloadStatus, and an exception
     * inside a request case becomes NOK.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.setStartId(startId);
        // A null intent means the system recreated the sticky service after killing it, so the
        // persisted items are restored.
        if(intent == null) {
            new StringBuilder("Restoring ").append(Service.TAG).append(" after system kill");
            this.restoreDownloads();
        }
        else {
            DownloadMessageType action = DownloadAction.toMessageType(intent.getAction());
            // Only the request cases read bundle, using the extras that DownloadManager sets.
            Bundle bundle = intent.getExtras();
            switch(action) {
                case ON_APPLICATION_START: {
                    this.restoreDownloads();
                    this.connectivityHandler.onNetworkAvailable();
                    this.powerHandler.onApplicationStart();
                    break;
                }
                case ON_APPLICATION_ENTER_FOREGROUND: {
                    this.connectivityHandler.onNetworkAvailable();
                    this.storageAccessHandler.retryAccessErrors();
                    break;
                }
                case BATTERY_CHARGER_STATE_CHANGE_IND: {
                    this.powerHandler.onChargerStateChanged();
                    break;
                }
                case BATTERY_NEW_SETTINGS_IND: {
                    this.powerHandler.onBatterySettingsChanged();
                    break;
                }
                case NOTIFICATIONS_NEW_SETTINGS_IND: {
                    this.notifications.refreshNotifications();
                    break;
                }
                case CONNECTIVITY_CHANGE_IND: {
                    this.connectivityHandler.onConnectivityChanged();
                    break;
                }
                case CONNECTIVITY_NEW_SETTINGS_IND: {
                    this.connectivityHandler.onNewSettings();
                    break;
                }
                case RESTORE_CONNECTION_LOST_DOWNLOADS_IND: {
                    this.connectivityHandler.onNetworkAvailable();
                    break;
                }
                case START_DOWNLOAD_REQ: {
                    String filePath = bundle.getString("FILEPATH_PARAM");
                    String url = bundle.getString("URL_PARAM");
                    try {
                        // Requests are deduplicated by URL: a second start for a stored URL
                        // creates nothing and answers OK with the existing item's id, and the file
                        // path sent with it is dropped.
                        if(!this.store.containsUrl(url)) {
                            DownloadItem newItem = new DownloadItem(filePath, url);
                            this.store.add(newItem);
                            // applyDownloadErrors may turn the new item into a failed one before
                            // startPendingDownloads looks at it.
                            this.applyDownloadErrors(newItem);
                            this.startPendingDownloads();
                            this.notifier.sendStartResponseWithId(DownloadStatus.OK, newItem.getId());
                            break;
                        }
                        DownloadItem existingItem = this.store.getByUrl(url);
                        this.notifier.sendStartResponseWithId(DownloadStatus.OK, existingItem.getId());
                    }
                    catch(Exception e) {
                        this.notifier.sendStartResponse(DownloadStatus.NOK);
                    }
                    
                    break;
                }
                case RESTART_DOWNLOAD_REQ: {
                    long id = bundle.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        DownloadItem oldItem = this.store.getById(id);
                        // The old item is fully removed (task stopped, record dropped, file
                        // deleted, notifications cancelled) before a fresh item with the same path
                        // and URL is stored.
                        this.removeDownload(oldItem);
                        DownloadItem newItem = new DownloadItem(oldItem.getFilePath(), oldItem.getUrl());
                        this.store.add(newItem);
                        this.applyDownloadErrors(newItem);
                        this.startDownloadIfReady(newItem);
                        // The response carries the old id, not the id of the new item.
                        this.notifier.sendRestartResponse(DownloadStatus.OK, id);
                    }
                    catch(Exception e) {
                        this.notifier.sendRestartResponse(DownloadStatus.NOK, id);
                    }
                    
                    break;
                }
                case PAUSE_DOWNLOAD_REQ: {
                    long id = bundle.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        DownloadItem item = this.store.getById(id);
                        // Only queued or running items can be paused; any other status answers
                        // NOK.
                        if(!item.isQueued() && !item.isRunning()) {
                            this.notifier.sendPauseResponse(DownloadStatus.NOK, id);
                            break;
                        }
                        AbstractDownload download = this.getActiveDownload(item.getId());
                        // A resumable active task gives up its slot and gets status 4, and
                        // startPendingDownloads then lets the next queued item use that slot.
                        if(download != null && download.isResumable()) {
                            this.removeActiveDownload(item.getId());
                            this.store.setStatus(item.getId(), 4);
                            this.notifications.onDownloadUpdated(id);
                            new DownloadStateThread(this, download).start();
                            this.startPendingDownloads();
                            this.notifier.sendPauseResponse(DownloadStatus.OK, id);
                            break;
                        }
                        // A queued item without a task only needs its status changed.
                        if(item.isQueued()) {
                            this.store.setStatus(item.getId(), 4);
                            this.notifier.sendPauseResponse(DownloadStatus.OK, id);
                            break;
                        }
                        // A running download that is not resumable cannot be paused.
                        this.notifier.sendPauseResponse(DownloadStatus.PAUSE_NOT_SUPPORTED, id);
                    }
                    catch(Exception e) {
                        this.notifier.sendPauseResponse(DownloadStatus.NOK, id);
                    }
                    
                    break;
                }
                case RESUME_DOWNLOAD_REQ: {
                    long id = bundle.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        // resumeDownload returns NOK for items that are neither paused nor failed,
                        // and that status is sent as it is.
                        DownloadStatus status = this.resumeDownload(this.store.getById(id));
                        this.notifier.sendResumeResponse(status, id);
                    }
                    catch(Exception e) {
                        this.notifier.sendResumeResponse(DownloadStatus.NOK, id);
                    }
                    
                    break;
                }
                case REMOVE_DOWNLOAD_REQ: {
                    long id = bundle.getLong("DOWNLOAD_ID_PARAM");
                    try {
                        DownloadItem item = this.store.getById(id);
                        // removeDownload frees the slot if the item was running, so pending items
                        // are started afterwards.
                        this.removeDownload(item);
                        this.startPendingDownloads();
                        this.notifier.sendRemoveResponse(DownloadStatus.OK, id);
                    }
                    catch(Exception e) {
                        this.notifier.sendRemoveResponse(DownloadStatus.NOK, id);
                    }
                    
                    break;
                }
                default: {
                    new StringBuilder("Wrong msg type received: ").append(action.name());
                    break;
                }
            }
        }
        
        // Every command ends here, so the service stops as soon as a command leaves no task
        // active.
        this.stopIfIdle();
        // The system restarts the service with a null intent after a kill.
        return START_STICKY;
    }
    
    /**
     * For example, a paused item is set back to status 1 and queued, while a queued or running
     * item gets NOK and is left unchanged.
     */
    private DownloadStatus resumeDownload(DownloadItem item) {
        return (item.isPaused()) || (item.isFailed()) ? this.queueDownload(item) : DownloadStatus.NOK;
    }
    
    /**
     * Returns OK in every case, but the item may still end up failed when applyDownloadErrors
     * finds a blocking condition; it is then no longer queued, and startDownloadIfReady skips it.
     */
    private DownloadStatus queueDownload(DownloadItem item) {
        this.store.setStatus(item.getId(), 1);
        this.applyDownloadErrors(item);
        this.startPendingDownloads();
        return DownloadStatus.OK;
    }
    
    /**
     * Only the most recent start id is kept, and stopSelf(int) with the newest id covers the
     * earlier ones.
     */
    private synchronized void setStartId(int id) {
        this.startId = Integer.valueOf(id);
    }
    
    /**
     * startId is cleared after stopSelf, so further calls do nothing until the next
     * onStartCommand.
     */
    private synchronized void stopIfIdle() {
        if((this.startId != null) && !this.hasActiveDownloads()) {
            this.stopSelf(this.startId.intValue());
            this.startId = null;
        }
    }
    
    /**
     * Walks the list from store.getCompleted() in DownloadedComparator order and starts items from
     * its head until one does not start, either because it is not queued or because every slot is
     * taken. For example, with a limit of 2, one active task and three queued items first in
     * order, the first item starts, the second gets null from createDownloadTask, and the loop
     * stops.
     */
    private synchronized void startPendingDownloads() {
        List pending = this.store.getCompleted();
        Collections.sort(pending, this.comparator);
        while(pending.size() > 0) {
            if(!this.startDownloadIfReady(((DownloadItem) pending.get(0)))) {
                break;
            }
            pending.remove(0);
        }
    }
    
    /**
     * Returns true when the item now has, or already had, an active task.
     */
    private synchronized boolean startDownloadIfReady(DownloadItem item) {
        boolean started = false;
        // A queued item that already holds a slot is still waiting for its first answer; it
        // counts as started and is not run a second time.
        if(item.isQueued() && this.getActiveDownload(item.getId()) != null) {
            started = true;
        }
        else if(item.isQueued()) {
            // createDownloadTask returns null when every slot is taken; the item then stays queued
            // and the call returns false.
            MediaDownload task = this.createDownloadTask(item);
            // The task is already registered in activeDownloads when start() runs.
            if(task != null) {
                task.start();
                this.notifications.showProgressNotification(item);
                started = true;
            }
        }
        return started;
    }
    
    /**
     * The task leaves the map before DownloadStopThread stops it, so its slot is free at once; the
     * record, the file at the item's path and the item's notifications are removed whether or not
     * a task was running.
     */
    private void removeDownload(DownloadItem item) {
        AbstractDownload download = this.removeActiveDownload(item.getId());
        if(download != null) {
            new DownloadStopThread(this, download).start();
        }
        this.store.removeDownload(item);
        new FileDeleter(item.getFilePath()).execute();
        this.notifications.cancelDownloadNotifications(item.getId());
    }
    
    /**
     * Skipped while any task is active, so live items are neither requeued nor failed. Items with
     * status 2 are requeued when the store reports them resumable; otherwise they are marked
     * failed with error 1008 and their file is deleted. Items with status 8 are removed from the
     * store, and all other items are kept as they are.
     */
    private void restoreDownloads() {
        if(!this.hasActiveDownloads()) {
            for(DownloadItem item : this.store.getAll()) {
                switch(item.getStatus()) {
                    case 2: {
                        if(!this.store.isResumable(item)) {
                            this.store.setStatusAndError(item.getId(), 16, 1008);
                            new FileDeleter(item.getFilePath()).execute();
                        }
                        else {
                            this.queueDownload(item);
                        }
                        
                        break;
                    }
                    case 8: {
                        this.store.removeDownload(item);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    }
    
    private synchronized boolean hasActiveDownloads() {
        return this.activeDownloads.size() > 0;
    }
    
    /**
     * Checks the network policy, a low battery while unplugged, and storage permission for a path
     * outside the app's dirs, writing status 16 with error 2004, 2005 or 2006 to both the store
     * and the item. The checks do not stop at the first hit, so the last failing one wins: with no
     * network and no permission for an outside path, the stored error is 2006. An item that passes
     * every check keeps its status.
     */
    private void applyDownloadErrors(DownloadItem item) {
        if(!NetworkUtils.isDownloadAllowed()) {
            this.store.setStatusAndError(item.getId(), 16, 2004);
            item.setStatusAndError(16, 2004);
        }
        if(BatteryUtils.isBatteryLowUnplugged()) {
            this.store.setStatusAndError(item.getId(), 16, 2005);
            item.setStatusAndError(16, 2005);
        }
        if((!PermissionUtils.hasStoragePermission()) && (StorageUtils.isOutsideAppDir(item.getFilePath()))) {
            this.store.setStatusAndError(item.getId(), 16, 2006);
            item.setStatusAndError(16, 2006);
        }
    }
    
    /**
     * For example, with getMaxActiveDownloads() at 2 and two tasks in the map, 2 >= 2 yields null.
     * With one task, a MediaDownload is built with getMaxConnections() connections and this
     * service passed in.
     */
    private synchronized MediaDownload createDownloadTask(DownloadItem item) {
        MediaDownload result;
        if(this.activeDownloads.size() >= Settings.getMaxActiveDownloads()) {
            result = null;
        }
        else {
            MediaDownload task = new MediaDownload(item.getId(), item.getUrl(), item.getFilePath(), Settings.getMaxConnections(), this);
            // Keyed by the task's own download id, which getActiveDownload and
            // removeActiveDownload look up.
            this.activeDownloads.put(Long.valueOf(task.getDownloadId()), task);
            result = task;
        }
        return result;
    }
    
    private synchronized AbstractDownload getActiveDownload(long id) {
        return (AbstractDownload) this.activeDownloads.get(Long.valueOf(id));
    }
    
    /**
     * Returns the task that was mapped to the id, or null when there was none; removing an absent
     * key leaves the map unchanged.
     */
    private synchronized AbstractDownload removeActiveDownload(long id) {
        AbstractDownload download = (AbstractDownload) this.activeDownloads.get(Long.valueOf(id));
        this.activeDownloads.remove(Long.valueOf(id));
        return download;
    }
}
