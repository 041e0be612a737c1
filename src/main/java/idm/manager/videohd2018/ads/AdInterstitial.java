package idm.manager.videohd2018.ads;

/**
 * A full-screen ad that keeps one ad ready. show() returns false when none is held.
 */
public interface AdInterstitial {
    void load();

    boolean show();

    void destroy();
}
