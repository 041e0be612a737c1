/*
 * Allowed networks for downloads; Settings reads ONLY_WIFI when the stored value is unset or
 * invalid.
 */
package idm.manager.videohd2018.common;

public enum DownloadNetworkMode {
    ONLY_WIFI, 
    ANY
}
