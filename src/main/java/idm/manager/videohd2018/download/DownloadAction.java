/*
 * Gives each DownloadMessageType constant a String equal to its enum name, then layers action
 * aliases on those strings for the requests sent to Service and the replies it broadcasts. Because
 * each string is exactly name(), toMessageType turns any of them back into its constant. Several
 * aliases share one string, so a receiver sees only the message type, not which alias was used.
 */
package idm.manager.videohd2018.download;

public class DownloadAction {
    @SuppressWarnings("unused")
    private static final String TAG =
            DownloadAction.class.getSimpleName();


    /**
     * Deriving the value from name() keeps the string and the enum constant in step; renaming a
     * constant also changes the action string, which breaks any stored or already sent copy of the
     * old name.
     */
    public static final String START_DOWNLOAD_REQ =
            DownloadMessageType.START_DOWNLOAD_REQ.name();

    public static final String START_DOWNLOAD_RESP =
            DownloadMessageType.START_DOWNLOAD_RESP.name();

    public static final String RESTART_DOWNLOAD_REQ =
            DownloadMessageType.RESTART_DOWNLOAD_REQ.name();

    public static final String RESTART_DOWNLOAD_RESP =
            DownloadMessageType.RESTART_DOWNLOAD_RESP.name();

    public static final String PAUSE_DOWNLOAD_REQ =
            DownloadMessageType.PAUSE_DOWNLOAD_REQ.name();

    public static final String PAUSE_DOWNLOAD_RESP =
            DownloadMessageType.PAUSE_DOWNLOAD_RESP.name();

    public static final String RESUME_DOWNLOAD_REQ =
            DownloadMessageType.RESUME_DOWNLOAD_REQ.name();

    public static final String RESUME_DOWNLOAD_RESP =
            DownloadMessageType.RESUME_DOWNLOAD_RESP.name();

    public static final String REMOVE_DOWNLOAD_REQ =
            DownloadMessageType.REMOVE_DOWNLOAD_REQ.name();

    public static final String REMOVE_DOWNLOAD_RESP =
            DownloadMessageType.REMOVE_DOWNLOAD_RESP.name();

    public static final String DOWNLOAD_FINISHED_IND =
            DownloadMessageType.DOWNLOAD_FINISHED_IND.name();

    public static final String ON_APPLICATION_START =
            DownloadMessageType.ON_APPLICATION_START.name();

    public static final String ON_APPLICATION_ENTER_FOREGROUND =
            DownloadMessageType.ON_APPLICATION_ENTER_FOREGROUND.name();

    public static final String RESTORE_CONNECTION_LOST_DOWNLOADS_IND =
            DownloadMessageType.RESTORE_CONNECTION_LOST_DOWNLOADS_IND.name();

    public static final String CONNECTIVITY_CHANGE_IND =
            DownloadMessageType.CONNECTIVITY_CHANGE_IND.name();

    public static final String CONNECTIVITY_NEW_SETTINGS_IND =
            DownloadMessageType.CONNECTIVITY_NEW_SETTINGS_IND.name();

    public static final String BATTERY_CHARGER_STATE_CHANGE_IND =
            DownloadMessageType.BATTERY_CHARGER_STATE_CHANGE_IND.name();

    public static final String BATTERY_NEW_SETTINGS_IND =
            DownloadMessageType.BATTERY_NEW_SETTINGS_IND.name();

    public static final String NOTIFICATIONS_NEW_SETTINGS_IND =
            DownloadMessageType.NOTIFICATIONS_NEW_SETTINGS_IND.name();


    // Requests sent by DownloadManager to Service.
    public static final String START_DOWNLOAD_ACTION = START_DOWNLOAD_REQ;
    public static final String RESTART_DOWNLOAD_ACTION = RESTART_DOWNLOAD_REQ;
    public static final String PAUSE_DOWNLOAD_ACTION = PAUSE_DOWNLOAD_REQ;
    public static final String RESUME_DOWNLOAD_ACTION = RESUME_DOWNLOAD_REQ;
    public static final String REMOVE_DOWNLOAD_ACTION = REMOVE_DOWNLOAD_REQ;
    public static final String APPLICATION_START_ACTION = ON_APPLICATION_START;
    public static final String CONNECTIVITY_CHANGE_ACTION = CONNECTIVITY_CHANGE_IND;
    public static final String CONNECTIVITY_NEW_SETTINGS_ACTION = CONNECTIVITY_NEW_SETTINGS_IND;
    /**
     * Shares its string with TIMEOUT_RETRY_ACTION below, so a receiver cannot tell a retry alarm
     * from a restore request.
     */
    public static final String RESTORE_CONNECTION_LOST_ACTION = RESTORE_CONNECTION_LOST_DOWNLOADS_IND;
    public static final String BATTERY_CHARGER_STATE_ACTION = BATTERY_CHARGER_STATE_CHANGE_IND;
    public static final String BATTERY_NEW_SETTINGS_ACTION = BATTERY_NEW_SETTINGS_IND;
    public static final String NOTIFICATIONS_NEW_SETTINGS_ACTION = NOTIFICATIONS_NEW_SETTINGS_IND;
    // The retry alarm restores the items that lost their connection.
    public static final String TIMEOUT_RETRY_ACTION = RESTORE_CONNECTION_LOST_DOWNLOADS_IND;

    // The six replies that Service broadcasts through DownloadBroadcaster, as the download list
    // listens for them.
    public static final String ACTION_STATUS = START_DOWNLOAD_RESP;
    /**
     * Like ACTION_STATUS above, which is the string "START_DOWNLOAD_RESP", this alias carries
     * "RESUME_DOWNLOAD_RESP", so a resume reply is the start broadcast the list sees.
     */
    public static final String ACTION_START = RESUME_DOWNLOAD_RESP;
    public static final String ACTION_STOP = PAUSE_DOWNLOAD_RESP;
    public static final String ACTION_REMOVE = REMOVE_DOWNLOAD_RESP;
    public static final String ACTION_RESTART = RESTART_DOWNLOAD_RESP;
    public static final String ACTION_COMPLETE = DOWNLOAD_FINISHED_IND;


    /**
     * DownloadMessageType.valueOf throws IllegalArgumentException for a string that is not a
     * constant name and NullPointerException for null, so callers must pass one of the action
     * strings above.
     */
    public static DownloadMessageType toMessageType(String action)
    {
        return (DownloadMessageType.valueOf(action));
    }

    /**
     * Succeeds only for "OK", "NOK" or "PAUSE_NOT_SUPPORTED"; any other string makes valueOf throw
     * IllegalArgumentException, which the throws clause passes on to the caller.
     */
    public static DownloadStatus toStatus(String action)
            throws Exception
    {
        return (DownloadStatus.valueOf(action));
    }
}
