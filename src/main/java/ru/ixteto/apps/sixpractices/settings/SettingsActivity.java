/*
 * Hosts the settings screen and two subscreens stacked over it, a notification time picker and a
 * backup screen, each bound to a presenter built here from Injection. The notification mode,
 * dataChanged and processing flags are mirrored into the launching intent as they change, and that
 * intent is read again on create or when saving state. On recreation the fragment in the container
 * decides which presenters to rebuild; a subscreen on top also makes the settings fragment be
 * found again by its "SETTINGS" tag. Back finishes with RESULT_SETTINGS when nothing is stacked,
 * cancels a running backup while processing, and otherwise pops. The ringtone picker is started
 * for a result, and its pick is passed to a stored callback.
 */
package ru.ixteto.apps.sixpractices.settings;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.overview.OverviewActivity;

import unnamed.BackupFragment;
import unnamed.BackupPresenter;
import unnamed.Messages;
import unnamed.NotificationPresenter;
import unnamed.Injection;
import unnamed.ProfileSettingsFragment;
import unnamed.SettingsPresenter;
import unnamed.TimePickerFragment;
import unnamed.UriCallback;

public class SettingsActivity extends AppCompatActivity implements ProfileSettingsFragment.Host, BackupFragment.Listener {

    // Action bar
    public ActionBar actionBar;
    // Fragments
    public ProfileSettingsFragment settingsFragment;
    // Presenters
    public BackupPresenter backupPresenter;
    // Ringtone listener
    public UriCallback ringtoneListener;
    // Progress & data
    public boolean processing = false;
    public boolean dataChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        (actionBar = getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        // Load instance state
        boolean notificationMode;
        // Saved state wins after recreation; otherwise the intent's extras are used, each
        // defaulting to false.
        if (savedInstanceState != null) {
            notificationMode = savedInstanceState.getBoolean("NOTIFICATION_MODE");
            dataChanged = savedInstanceState.getBoolean("DATA_CHANGED");
            processing = savedInstanceState.getBoolean("PROCESSING");
        } else {
            notificationMode = getIntent().getBooleanExtra("NOTIFICATION_MODE", false);
            dataChanged = getIntent().getBooleanExtra("DATA_CHANGED", false);
            processing = getIntent().getBooleanExtra("PROCESSING", false);
        }

        // Restore if needed
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.settings_container);
        // The container id resolves to the top fragment, so a subscreen found here means the
        // settings fragment lies beneath it.
        if (fragment instanceof ProfileSettingsFragment) {
            // settingsFragment must be set before newSettingsPresenter, which binds the new
            // presenter to that field.
            settingsFragment = (ProfileSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container);
            newSettingsPresenter();
        } else if (fragment instanceof TimePickerFragment) {
            // The picker's presenter is rebuilt with the saved mode, and then the settings
            // fragment beneath it is found again by tag.
            newNotificationPresenter((TimePickerFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container), notificationMode);
            restoreSettingsFragment();
        } else if (fragment instanceof BackupFragment) {
            // Only the backup presenter is kept in a field, because onBackPressed cancels through
            // it.
            backupPresenter = newBackupPresenter((BackupFragment) getSupportFragmentManager().findFragmentById(R.id.settings_container));
            restoreSettingsFragment();
        } else {
            settingsFragment = ProfileSettingsFragment.newInstance();
            // The "SETTINGS" tag is what restoreSettingsFragment looks up after recreation.
            Messages.addFragment(getSupportFragmentManager(), settingsFragment, R.id.settings_container, "SETTINGS", false);
            newSettingsPresenter();
        }
        // A subscreen is added over the settings, which are not resumed when it goes: their title
        // comes back here.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of zero means no subscreen is stacked and only the settings fragment
                // shows.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    actionBar.setTitle(R.string.settings_title);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The intent is used because openNotificationSettings writes the latest mode there.
        outState.putBoolean("NOTIFICATION_MODE", getIntent().getBooleanExtra("NOTIFICATION_MODE", false));
        outState.putBoolean("DATA_CHANGED", dataChanged);
        outState.putBoolean("PROCESSING", processing);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void openOverview() {
        startActivity(new Intent(this, OverviewActivity.class));
    }

    @Override
    public void onDataChanged() {
        // The flag goes both to the field, returned by onBackPressed, and to the intent extras
        // read on create.
        dataChanged = true;
        getIntent().putExtra("DATA_CHANGED", true);
    }

    // The settings screen's report of a change, as onDataChanged is the backup screen's.
    @Override
    public void onSettingsChanged() {
        onDataChanged();
    }

