/*
 * Gathers field values and passes them to MediaInfo's package-private constructor in build. The
 * defaults match how MediaInfo reports missing data: bitrate -1 makes hasBitrate false, a NaN
 * duration makes hasDuration false, and a null reference makes the matching has-method false. The
 * interface setters return MediaInfoBuilderApi, so setTitle, setThumbnail and setDescription are
 * reachable in a chain only before those setters or through a MediaInfoBuilder variable.
 */
package idm.manager.videohd2018.media.model;

import java.util.List;

/**
 * Media info builder class
 */
public final class MediaInfoBuilder implements MediaInfoBuilderApi {

    private int itag;
    private int bitrate;
    private List formats;
    private StreamInfo streamInfo;
    private float duration;
    private String title;
    private String url;
    private String thumbnail;
    private String description;

    /**
     * MediaInfo has no has-check for itag, so an itag that is never set reads back as -1.
     */
    public MediaInfoBuilder() {
        this.itag = -1;
        this.bitrate = -1;
        this.duration = Float.NaN;
    }

    @Override
    public final MediaInfoBuilderApi setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public final MediaInfoBuilderApi setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    @Override
    public final MediaInfoBuilderApi setStreamInfo(StreamInfo info) {
        this.streamInfo = info;
        return this;
    }

    @Override
    public final MediaInfoBuilderApi setFormats(List formats) {
        this.formats = formats;
        return this;
    }

    @Override
    public final MediaInfoBuilderApi setItag(int itag) {
        this.itag = itag;
        return this;
    }

    @Override
    public final MediaInfoBuilderApi setUrl(String url) {
        this.url = url;
        return this;
    }

    public final MediaInfoBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final MediaInfoBuilder setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public final MediaInfoBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * The formats list and the stream info are passed as the same references the caller supplied,
     * so the built MediaInfo shares them.
     */
    public final MediaInfo build() {
        return new MediaInfo(itag, bitrate, formats, streamInfo,
                duration, title, url, thumbnail, description);
    }
}
