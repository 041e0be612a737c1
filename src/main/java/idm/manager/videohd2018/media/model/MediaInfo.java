package idm.manager.videohd2018.media.model;

import idm.manager.videohd2018.util.ObjectUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Immutable media info class
 */
public final class MediaInfo implements MediaInfoSource {

    /**
     * Primary format itag; -1 when the builder never set it.
     */
    private final int itag;
    /**
     * -1 means no bitrate, as hasBitrate tests.
     */
    private final int bitrate;
    private final List formats;
    private final StreamInfo streamInfo;
    /**
     * NaN means no duration, as hasDuration tests.
     */
    private final float duration;
    private final String title;
    private final String url;
    private final String thumbnail;
    private final String description;

    /**
     * Package-private so the class is constructed by the builder.
     *
     * @param itag the primary format 'itag'
     * @param bitrate the primary format bitrate
     * @param formats a list of all available formats
     * @param info the stream information
     * @param duration the duration of the stream
     * @param title the title of the stream
     * @param url the info URL
     * @param thumbnail the thumbnail URL
     * @param description the description of the stream
     */
    MediaInfo(int itag, int bitrate, List formats, StreamInfo info,
              float duration, String title, String url, String thumbnail, String description) {

        this.itag = itag;
        this.bitrate = bitrate;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // here.
        this.formats = formats;
        this.streamInfo = info;
        this.duration = duration;
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.description = description;
    }

    /**
     * Returns the itag of the default format.
     *
     * @return the itag
     */
    @Override
    public final int getItag() {
        return itag;
    }

    /**
     * Returns whether there is information about the bitrate of the media file.
     *
     * @return true if there is information about the bitrate, otherwise false
     */
    @Override
    public final boolean hasBitrate() {
        // -1 is the sentinel the builder starts with; any other value, even 0 or negative, counts
        // as present.
        return bitrate != -1;
    }

    /**
     * Returns the bitrate of the media file.
     *
     * Warning: check that {@link #hasBitrate()} returns true, otherwise the result is undefined.
     *
     * @return the bitrate
     */
    @Override
    public final int getBitrate() {
        return bitrate;
    }

    /**
     * Returns whether there are formats.
     *
     * @return true if the media info has formats, otherwise false
     */
    @Override
    public final boolean hasFormats() {
        return formats != null;
    }

    /**
     * Returns the list of available formats.
     *
     * Warning: check that {@link #hasFormats()} returns true, otherwise the result is undefined.
     *
     * @return the format list
     */
    @Override
    public final List getFormats() {
        return formats;
    }

    /**
     * Returns whether there is a stream information object.
     *
     * @return true if the stream info object is available, otherwise false
     */
    @Override
    public final boolean hasStreamInfo() {
        return streamInfo != null;
    }

    /**
     * Returns the stream information object.
     *
     * Warning: check that {@link #hasStreamInfo()} returns true, otherwise the result is undefined.
     *
     * @return the stream information object
     */
    @Override
    public final StreamInfo getStreamInfo() {
        return streamInfo;
    }

    /**
     * Returns whether there is a duration value available.
     *
     * @return true if there is a valid duration value, otherwise false
     */
    @Override
    public final boolean hasDuration() {
        // Only NaN marks a missing duration; 0 or negative values count as present.
        return !Float.isNaN(duration);
    }

    /**
     * Returns the duration.
     *
     * Warning: check that {@link #hasDuration()} returns true, otherwise the result is undefined.
     *
     * @return the duration
     */
    @Override
    public final float getDuration() {
        return duration;
    }

    /**
     * Returns true is the media source has a title.
     *
     * @return true if there is a title, otherwise false
     */
    public final boolean hasTitle() {
        return title != null;
    }

    /**
     * Returns the title. No check is done, so it can be null.
     *
     * @return the title or null
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Returns whether a url is available.
     *
     * @return true if there is an url, otherwise false
     */
    @Override
    public final boolean hasUrl() {
        return url != null;
    }

    /**
     * Returns the url. No check is done, so it can be null.
     *
     * @return the url or null
     */
    @Override
    public final String getUrl() {
        return url;
    }

    /**
     * Returns whether a thumbnail is available.
     *
     * @return true if there is a thumbnail, otherwise false
     */
    public final boolean hasThumbnail() {
        return thumbnail != null;
    }

    /**
     * Returns the url to the thumbnail. No check is done for null.
     *
     * @return the thumbnail url or null
     */
    public final String getThumbnail() {
        return thumbnail;
    }

    /**
     * Returns whether there is a description available.
     *
     * @return true if there is a description, otherwise false
     */
    public final boolean hasDescription() {
        return description != null;
    }

    /**
     * Returns the description. No check is done, so it may return null.
     *
     * @return the description or null
     */
    public final String getDescription() {
        return description;
    }

    @Override
    public final int hashCode() {
        // Hash covers the same fields as equals; duration is boxed, so a NaN duration hashes
        // consistently.
        return Arrays.hashCode(new Object[]{ itag, bitrate, formats, streamInfo,
                duration, title, url, thumbnail, description });
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof MediaInfo) {
            MediaInfo o = (MediaInfo) obj;
            // Duration goes through equalsNullSafe as a boxed Float, so two NaN durations compare
            // equal here.
            return itag == o.itag
                    && bitrate == o.bitrate
                    && ObjectUtils.equalsNullSafe(formats, o.formats)
                    && ObjectUtils.equalsNullSafe(streamInfo, o.streamInfo)
                    && ObjectUtils.equalsNullSafe(duration, o.duration)
                    && ObjectUtils.equalsNullSafe(title, o.title)
                    && ObjectUtils.equalsNullSafe(url, o.url)
                    && ObjectUtils.equalsNullSafe(thumbnail, o.thumbnail)
                    && ObjectUtils.equalsNullSafe(description, o.description);

        } else {
            return false;
        }
    }
}
