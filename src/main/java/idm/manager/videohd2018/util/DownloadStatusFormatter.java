/*
 * Turns a DownloadItem's progress, speed and status into display strings and a color resource id.
 * All status and error texts are looked up once from resources into static fields when the class
 * is initialised, so later calls only pick among them; this needs the application context from
 * MyApplication to be available at that time. Progress for items held in the DownloadFileStore
 * comes from that store, for every other item from the item itself.
 */
package idm.manager.videohd2018.util;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.R;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.storage.DaoHolder;
import idm.manager.videohd2018.download.store.DownloadFileStore;
import idm.manager.videohd2018.units.SizeUnit;

public final class DownloadStatusFormatter {

    private static final String failedText = getString(R.string.downloadFailed);
    private static final String pausedText = getString(R.string.downloadPaused);
    private static final String pendingText = getString(R.string.downloadPending);
    private static final String runningText = getString(R.string.downloadRunning);
    private static final String successfulText = getString(R.string.downloadSuccessful);

    private static final String cannotResumeText = getString(R.string.downloadCannotResumeErrorMsg);
    private static final String externalStorageNotFoundText = getString(R.string.downloadExternalStorageNotFoundErrorMsg);
    private static final String otherFileErrorText = getString(R.string.downloadOtherFileErrorMsg);
    private static final String httpDataErrorText = getString(R.string.downloadHttpDataErrorMsg);
    private static final String insufficientSpaceText = getString(R.string.downloadInsufficientSpaceErrorMsg);
    private static final String tooManyRedirectsText = getString(R.string.downloadToManyRedirectsErrorMsg);
    private static final String unhandledHttpCodeText = getString(R.string.downloadUnhandledHttpCodeErrorMsg);
    private static final String unknownErrorText = getString(R.string.downloadUnknownErrorMsg);

    private static final String timeoutErrorText = getString(R.string.downloadTimeoutErrorMsg);
    private static final String localFileRemovedText = getString(R.string.downloadLocalFileRemovedErrorMsg);
    private static final String remoteFileNotFoundText = getString(R.string.downloadRemoteFileNotFoundErrorMsg);
    private static final String remoteFileModifiedText = getString(R.string.downloadRemoteFileModifiedErrorMsg);
    private static final String connectionLostText = getString(R.string.downloadConnectionLostErrorMsg);
    private static final String waitingForConnectionText = getString(R.string.downloadWaitingForConnectionErrorMsg);
    private static final String batteryLowText = getString(R.string.downloadBatteryLowErrorMsg);
    private static final String noStorageAccessText = getString(R.string.downloadNoStorageAccessErrorMsg);
    private static final String malformedM3u8Text = getString(R.string.downloadMalformedM3U8ErrorMsg);
    private static final String malformedUrlText = getString(R.string.downloadMalformedUrlErrorMsg);
    private static final String remoteFileIsEmptyText = getString(R.string.downloadRemoteFileIsEmptyErrorMsg);

    public static String getProgressText(DownloadItem item) {
        DownloadFileStore store = DaoHolder.getFileStore();

        // Items known to the file store report progress as a pair of counts, index 0 done and
        // index 1 total; e.g. [3, 12] prints as 3/12, the files label and (25%).
        if (store.containsFile(item.getId())) {
            long[] results = store.getProgress(item.getId());
            long downloaded = results[0];
            long total = results[1];
            String text = MyApplication.getAppContext().getResources().getString(R.string.filesTxt);
            int progress = 0;

            // A total of 0 keeps the percentage at 0 instead of dividing by zero.
            if (total > 0) {
                progress = (int) (downloaded * 100 / total);
            }

            return String.format("%d/%d %s (%d%%)", downloaded, total, text, progress);
        }

        // Without a known total only the downloaded amount is shown, in the unit SizeFormatter
        // picks for that amount, with no percentage.
        if (item.isUnknownSize()) {
            long downloaded = item.getDownloaded();

            return String.format("%s%s", SizeFormatter.formatBytes(downloaded), SizeFormatter.chooseUnit(downloaded).getSymbol());
        }

        long downloaded = item.getDownloaded();
        long totalSize = item.getTotalSize();
        // Both figures use the unit chosen for the total, so they always share one unit symbol.
        SizeUnit unit = SizeFormatter.chooseUnit(totalSize);
        String size = String.format("%s / %s%s", SizeFormatter.formatBytesIn(downloaded, unit),
                SizeFormatter.formatBytesIn(totalSize, unit), unit.getSymbol());

        int progress = 0;

        if (totalSize > 0) {
            // The percentage is truncated: 999 of 1000 bytes gives 99%.
            progress = (int) (downloaded * 100 / totalSize);
        }

        return String.format("%s (%d%%)", size, progress);
    }

