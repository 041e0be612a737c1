package idm.manager.videohd2018.ads;

/**
 * Told by an ad network's listener that it has no ad, so the next network can be tried.
 */
public interface AdFallback {
    void onFailure();
}
