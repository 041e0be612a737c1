/*
 * Posts and cancels a download's notifications through one sink, keyed by the item id for progress
 * and by id + 1000 for the finished notice; for example, item 7 uses ids 7 and 1007. The sink is
 * built around a ProgressNotificationRefresher that calls back into showProgressNotification and
 * cancelNotification. Settings are read on every call, so a changed preference takes effect the
 * next time a method runs.
 */
package idm.manager.videohd2018.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;

import idm.manager.videohd2018.MyApplication;
import idm.manager.videohd2018.common.Settings;
import idm.manager.videohd2018.dm.download3.DownloadItem;
import idm.manager.videohd2018.download.store.DownloadNotFoundException;
import idm.manager.videohd2018.dm.notification.FinishedNotificationBuilder;
import idm.manager.videohd2018.dm.notification.ProgressNotificationBuilder;
import idm.manager.videohd2018.notification.ActivityCheck;
import idm.manager.videohd2018.notification.NotificationSink;
import idm.manager.videohd2018.notification.NotificationSinkWrapper;
import idm.manager.videohd2018.notification.NotificationUpdater;

final class NotificationHandler
{
	final Service service;
	private ProgressNotificationBuilder progressBuilder;
	private FinishedNotificationBuilder finishedBuilder;
	private NotificationSink sink;


	NotificationHandler(Service service)
	{
		this.service = service;

        NotificationManager manager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        
        ActivityCheck activityCheck = new ProgressNotificationRefresher(this);
        
        sink = new NotificationSinkWrapper(new NotificationUpdater(manager, activityCheck));
        
        progressBuilder = new ProgressNotificationBuilder(MyApplication.getAppContext());
        finishedBuilder = new FinishedNotificationBuilder(MyApplication.getAppContext());
    }


	public final void refreshNotifications()
	{
		// With progress notifications off, every stored item's progress notification is cancelled,
		// not only the active ones, so turning the setting off clears all of them.
		if (Settings.isShowProgressNotification())
		{
			for (DownloadItem item : service.store.getAll())
				if (DownloadActiveCheck.isQueuedOrRunning(item)) showProgressNotification(item);
		}
		else
		{
			for (DownloadItem item : service.store.getAll())
				cancel((int) item.getId());
		}
	}

	/**
	 * Synchronized with showFinishedNotification so calls do not interleave on the shared
	 * builders. Returns whether a notification was posted, which the refresher ORs into its
	 * answer.
	 */
	public final synchronized boolean showProgressNotification(DownloadItem item)
	{
		boolean displayed = false;

		if (!Settings.isShowProgressNotification())
		{
			displayed = false;
		}
		else
		{
			Notification notification = progressBuilder.setTitle(
				item.getFileName()).
				setPending(item.isQueued()).
				setPercent(item.getPercent()).
				build();

			notify((int) item.getId(), notification);
			
			displayed = true;
		}

		return displayed;
	}
	
	public final synchronized void showFinishedNotification(DownloadItem item)
	{
		if (Settings.isShowFinishNotification()) {
			Notification notification = finishedBuilder.setTitle(item.getFileName()).setAppStartView("SHOW_FILE_VIEW_PARAM").build();

			// The offset keeps the finished notice apart from the same item's progress notice, so
			// each can be shown or cancelled on its own.
			notify((int) item.getId() + 1000, notification);
		}
		
		// Vibrates for 500 ms whether or not the finished notification was shown.
		if (Settings.isVibrateOnFinish())
	        ((Vibrator)MyApplication.getAppContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
	}
	
	/**
	 * Shows the progress notification while the item is queued or running, otherwise cancels it.
	 * An id no longer in the store (a finished download) only has its progress notification cancelled.
	 */
	public final void onDownloadUpdated(long id)
	{
		DownloadItem item;
		try
		{
			item = service.store.getById(id);
		}
		catch (DownloadNotFoundException e)
		{
			item = null;
		}

		if (item != null && DownloadActiveCheck.isQueuedOrRunning(item)) showProgressNotification(item);
		else cancelNotification(id);
	}

	public final void cancelNotification(long id)
	{
		cancel((int) id);
	}

	/**
	 * Cancels both ids an item can use: the progress id and the finished id offset by 1000.
	 */
	public final void cancelDownloadNotifications(long id) {
		cancel((int) id);
		cancel((int) id + 1000);
	}

	private void notify(int id, Notification notification)
	{
		sink.notify(id, notification);
	}

	private void cancel(int id)
	{
		sink.cancel(id);
	}
}
