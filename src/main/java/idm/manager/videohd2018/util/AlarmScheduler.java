package idm.manager.videohd2018.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

@SuppressLint("NewApi")
public final class AlarmScheduler {

	private AlarmManager alarmManager;

	public AlarmScheduler(Context context) {
		alarmManager = (AlarmManager)context.getSystemService("alarm");
	}

	public final void scheduleAlarm(long timeInMillis, PendingIntent pendingIntent) {
		// API 23 and up may fire even in Doze; API 19 and up fire exactly, since set() became
		// inexact from 19.
		if (Build.VERSION.SDK_INT >= 23)
			alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
		else
		if (Build.VERSION.SDK_INT >= 19)
			alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
		else
			alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
	}

}