    @Override
    public void onProcessingChanged(boolean processing) {
        // This flag decides back: while it is true, back cancels the backup instead of popping the
        // subscreen.
        this.processing = processing;
        getIntent().putExtra("PROCESSING", processing);
    }

    @Override
    public void openNotificationSettings(boolean isMorning) {
        // The mode is stored before the duplicate check, so a repeated call still updates the mode
        // that onSaveInstanceState saves, though no second picker is added.
        getIntent().putExtra("NOTIFICATION_MODE", isMorning);
        // Only one picker is stacked at a time, found by its "NOTIFICATION" tag.
        if (getSupportFragmentManager().findFragmentByTag("NOTIFICATION") != null) {
            return;
        }
        TimePickerFragment notificationFragment = TimePickerFragment.newInstance(isMorning);
        Messages.addFragment(getSupportFragmentManager(), notificationFragment, R.id.settings_container, "NOTIFICATION", true);
        newNotificationPresenter(notificationFragment, isMorning);
    }

    @Override
    public void openBackup() {
        // Only one backup screen is stacked at a time, found by its "BACKUP" tag.
        if (getSupportFragmentManager().findFragmentByTag("BACKUP") != null) {
            return;
        }
        BackupFragment backupFragment = BackupFragment.newInstance();
        Messages.addFragment(getSupportFragmentManager(), backupFragment, R.id.settings_container, "BACKUP", true);
        // Kept so that onBackPressed can cancel a running backup.
        backupPresenter = newBackupPresenter(backupFragment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1225 matches the request code used in openRingtonePicker.
        if (resultCode == Activity.RESULT_OK && requestCode == 1225) {
            // A missing data intent or an exception from the callback ends here and has no effect.
            try {
                Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                // When the picked URI extra is null, the callback is not called.
                if (ringtoneUri != null) {
                    ringtoneListener.onUriReceived(ringtoneUri);
                }
            } catch (Exception exception) {
            }
            // The listener is dropped after each OK result, so it is called at most once per pick.
            ringtoneListener = null;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // With no back-stack entries only the settings show, so back finishes and returns
        // dataChanged as RESULT_SETTINGS.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            Intent result = new Intent();
            result.putExtra("RESULT_SETTINGS", dataChanged);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else {
            if (processing) {
                backupPresenter.cancel();
            } else {
                // Pops the stacked subscreen; the back-stack listener then restores the settings
                // title.
                super.onBackPressed();
            }
        }
    }

    /**
     * The presenter is bound to the current settingsFragment field and is not stored.
     */
    public final SettingsPresenter newSettingsPresenter() {
        return new SettingsPresenter(Injection.provideBackupRepository(getApplicationContext()),
                Injection.provideAuthManager(getApplicationContext()), Injection.providePracticesRepository(), Injection.provideExecutors(),
                Injection.providePreferences(getApplicationContext()), Injection.provideUsersRepository(getApplicationContext()), settingsFragment);
    }

    public final NotificationPresenter newNotificationPresenter(TimePickerFragment notificationFragment, boolean isMorning) {
        return new NotificationPresenter(Injection.provideAuthManager(getApplicationContext()), Injection.provideNotificationRepository(getApplicationContext()),
                Injection.provideUsersRepository(getApplicationContext()), Injection.providePreferences(getApplicationContext()), notificationFragment, isMorning);
    }

    public final BackupPresenter newBackupPresenter(BackupFragment backupFragment) {
        return new BackupPresenter(Injection.provideAuthManager(getApplicationContext()), Injection.provideBackupRepository(getApplicationContext()),
                Injection.providePreferences(getApplicationContext()), backupFragment);
    }

    /**
     * Used when a subscreen is on top after recreation, so the settings beneath it get a presenter
     * again.
     */
    public final void restoreSettingsFragment() {
        settingsFragment = (ProfileSettingsFragment) getSupportFragmentManager().findFragmentByTag("SETTINGS");
        newSettingsPresenter();
    }

    @Override
    public void openRingtonePicker(final UriCallback listener, Uri ringtoneUri) {
        // Save listener for later ringtone selection
        ringtoneListener = listener;
        // Show picker
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        // Android 5.0 and 5.1 are limited to notification sounds; all other versions offer every
        // ringtone type.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        } else {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
        }
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.select_notification_ringtone_title_text));
        // The current ringtone is preselected, and 1225 is the request code that onActivityResult
        // checks for.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneUri);
        startActivityForResult(intent, 1225);
    }
}
