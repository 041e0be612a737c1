package idm.manager.videohd2018.storage2;

import java.util.List;

/**
 * Lists storage roots and answers questions about where a path lives.
 */
public interface StorageProvider {

    List<String> getPaths();

    String getPrimaryPath();

    String getPathFor(String str);

    boolean hasMultiplePaths();

    boolean isAvailable();

    boolean isOnExternalVolume(String str);

    boolean isWritable(String str);

    boolean isRemovable(String str);
}
