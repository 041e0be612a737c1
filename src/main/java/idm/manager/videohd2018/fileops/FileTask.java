package idm.manager.videohd2018.fileops;

/**
 * Common marker type for file operations.
 */
public interface FileTask {
}
