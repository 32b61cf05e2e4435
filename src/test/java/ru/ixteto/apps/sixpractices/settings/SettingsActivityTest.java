package ru.ixteto.apps.sixpractices.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.notifications.AppNotificationReceiver;
import ru.ixteto.apps.sixpractices.overview.OverviewActivity;
import ru.ixteto.apps.sixpractices.signin.SignInActivity;
import unnamed.ApiCallbacks;
import unnamed.Injection;
import unnamed.KeyValueStore;
import unnamed.Language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    final Context context = RuntimeEnvironment.getApplication();
    final KeyValueStore preferences = Injection.providePreferences(context);
    final TimeZone zone = TimeZone.getDefault();
    String uid;

    @Before
    public void setUp() {
        TestAccounts.reset();
        uid = TestAccounts.signUp("user@example.com", "secret1", "male");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // As the main screen's menu opens it: a plain intent.
    SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class)).setup().get();
        TestAccounts.settle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestAccounts.settle();
    }

    static String caption(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.setting_caption)).getText().toString();
    }

    static void choose(String tag) {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        TestAccounts.settle();
    }

    Language userRow() {
        final Language[] row = new Language[1];
        Injection.provideSettingsRepository(context).loadProfile(uid, new ApiCallbacks.Callback() {
            public void onProfileLoaded(Language profile) {
                row[0] = profile;
            }

            public void onProfileError() {
            }
        });
        TestAccounts.settle();
        return row[0];
    }

    // On the reminder screen: picks the time and saves.
    static void pick(SettingsActivity activity, int hour, int minute) {
        TimePicker picker = activity.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(activity, R.id.time_confirm_button);
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void showsTheUsersValuesAndChangesGenderAndLanguage() {
        SettingsActivity activity = open();
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
        assertEquals("user@example.com", caption(activity, R.id.setting_name));
        assertEquals("Male", caption(activity, R.id.setting_gender));
        assertEquals("English", caption(activity, R.id.setting_language));

        click(activity, R.id.setting_gender);
        choose("female");
        assertEquals("Female", caption(activity, R.id.setting_gender));
        assertEquals("female", preferences.getString("GENDER"));
        assertEquals("female", userRow().getGender());

        click(activity, R.id.setting_language);
        choose("ru");
        assertEquals("Русский", caption(activity, R.id.setting_language));
        assertEquals("ru", preferences.getString("LANG"));
        assertEquals("ru", userRow().getLocale());
        assertEquals("female", userRow().getGender());
    }

    @Test
    public void aSoundPickedInTheSystemPickerIsStored() {
        SettingsActivity activity = open();
        click(activity, R.id.setting_wallpaper);
        ShadowDialog.getLatestDialog().findViewById(R.id.sound_choose).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        ShadowDialog.getLatestDialog().findViewById(R.id.sound_repeat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sound_save).performClick();
        TestAccounts.settle();
        assertEquals(sound.toString(), preferences.getString("NOTIF_SOUND"));
        assertTrue(preferences.getBoolean("NOTIF_SOUND_REPEAT"));
        assertTrue(caption(activity, R.id.setting_wallpaper).endsWith(", repeated until you open the reminder"));
    }

    @Test
    public void theMorningReminderIsScheduledAndPostsTheNotification() {
        // The reminder is silent on weekends: the clock's zone is moved so that today is a Wednesday.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int days = (Calendar.WEDNESDAY - now.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        TimeZone.setDefault(new SimpleTimeZone(days * 24 * 3600 * 1000, "Wednesday"));
        String sound = "content://media/internal/audio/media/7";
        preferences.putString("NOTIF_SOUND", sound);
        SettingsActivity activity = open();

        click(activity, R.id.setting_notifications);
        click(activity, R.id.tp_f_panel);
        pick(activity, 7, 30);
        assertEquals(activity.getString(R.string.schedule_saved), ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATION"));
        assertEquals("7:30", preferences.getString("NOTIFICATION_PUSH_MORNING"));
        assertEquals("7:30", userRow().getMorningTime());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The next 7:30 to come.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() - 60000);
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppNotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals(R.string.morning_reminder_title, broadcast.getIntExtra("TITLE", 0));
        assertEquals(R.string.morning_channel_id, broadcast.getIntExtra("NOTIFICATION_CHANNEL_ID", 0));
        assertEquals(sound, broadcast.getStringExtra("NOTIFICATION_SOUND"));

        new AppNotificationReceiver().onReceive(context, broadcast);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Good morning", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.getChannelId().startsWith("morning_reminder"));
        assertEquals(Uri.parse(sound), manager.getNotificationChannel(notification.getChannelId()).getSound());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SignInActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void theEveningReminderRefusesEarlyHoursAndTurnsOff() {
        SettingsActivity activity = open();
        click(activity, R.id.setting_email);
        click(activity, R.id.tp_f_panel);
        pick(activity, 15, 0);
        assertEquals(activity.getString(R.string.error_evening_time), ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("NOTIFICATION_PUSH_EVENING"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        pick(activity, 18, 0);
        assertEquals("18:00", preferences.getString("NOTIFICATION_PUSH_EVENING"));
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Opened again, the reminder shows as on; the panel turns it off, and saving cancels it.
        click(activity, R.id.setting_email);
        assertTrue(((SwitchCompat) activity.findViewById(R.id.time_switch)).isChecked());
        click(activity, R.id.tp_f_panel);
        click(activity, R.id.time_confirm_button);
        assertNull(preferences.getString("NOTIFICATION_PUSH_EVENING"));
        assertNull(userRow().getEveningTime());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void rowsOpenTheOtherScreensAndBackReturnsTheResult() {
        SettingsActivity activity = open();
        click(activity, R.id.setting_password);
        assertEquals(OverviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.setting_phone_number);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BACKUP"));
        activity.onBackPressed();
        TestAccounts.settle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_SETTINGS", true));
    }
}
