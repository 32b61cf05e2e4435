/*
 * Robolectric tests for the settings screen and the sub-screens and dialogs that its rows open:
 * gender and language, reminder sound, morning and evening reminders, email, password,
 * verification mail and sign-out. Each test signs up a fresh user, then opens settings either
 * through the main screen's menu, keeping the request so a result can be sent back, or with a
 * plain intent. After each interaction, the helpers call TestAccounts.settle() so that pending
 * work finishes before any check. Results are checked in the preferences store, in the user's
 * stored row, in the fake auth accounts, in scheduled alarms and posted notifications, and in the
 * result intent.
 */
package ru.ixteto.apps.sixpractices.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.notifications.AppNotificationReceiver;
import ru.ixteto.apps.sixpractices.practices.PracticesActivity;
import ru.ixteto.apps.sixpractices.practices.PracticesActivityTest;
import ru.ixteto.apps.sixpractices.signin.SignInActivity;
import unnamed.AuthUser;
import unnamed.DateUtils;
import unnamed.Injection;
import unnamed.KeyValueStore;
import unnamed.OptionsCallback;
import unnamed.SignInCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same preferences store the app reads; firstSentence() takes LANG and GENDER from it, so
     * it follows changes made in settings.
     */
    final KeyValueStore preferences = Injection.providePreferences(context);
    /**
     * Filled by setUp from signUp; the user row and the sign-in checks compare against it.
     */
    String uid;

    @Before
    public void setUp() {
        TestAccounts.reset();
        uid = TestAccounts.signUp("user@example.com", "secret1", "male");
    }

    @After
    public void freeClock() {
        DateUtils.clock = null;
    }

    /**
     * Set only by openFromMenu(); after open() it stays null, and so does request.
     */
    ActivityController<PracticesActivity> main;
    ShadowActivity.IntentForResult request;

    // The start takes the signed-in user to the main screen, whose menu opens settings.
    SettingsActivity openFromMenu() {
        main = PracticesActivityTest.launch();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        // The request is kept so that the settings result can later be delivered to the main
        // screen under the same intent.
        request = shadowOf(main.get()).getNextStartedActivityForResult();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, request.intent).setup().get();
        TestAccounts.settle();
        return activity;
    }

    // As the main screen's menu opens it: a plain intent.
    SettingsActivity open() {
        // No main screen exists behind this one, so its result can be read but not delivered.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class)).setup().get();
        TestAccounts.settle();
        return activity;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling after every click lets dialogs, sub-screens and stored values update before the
        // next step.
        TestAccounts.settle();
    }

    static String caption(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.setting_caption)).getText().toString();
    }

    static void choose(String tag) {
        // The options in the latest dialog are found by tag, such as "female" or "ru".
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(tag).performClick();
        TestAccounts.settle();
    }

    // On the reminder screen: picks the time and saves.
    static void pick(SettingsActivity activity, int hour, int minute) {
        // setHour and setMinute set the picker directly; the confirm click then saves the chosen
        // time.
        TimePicker picker = activity.findViewById(R.id.time_picker);
        picker.setHour(hour);
        picker.setMinute(minute);
        click(activity, R.id.time_confirm_button);
    }

    // The week's first sentence of the first practice, as the practice screen loads it.
    String firstSentence() {
        // A one-element array lets the anonymous callback hand back its value; it stays null if
        // onEmpty or onError runs instead of onSuccess.
        final String[] sentence = new String[1];
        // Loads week "0" of practice "first" in the language and gender the preferences hold at
        // that moment.
        Injection.providePracticesRepository().loadPracticeOptions(uid, preferences.getString("LANG"), preferences.getString("GENDER"), "first", "0", false,
                new OptionsCallback() {
                    public void onSuccess(List<String> options, String evening) {
                        sentence[0] = options.get(0);
                    }

                    public void onEmpty() {
                    }

                    public void onError() {
                    }
                });
        TestAccounts.settle();
        return sentence[0];
    }

    // Types the current password and the new value into the open dialog and saves.
    static void submit(String password, String value) {
        // The latest dialog is the one the last row click opened; the same dialog takes the next
        // submit after a refusal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.personal_password)).setText(password);
        ((TextView) dialog.findViewById(R.id.personal_value)).setText(value);
        dialog.findViewById(R.id.dialog_action).performClick();
        TestAccounts.settle();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_action).performClick();
        TestAccounts.settle();
    }

    // The signed-in user's id, or the error code.
    String signIn(String email, String password) {
        // It holds the user id on success, the failure code otherwise, and null if neither
        // callback ran before settle().
        final String[] result = new String[1];
        Injection.provideAuthManager(context).signIn(email, password, new SignInCallback() {
            public void onSuccess(String userId) {
                result[0] = userId;
            }

            public void onFailure(String code) {
                result[0] = code;
            }
        });
        TestAccounts.settle();
        return result[0];
    }

    ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void showsTheUsersValuesAndChangesGenderAndLanguageWhichThePracticesFollow() {
        // Before any change, the sentence comes in English and in the male form the user signed up
        // with.
        assertEquals("First, week 1, sentence 1", firstSentence());
        SettingsActivity activity = openFromMenu();
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
        assertEquals("user@example.com", caption(activity, R.id.setting_name));
        assertEquals("Male", caption(activity, R.id.setting_gender));
        assertEquals("English", caption(activity, R.id.setting_language));

        click(activity, R.id.setting_gender);
        choose("female");
        assertEquals("Female", caption(activity, R.id.setting_gender));
        assertEquals("female", preferences.getString("GENDER"));
        // A gender change reaches both the preferences and the stored user row.
        assertEquals("female", TestAccounts.userRow(uid).getGender());

        click(activity, R.id.setting_language);
        choose("ru");
        assertEquals("Русский", caption(activity, R.id.setting_language));
        assertEquals("ru", preferences.getString("LANG"));
        assertEquals("ru", TestAccounts.userRow(uid).getLocale());
        // The language change leaves the gender stored a step earlier intact.
        assertEquals("female", TestAccounts.userRow(uid).getGender());

        // Back on the main screen, the practices are in Russian, in the female form.
        activity.onBackPressed();
        // After changes, the result tells the main screen to reload.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_SETTINGS", false));
        // Same handover as a real return: pause, then deliver the result, then resume.
        main.pause();
        shadowOf(main.get()).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        main.resume();
        TestAccounts.settle();
        RecyclerView list = main.get().findViewById(R.id.recycler_view);
        // Row 0 is the first practice, now titled in Russian.
        assertEquals("Первая практика", ((TextView) list.getChildAt(0).findViewById(R.id.practice_title)).getText().toString());
        assertEquals("Первая (ж), неделя 1, фраза 1", firstSentence());
    }

    @Test
    public void aSoundPickedInTheSystemPickerIsStored() {
        SettingsActivity activity = open();
        click(activity, R.id.setting_wallpaper);
        ShadowDialog.getLatestDialog().findViewById(R.id.sound_choose).performClick();
        // The sound dialog's choose button starts the system ringtone picker for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());

        Uri sound = Uri.parse("content://media/internal/audio/media/7");
        // The picked sound comes back as EXTRA_RINGTONE_PICKED_URI while the sound dialog stays
        // open.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        ShadowDialog.getLatestDialog().findViewById(R.id.sound_repeat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sound_save).performClick();
        TestAccounts.settle();
        assertEquals(sound.toString(), preferences.getString("NOTIF_SOUND"));
        assertTrue(preferences.getBoolean("NOTIF_SOUND_REPEAT"));
        // With repeat switched on, the caption ends with the repeat note.
        assertTrue(caption(activity, R.id.setting_wallpaper).endsWith(", repeated until you open the reminder"));
    }

    @Test
    public void theMorningReminderIsScheduledAndPostsTheNotification() {
        // The reminder is silent on weekends: today is Wednesday 8 May 2024, 10:00.
        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MAY, 8, 10, 0, 0);
        // Milliseconds are cleared so the expected trigger time below can be compared exactly.
        at.set(Calendar.MILLISECOND, 0);
        DateUtils.clock = at.getTimeInMillis();
        String sound = "content://media/internal/audio/media/7";
        // The sound is stored before the screen opens, and the alarm's broadcast carries it.
        preferences.putString("NOTIF_SOUND", sound);
        SettingsActivity activity = open();

        click(activity, R.id.setting_notifications);
        // tp_f_panel switches the reminder on; pick() then saves 7:30.
        click(activity, R.id.tp_f_panel);
        pick(activity, 7, 30);
        assertEquals(activity.getString(R.string.schedule_saved), ShadowToast.getTextOfLatestToast());
        // Saving closes the reminder sub-screen and brings back the settings title.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NOTIFICATION"));
        assertEquals("Settings", activity.getSupportActionBar().getTitle().toString());
        // The time is stored as "7:30", with no leading zero, in both the preferences and the user
        // row.
        assertEquals("7:30", preferences.getString("NOTIFICATION_PUSH_MORNING"));
        assertEquals("7:30", TestAccounts.userRow(uid).getMorningTime());

        // The next 7:30 to come: tomorrow's.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // The calendar keeps MILLISECOND at 0; since 10:00 on the 8th is already past 7:30, the
        // alarm falls on the 9th at 7:30.
        at.set(2024, Calendar.MAY, 9, 7, 30, 0);
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AppNotificationReceiver.class.getName(), broadcast.getComponent().getClassName());
        // Title and channel travel as resource ids, not text; 0 is the default used when the extra
        // is missing.
        assertEquals(R.string.morning_reminder_title, broadcast.getIntExtra("TITLE", 0));
        assertEquals(R.string.morning_channel_id, broadcast.getIntExtra("NOTIFICATION_CHANNEL_ID", 0));
        assertEquals(sound, broadcast.getStringExtra("NOTIFICATION_SOUND"));

        // The receiver is called directly, as the alarm firing would call it.
        new AppNotificationReceiver().onReceive(context, broadcast);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Good morning", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.getChannelId().startsWith("morning_reminder"));
        // The chosen sound is set on the notification channel.
        assertEquals(Uri.parse(sound), manager.getNotificationChannel(notification.getChannelId()).getSound());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification opens the sign-in screen.
        assertEquals(SignInActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void theEveningReminderRefusesEarlyHoursAndTurnsOff() {
        SettingsActivity activity = open();
        click(activity, R.id.setting_email);
        click(activity, R.id.tp_f_panel);
        // 15:00 is refused with error_evening_time: nothing is stored and no alarm is set.
        pick(activity, 15, 0);
        assertEquals(activity.getString(R.string.error_evening_time), ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("NOTIFICATION_PUSH_EVENING"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // 18:00 is accepted: the time is stored and one alarm is set.
        pick(activity, 18, 0);
        assertEquals("18:00", preferences.getString("NOTIFICATION_PUSH_EVENING"));
        assertEquals(1, alarms().getScheduledAlarms().size());

        // Opened again, the reminder shows as on; the panel turns it off, and saving cancels it.
        click(activity, R.id.setting_email);
        // Reopened, the switch reflects the saved evening time.
        assertTrue(((SwitchCompat) activity.findViewById(R.id.time_switch)).isChecked());
        click(activity, R.id.tp_f_panel);
        // Saving with the switch off removes the time from the preferences and the user row and
        // cancels the alarm.
        click(activity, R.id.time_confirm_button);
        assertNull(preferences.getString("NOTIFICATION_PUSH_EVENING"));
        assertNull(TestAccounts.userRow(uid).getEveningTime());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        activity.onBackPressed();
        // Turning the reminder off still counts as a change for the main screen.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_SETTINGS", false));
    }

    @Test
    public void backClosesASubscreenThenReturnsNothingChanged() {
        SettingsActivity activity = open();
        click(activity, R.id.setting_avatar);
        // This row does not open a sub-screen; it only shows a toast.
        assertEquals(activity.getString(R.string.avatar_shown), ShadowToast.getTextOfLatestToast());
        click(activity, R.id.setting_phone_number);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BACKUP"));
        // The first back only closes the BACKUP sub-screen.
        activity.onBackPressed();
        TestAccounts.settle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Since the default is true, this proves the extra is present and false when nothing
        // changed.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_SETTINGS", true));
    }

    @Test
    public void changeTheEmailWithTheCurrentPasswordAndSignInWithIt() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.accounts.put("taken@example.com", new AuthUser(auth, "other", "taken@example.com", "secret2"));
        SettingsActivity activity = open();
        click(activity, R.id.setting_name);
        // A wrong current password is refused before the new address is checked.
        submit("wrong12", "new@example.com");
        assertEquals(activity.getString(R.string.error_wrong_password), ShadowToast.getTextOfLatestToast());
        submit("secret1", "taken@example.com");
        assertEquals(activity.getString(R.string.error_email_already_in_use), ShadowToast.getTextOfLatestToast());
        // Both refusals leave the shown address unchanged.
        assertEquals("user@example.com", caption(activity, R.id.setting_name));

        submit("secret1", "new@example.com");
        assertEquals("new@example.com", caption(activity, R.id.setting_name));
        assertEquals("new@example.com", TestAccounts.userRow(uid).getEmail());
        auth.signOut();
        // Once changed, the old address no longer signs in, while the new one gives the same user
        // id.
        assertEquals("WRONG_EMAIL_OR_PASSWORD", signIn("user@example.com", "secret1"));
        assertEquals(uid, signIn("new@example.com", "secret1"));
    }

    @Test
    public void changeThePassword() {
        SettingsActivity activity = open();
        click(activity, R.id.setting_birthday);
        // A wrong current password leaves the password as it was.
        submit("wrong12", "secret2");
        assertEquals(activity.getString(R.string.error_wrong_password), ShadowToast.getTextOfLatestToast());
        submit("secret1", "secret2");
        assertEquals(activity.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // The old password now fails, and the new one signs in as the same user.
        assertEquals("WRONG_EMAIL_OR_PASSWORD", signIn("user@example.com", "secret1"));
        assertEquals(uid, signIn("user@example.com", "secret2"));
    }

    @Test
    public void sendTheVerificationMailAgainUntilTheAddressIsVerified() {
        SettingsActivity activity = open();
        // The row's caption shows whether the address is verified.
        assertEquals(activity.getString(R.string.email_not_verified), caption(activity, R.id.setting_citylock));
        click(activity, R.id.setting_citylock);
        // confirm() presses the action button of the dialog this row opened.
        confirm();
        assertEquals(activity.getString(R.string.verification_sent), ShadowToast.getTextOfLatestToast());
        // The first mail went at registration.
        assertEquals(2, Collections.frequency(FirebaseAuth.getInstance().outbox, "VERIFY_EMAIL user@example.com"));

        // The user follows the mail's link.
        FirebaseAuth.getInstance().getCurrentUser().emailVerified = true;
        // A fresh activity is opened so that the caption is read again from the verified user.
        activity = open();
        assertEquals(activity.getString(R.string.email_verified), caption(activity, R.id.setting_citylock));
        // Once verified, the row can no longer be clicked.
        assertFalse(activity.findViewById(R.id.setting_citylock).isEnabled());
    }

    @Test
    public void signOutIsRefusedOfflineAndLandsOnSignIn() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The starting network is kept so it can be put back after the offline step.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        SettingsActivity activity = open();
        click(activity, R.id.setting_city);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        confirm();
        assertEquals(activity.getString(R.string.error_network_exception), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the user signed in.
        assertEquals(uid, Injection.provideAuthManager(context).getUserId());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The same dialog, confirmed again while online, signs the user out.
        confirm();
        assertNull(Injection.provideAuthManager(context).getUserId());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality: the sign-in screen is started with these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Started so, the sign-in screen shows its form.
        assertNotNull(Robolectric.buildActivity(SignInActivity.class, next).setup().get().findViewById(R.id.email));
    }
}
