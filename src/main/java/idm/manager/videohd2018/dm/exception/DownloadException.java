/*
 * Checked exception that carries an integer error code beside its message; the code-only
 * constructor uses an empty message.
 */
package idm.manager.videohd2018.dm.exception;

public final class DownloadException extends Exception {
    private int errorCode;

    public DownloadException(int errorCode) {
        this("", errorCode);
    }

    public DownloadException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
