/*
 * Answers the updater's activity check by refreshing every item's progress notification. Returns
 * true only if at least one was actually posted, so a disabled setting or an idle store yields
 * false.
 */
package idm.manager.videohd2018.download;

import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.notification.ActivityCheck;

final class ProgressNotificationRefresher implements ActivityCheck
{
	final NotificationHandler handler;


	ProgressNotificationRefresher(NotificationHandler handler)
    {
        this.handler = handler;
    }


	@Override
	public final boolean isActive()
    {
		boolean active = false;
		
        for (DownloadItem item : handler.service.store.getAll())
        {
            if (DownloadActiveCheck.isQueuedOrRunning(item)) active |= handler.showProgressNotification(item);
			else handler.cancelNotification(item.getId());
		}
        
		return active;
    }
}
