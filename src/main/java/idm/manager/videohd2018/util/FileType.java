/*
 * Categories a file extension can fall into; OTHER means unrecognised.
 */
package idm.manager.videohd2018.util;

public enum FileType {
    ARCHIVE,
    IMAGE,
    AUDIO,
    VIDEO,
    DOCUMENT,
    APPLICATION,
    TORRENT,
    OTHER
}
