package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import ru.ixteto.apps.sixpractices.notifications.AppNotificationReceiver;

/**
 * Schedules the daily reminders for AppNotificationReceiver: type 0 is the morning one and 1 the
 * evening one, each at the time stored for it ("H:mm"), with the stored sound.
 */
public class NotificationRepository {

    public final Context context;
    public final KeyValueStore preferences;

    public NotificationRepository(Context context, KeyValueStore preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Sets the type's alarm anew from what is stored now, or cancels it when no time is stored.
     */
    public void scheduleReminder(int type) {
        Intent intent = new Intent(context, AppNotificationReceiver.class);
        // type must have an entry in reminderIdsByType; its texts go in as extras, each name
        // mapped to a resource id.
        for (Map.Entry<String, Integer> text : NotificationMaps.reminderIdsByType.get(type).entrySet()) {
            intent.putExtra(text.getKey(), text.getValue());
        }
        // The receiver reads the type back to tell the two reminders apart.
        intent.putExtra(AppNotificationReceiver.notificationIdKey, type);
        intent.putExtra(AppNotificationReceiver.soundKey, preferences.getString("NOTIF_SOUND"));
        intent.putExtra(AppNotificationReceiver.soundRepeatKey, preferences.getBoolean("NOTIF_SOUND_REPEAT"));
        // One alarm per type: the type is the request code, so a new one replaces the old.
        PendingIntent alarm = PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any type but 0 reads the evening time.
        Date time = DateUtils.parseTime(preferences.getString(type == 0 ? "NOTIFICATION_PUSH_MORNING" : "NOTIFICATION_PUSH_EVENING"));
        if (time == null) {
            alarmManager.cancel(alarm);
            return;
        }
        // The next time the clock shows the stored hour and minute, then every day.
        Calendar next = DateUtils.now();
        next.set(Calendar.HOUR_OF_DAY, DateUtils.getHour(time));
        next.set(Calendar.MINUTE, DateUtils.getMinute(time));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time equal to now or already past moves to tomorrow: at 21:00, a stored 8:30 fires
        // tomorrow at 8:30, while 21:30 fires today.
        if (!next.after(DateUtils.now())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        // RTC_WAKEUP wakes the device at wall-clock time; repeating alarms are inexact from API
        // 19, so delivery may drift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }
}
