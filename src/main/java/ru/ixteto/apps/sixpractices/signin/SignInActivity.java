package ru.ixteto.apps.sixpractices.signin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.UUID;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.practices.PracticesActivity;

import unnamed.ApiCallbacks;
import unnamed.AuthManager;
import unnamed.DateUtils;
import unnamed.Injection;
import unnamed.KeyValueStore;
import unnamed.Language;
import unnamed.LanguageRepository;
import unnamed.LoginPresenter;
import unnamed.Messages;
import unnamed.NotificationMaps;
import unnamed.RecoveryFragment;
import unnamed.RegistrationFragment;
import unnamed.RegistrationPresenter;
import unnamed.SignInFragment;
import unnamed.SignInPresenter;

/**
 * The launcher: signs the user in, registers a new account or recovers a password. A signed-in
 * user goes on to the main screen; back is ignored while a request runs.
 */
public class SignInActivity extends AppCompatActivity implements SignInFragment.Callbacks, RegistrationFragment.RegistrationListener {

    public AuthManager authManager;
    public KeyValueStore preferences;
    /**
     * Set by the forms' loading and progress callbacks. While true, back and up do nothing.
     */
    public boolean processing = false;

    /**
     * Gives the keys that the app reads and never writes a value: a device id ("UID") and the
     * device's language if the app has it, else English ("LANG").
     */
    public static void setDefaults(KeyValueStore preferences) {
        // Written only when absent, so the device id stays the same across launches.
        if (preferences.getString("UID") == null) {
            preferences.putString("UID", UUID.randomUUID().toString());
        }
        if (preferences.getString("LANG") == null) {
            String language = DateUtils.getLocaleCode();
            // A locale that is not among languageNames falls back to "en".
            preferences.putString("LANG", NotificationMaps.languageNames.containsKey(language) ? language : "en");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = Injection.providePreferences(getApplicationContext());
        // Runs before the signed-in check, so onSignedIn can rely on "LANG" being present when it
        // writes a new profile.
        setDefaults(preferences);
        authManager = Injection.provideAuthManager(getApplicationContext());
        // A signed-in user never gets this layout. The main screen opens once the profile callback
        // answers.
        if (authManager.isSignedIn()) {
            onSignedIn(authManager.getUserId());
            return;
        }
        setContentView(R.layout.activity_sign_in);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Restored fragments get new presenters, like new ones.
        FragmentManager fragments = getSupportFragmentManager();
        SignInFragment signIn = (SignInFragment) fragments.findFragmentByTag("SIGN_IN");
        if (signIn == null) {
            signIn = SignInFragment.newInstance();
            Messages.addFragment(fragments, signIn, R.id.sign_in_container, "SIGN_IN", false);
        }
        // Every launch gives the sign-in form a new presenter, whether the form is new or
        // restored.
        new SignInPresenter(authManager, signIn);
        RegistrationFragment registration = (RegistrationFragment) fragments.findFragmentByTag("REGISTRATION");
        // Registration and recovery exist only if they were open before recreation.
        if (registration != null) {
            newRegistrationPresenter(registration);
        }
        RecoveryFragment recovery = (RecoveryFragment) fragments.findFragmentByTag("RECOVERY");
        if (recovery != null) {
            new LoginPresenter(authManager, recovery);
        }
    }

    public final void newRegistrationPresenter(RegistrationFragment fragment) {
        new RegistrationPresenter(authManager, Injection.provideUsersRepository(getApplicationContext()), preferences, fragment);
    }

    @Override
    public void openRegistration(View... sharedViews) {
        RegistrationFragment fragment = RegistrationFragment.newInstance();
        // The presenter is made before the fragment is added, as for restored fragments.
        newRegistrationPresenter(fragment);
        Messages.addSharedElementFragment(getSupportFragmentManager(), fragment, R.id.sign_in_container, "REGISTRATION", true, sharedViews);
    }

    @Override
    public void openRecovery(String email, View... sharedViews) {
        RecoveryFragment fragment = RecoveryFragment.newInstance(email);
        new LoginPresenter(authManager, fragment);
        Messages.addSharedElementFragment(getSupportFragmentManager(), fragment, R.id.sign_in_container, "RECOVERY", true, sharedViews);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        processing = isLoading;
    }

    @Override
    public void onProgressChanged(boolean isActive) {
        processing = isActive;
    }

    /**
     * The sign-in form hands on the signed-in user's id here (its errors it shows itself).
     * "GENDER" and "LANG" follow the user's row; a user without a row on this device gets one.
     * Then the main screen opens.
     */
    @Override
    public void onSignedIn(final String userId) {
        final LanguageRepository users = Injection.provideUsersRepository(getApplicationContext());
        users.loadProfile(userId, new ApiCallbacks.Callback() {
            @Override
            public void onProfileLoaded(Language profile) {
                // The stored profile replaces the device's values.
                preferences.putString("GENDER", profile.getGender());
                preferences.putString("LANG", profile.getLocale());
                openMain();
            }

            @Override
            public void onProfileError() {
                // "female" is used only when nothing was stored. A "LANG" already chosen on the
                // device is kept.
                if (preferences.getString("GENDER") == null) {
                    preferences.putString("GENDER", "female");
                }
                users.saveProfile(new Language(userId, authManager.getEmail(), preferences.getString("LANG"), preferences.getString("GENDER"), null, null));
                openMain();
            }
        });
    }

    // Registration calls this once the account and the user's row are made.
    @Override
    public void onRegistered(boolean confirm) {
        onSignedIn(authManager.getUserId());
    }

    public final void openMain() {
        startActivity(new Intent(this, PracticesActivity.class));
        // Finished so that back from the main screen does not return to sign-in.
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!processing) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
