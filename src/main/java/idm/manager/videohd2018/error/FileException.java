/*
 * Checked exception that carries only a message, handed to its superclass.
 */
package idm.manager.videohd2018.error;

public final class FileException extends Exception {

    public FileException(String message) {
        super(message);
    }
}
