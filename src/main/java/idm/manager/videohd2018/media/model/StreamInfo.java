package idm.manager.videohd2018.media.model;

/**
 * The stream information a {@link MediaInfo} may carry; nothing reads its contents.
 */
public final class StreamInfo {
}
