package idm.manager.videohd2018.storage.model;

/** Matches everything. */
final class MatchAll implements Matcher2 {
    private MatchAll() {
    }

    /**
     * The byte parameter is ignored. It exists only to reach the private constructor.
     */
    MatchAll(byte b) {
        this();
    }

    @Override
    public final boolean matches(Object obj) {
        return true;
    }
}
