package idm.manager.videohd2018.fileops;

/**
 * Unchecked, so task execute methods need no throws clause.
 */
public final class FileOperationException extends RuntimeException {

    /**
     * Construct a FileOperationException with the specified message.
     *
     * @param message the error message.
     */
    public FileOperationException(String message) {
        super(message);
    }
}
