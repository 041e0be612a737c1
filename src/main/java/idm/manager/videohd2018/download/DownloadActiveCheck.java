/*
 * Shared predicate, true for a queued or running item, that decides where progress notifications
 * are shown.
 */
package idm.manager.videohd2018.download;

import idm.manager.videohd2018.dm.download3.DownloadItem;

final class DownloadActiveCheck
{
	public static boolean isQueuedOrRunning(DownloadItem item)
	{
		return item.isQueued() || item.isRunning();
	}
}
