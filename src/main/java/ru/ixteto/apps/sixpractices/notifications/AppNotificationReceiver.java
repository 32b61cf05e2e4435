/*
 * Turns a scheduled broadcast into a localized status-bar notification. onReceive reads string
 * resource ids and sound settings from the intent extras and resolves the strings in a context set
 * to the stored language, or to DateUtils.getLocaleCode() when none is stored. On Android 8 and
 * above it first deletes matching notification channels and then creates a fresh one that carries
 * the sound. It then builds the notification through buildNotification, with a tap action that
 * opens SignInActivity above its parent stack. Nothing is posted when DateUtils.isWeekend() is
 * true or the title extra fails Messages.isAppResource.
 */
package ru.ixteto.apps.sixpractices.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.common.base.Preconditions;

import java.util.List;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.signin.SignInActivity;

import unnamed.Messages;
import unnamed.DateUtils;
import unnamed.KeyValueStore;

public class AppNotificationReceiver extends BroadcastReceiver {

    /**
     * Keys of the extras onReceive reads: the title, content and three channel keys hold string
     * resource ids read with getIntExtra, notificationIdKey holds the int notification id,
     * soundKey a URI string and soundRepeatKey a boolean.
     */
    public static String notificationIdKey = "NOTIFICATION_ID";
    public static String titleKey = "TITLE";
    public static String contentKey = "CONTENT";
    public static String channelNameKey = "NOTIFICATION_CHANNEL_NAME";
    public static String channelDescKey = "NOTIFICATION_CHANNEL_DESC";
    public static String channelIdKey = "NOTIFICATION_CHANNEL_ID";
    public static String soundKey = "NOTIFICATION_SOUND";
    public static String soundRepeatKey = "NOTIFICATION_SOUND_REPEAT";

    /**
     * Title and text must be non-null, or checkNotNull throws NullPointerException. A null
     * soundUri falls back to the default sound. On Android 8 and above the channel's own sound
     * takes precedence over the sound set on the builder. Auto-cancel removes the notification
     * when it is tapped.
     */
    public final Notification buildNotification(Context context, PendingIntent contentIntent, String channelId, String title, String text, Uri soundUri) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(text);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(text);
        notificationBuilder.setSmallIcon(R.drawable.status_bar_notification_icon);
        if (soundUri != null) {
            notificationBuilder.setSound(soundUri);
        }
        else notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(contentIntent);
        return notificationBuilder.build();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing title extra reads as 0 and goes to isAppResource. Only the title id is checked
        // here. The content and channel ids go to getString exactly as read.
        if (!DateUtils.isWeekend() && Messages.isAppResource(intent.getIntExtra(titleKey, 0))) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String langCode = KeyValueStore.getInstance(context).getString("LANG");
            String language = langCode == null ? DateUtils.getLocaleCode() : langCode;
            Context languageContext = Messages.localizedContext(context, language);
            // Posting again with the same id replaces the earlier notification. The same id is
            // also used as the PendingIntent request code.
            int notificationId = intent.getIntExtra(notificationIdKey, 0);
            String notificationTitle = languageContext.getString(intent.getIntExtra(titleKey, 0));
            String notificationContent = languageContext.getString(intent.getIntExtra(contentKey, 0));
            String notificationChannelName = languageContext.getString(intent.getIntExtra(channelNameKey, 0));
            String notificationChannelDesc = languageContext.getString(intent.getIntExtra(channelDescKey, 0));
            String notificationChannelId = languageContext.getString(intent.getIntExtra(channelIdKey, 0));
            String soundUriString = intent.getStringExtra(soundKey);
            boolean soundRepeat = intent.getBooleanExtra(soundRepeatKey, false);
            Uri soundUri = null;
            String ringtoneTitle = "";
            // A URI that cannot be parsed or resolved leaves ringtoneTitle empty and drops all sound
            // handling without stopping the notification.
            if (soundUriString != null) {
                try {
                    soundUri = Uri.parse(soundUriString);
                    Ringtone ringtone = RingtoneManager.getRingtone(languageContext, soundUri);
                    ringtoneTitle = ringtone.getTitle(languageContext);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // создаем канал уведомлений на android 8 и выше
                try {
                    // Every channel whose id contains the base id is deleted, including copies
                    // that earlier runs suffixed with a ringtone title. A channel's sound cannot
                    // be changed once it is created, so a new sound needs a new channel. Example:
                    // with base id "daily", an old "daily_Chimes" is removed before "daily_Bells"
                    // is created.
                    List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                    for (NotificationChannel c : channels) {
                        String id = c.getId();
                        if (id.contains(notificationChannelId)) {
                            notificationManager.deleteNotificationChannel(id);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                // USAGE_ALARM marks the channel sound as an alarm for audio routing and volume.
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                if (!ringtoneTitle.isEmpty()) {
                    // The suffix gives each ringtone its own channel id. The suffixed id is also
                    // passed to buildNotification, so the notification is posted into this new
                    // channel. Below Android 8 the base id is used unchanged.
                    notificationChannelId = notificationChannelId + "_" + ringtoneTitle;
                }
                NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription(notificationChannelDesc);
                notificationChannel.enableLights(true);
                if (soundUri != null) {
                    // Without a URI the channel keeps the platform's default notification sound.
                    notificationChannel.setSound(soundUri, audioAttributes);
                }
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // переходим по клику
            Intent notificationIntent = new Intent(languageContext, SignInActivity.class);
            // TaskStackBuilder adds the parent activities declared for SignInActivity, so back
            // from it walks that declared stack.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(languageContext);
            stackBuilder.addNextIntentWithParentStack(notificationIntent);
            // FLAG_UPDATE_CURRENT reuses any PendingIntent that already has this request code and
            // refreshes its extras.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_UPDATE_CURRENT);
            // делаем уведомление согласно ОС
            Notification notification = buildNotification(languageContext, pendingIntent, notificationChannelId, notificationTitle, notificationContent, soundUri);
            if (soundRepeat) {
                // FLAG_INSISTENT repeats the sound until the notification is cancelled or the
                // notification shade is opened.
                notification.flags |= Notification.FLAG_INSISTENT;
            }
            // оповещаем
            notificationManager.notify(notificationId, notification);
        }
    }

}
