package idm.manager.videohd2018.media.model;

import java.util.List;

/**
 * Builder API for media info.
 */
public interface MediaInfoBuilderApi {

    /**
     * Sets the duration of the stream.
     *
     * @param duration the duration of the stream
     * @return the builder instance
     */
    MediaInfoBuilderApi setDuration(float duration);

    /**
     * Sets the bitrate of the stream.
     *
     * @param bitrate the bitrate
     * @return the builder instance
     */
    MediaInfoBuilderApi setBitrate(int bitrate);

    /**
     * Sets the stream information object.
     * {@link idm.manager.videohd2018.media.model.MediaInfo} takes ownership of the object.
     *
     * @param info the stream information object
     * @return the builder instance
     */
    MediaInfoBuilderApi setStreamInfo(StreamInfo info);

    /**
     * Sets the list of available formats.
     * {@link idm.manager.videohd2018.media.model.MediaInfo} takes ownership of the list.
     *
     * @param formats the list of formats
     * @return the builder instance
     */
    MediaInfoBuilderApi setFormats(List formats);

    /**
     * Sets the itag of the primary format.
     *
     * @param itag the itag of the primary format
     * @return the builder instance
     */
    MediaInfoBuilderApi setItag(int itag);

    /**
     * Sets the url to the media source.
     *
     * @param url url to the media source
     * @return the builder instance
     */
    MediaInfoBuilderApi setUrl(String url);
}
