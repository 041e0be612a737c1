package idm.manager.videohd2018.fileops;

/**
 * What a batch does when the destination name already exists: write under a unique name
 * (RENAME) or replace the existing entry (OVERWRITE).
 */
public final class ConflictPolicy {

    /**
     * Values start at 1, so 0 matches neither policy.
     */
    public final static int RENAME = 1;

    public final static int OVERWRITE = 2;

    private ConflictPolicy() {}
}
