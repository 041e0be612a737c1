/*
 * Result codes a reply can carry, looked up by name through DownloadAction.toStatus.
 */
package idm.manager.videohd2018.download;

public enum DownloadStatus
{
	OK,
	NOK,
	PAUSE_NOT_SUPPORTED
}
