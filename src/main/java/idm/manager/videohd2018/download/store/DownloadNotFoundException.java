/*
 * Unchecked exception thrown when no stored download matches the requested id or url.
 */
package idm.manager.videohd2018.download.store;

public final class DownloadNotFoundException extends RuntimeException { }
