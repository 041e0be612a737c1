/*
 * Contract for storage-volume queries as path strings: listing volume paths, finding the volume
 * holding a file, and checking whether it is writable or removable.
 */
package idm.manager.videohd2018.storage2;

import java.util.List;

public interface StorageProvider {

    List<String> getPaths();

    String getPrimaryPath();

    String getPathFor(String filePath);

    boolean hasMultiplePaths();

    boolean isAvailable();

    boolean isOnExternalVolume(String filePath);

    boolean isWritable(String filePath);

    boolean isRemovable(String filePath);
}