    /**
     * The speed is read from getSpeed. The text is empty unless the item is running with a
     * positive value.
     */
    public static String getSpeedText(DownloadItem item) {
        if (!item.isRunning() || item.getSpeed() <= 0) {
            return "";
        }

        long bytesPerSecond = item.getSpeed();

        // Speeds of at least one megabyte unit per second print with one decimal in megabytes;
        // smaller ones print as whole kilobytes, truncated, so anything under one kilobyte unit
        // shows as 0.
        if (bytesPerSecond / SizeUnit.MEGA_BYTE.getBytes() > 0) {
            return String.format("%.1f %s/s", ((double) bytesPerSecond / SizeUnit.MEGA_BYTE.getBytes()), SizeUnit.MEGA_BYTE.getSymbol());
        }

        return String.format("%d %s/s", (bytesPerSecond / SizeUnit.KILO_BYTE.getBytes()), SizeUnit.KILO_BYTE.getSymbol());
    }

    public static String getStatusText(DownloadItem download) {
        // A running item that has not received any byte yet reads as pending, checked before the
        // stored status.
        if (download.isRunning() && download.getDownloaded() == 0L) {
            return pendingText;
        }

        int status = download.getStatus();

        // Statuses 1, 2, 4 and 8 have their own text; any other status is treated as a failure and
        // explained below.
        switch (status) {
            case 1:
                return pendingText;
            case 2:
                return runningText;
            case 4:
                return pausedText;
            case 8:
                return successfulText;
        }

        // The connection, battery and storage-access flags are checked in that order and take
        // precedence over the numeric error code.
        if (download.isConnectionError()) {
            return waitingForConnectionText;
        }

        if (download.isBatteryError()) {
            return batteryLowText;
        }

        if (download.isAccessError()) {
            return noStorageAccessText;
        }

        int errorCode = download.getErrorCode();
        String message;

        // Error codes not listed here, including 0, fall to the unknown-error text.
        switch (errorCode) {
            case 1005:
                message = tooManyRedirectsText;
                break;
            case 1006:
                message = insufficientSpaceText;
                break;
            case 1004:
                message = httpDataErrorText;
                break;
            case 1001:
                message = otherFileErrorText;
                break;
            case 1007:
                message = externalStorageNotFoundText;
                break;
            case 1008:
                message = cannotResumeText;
                break;
            case 1002:
                message = unhandledHttpCodeText;
                break;
            case 2001:
                message = localFileRemovedText;
                break;
            case 2000:
                message = timeoutErrorText;
                break;
            case 2002:
                message = remoteFileNotFoundText;
                break;
            case 2003:
                message = remoteFileModifiedText;
                break;
            case 2004:
                message = connectionLostText;
                break;
            case 2007:
                message = malformedM3u8Text;
                break;
            case 2008:
                message = malformedUrlText;
                break;
            case 2009:
                message = remoteFileIsEmptyText;
                break;
            default:
                message = unknownErrorText;
                break;
        }

        // Failures read as the failed text, a dash, then the reason.
        return String.format("%s - %s", failedText, message);
    }

    public static int getStatusColor(DownloadItem item) {
        int color;

        // Statuses 1 and 4 share the paused color, 16 gets the error color and unlisted statuses
        // the default color; the result is a color resource id, not a color value.
        switch (item.getStatus()) {
            case 1:
            case 4:
                color = R.color.downloadPausedColor;
                break;
            case 2:
                color = R.color.downloadRunningColor;
                break;
            case 8:
                color = R.color.downloadFinishedColor;
                break;
            case 16:
                color = R.color.downloadErrorColor;
                break;
            default:
                color = R.color.downloadDefaultColor;
                break;
        }

        return color;
    }

    /**
     * Used by the static field initialisers, so it runs during class initialisation.
     */
    private static String getString(int id) {
        return MyApplication.getAppContext().getResources().getString(id);
    }

}
