/*
 * Every getter except getItag is paired with a has-method that tells whether the source carries
 * that value.
 */
package idm.manager.videohd2018.media.model;

import java.util.List;

/**
 * What {@link MediaInfo} offers about a media source.
 */
public interface MediaInfoSource {

    int getItag();

    boolean hasBitrate();

    int getBitrate();

    boolean hasFormats();

    List getFormats();

    boolean hasStreamInfo();

    StreamInfo getStreamInfo();

    boolean hasDuration();

    float getDuration();

    boolean hasUrl();

    String getUrl();

}
