/*
 * Drives SignInActivity under Robolectric through registration, a repeated sign-in, input errors
 * and password recovery, and checks what each flow leaves in the preferences store, the user rows
 * and the Firestore documents. Every test starts from TestAccounts.reset. The helpers settle
 * queued work after each launch or click, so callbacks have landed before the next assertion. A
 * flow counts as successful through assertMainStarted: PracticesActivity must be the next started
 * activity and the sign-in screen must be finishing.
 */
package ru.ixteto.apps.sixpractices.signin;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.practices.PracticesActivity;
import unnamed.Injection;
import unnamed.KeyValueStore;
import unnamed.Language;
import unnamed.SignOutCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Built from the same application context as the activity, so the test reads the very keys the
     * screen writes, such as "UID", "LANG" and "GENDER".
     */
    final KeyValueStore preferences = Injection.providePreferences(context);

    @Before
    public void setUp() {
        TestAccounts.reset();
    }

    @Test
    public void registerANewUserAndLandOnTheMainScreen() {
        SignInActivity activity = launch();
        // Launching alone writes a "UID" and the "en" language before anyone signs in; the same
        // "UID" later appears as the deviceId of each sign-in record.
        assertNotNull(preferences.getString("UID"));
        assertEquals("en", preferences.getString("LANG"));

        click(activity, R.id.registerLink);
        type(activity, R.id.edit_email_registration, "new@example.com");
        type(activity, R.id.edit_password_registration, "secret1");
        ((RadioButton) activity.findViewById(R.id.radio_male)).setChecked(true);
        click(activity, R.id.button_register);

        assertMainStarted(activity);
        // The uid is a random UUID with its dashes removed, made when the account is created, so
        // it is read back from the auth manager rather than predicted.
        String uid = Injection.provideAuthManager(context).getUserId();
        assertEquals("male", preferences.getString("GENDER"));
        Language row = TestAccounts.userRow(uid);
        assertEquals("new@example.com", row.getEmail());
        assertEquals("male", row.getGender());
        assertEquals("en", row.getLocale());
        // Map equality compares entries, so the HashMap written when the account was made, holding
        // "purchased" mapped to an empty map, equals this singleton map.
        assertEquals(Collections.singletonMap("purchased", Collections.emptyMap()), FirebaseFirestore.getInstance().documents.get("users/" + uid));
    }

    @Test
    public void signedInUserGoesOnAndSignsInAgainAfterSigningOut() throws Exception {
        TestAccounts.signUp("ann@example.com", "secret1", "male");
        // Clearing the value first means the "male" checked after the start can only have come
        // from the user's row.
        preferences.putString("GENDER", null);
        // The start gives "GENDER" from the user's row.
        assertMainStarted(launch());
        assertEquals("male", preferences.getString("GENDER"));

        signOut();
        SignInActivity activity = launch();
        type(activity, R.id.email, "ann@example.com");
        type(activity, R.id.password, "secret1");
        click(activity, R.id.submitButton);
        assertMainStarted(activity);

        // Each sign-in is recorded, also when the IP lookup finds no service.
        List<Map<String, Object>> records = new ArrayList<>();
        // The records arrive asynchronously. This loop polls up to 200 times at 20 ms, about 4 s,
        // settling on each pass and rebuilding the list from scratch so earlier passes are not
        // counted twice. It stops as soon as two "userSignedIn/" documents exist.
        for (int i = 0; i < 200 && records.size() < 2; i++) {
            Thread.sleep(20);
            TestAccounts.settle();
            records.clear();
            for (Map.Entry<String, Map<String, Object>> document : FirebaseFirestore.getInstance().documents.entrySet()) {
                if (document.getKey().startsWith("userSignedIn/")) {
                    records.add(document.getValue());
                }
            }
        }
        assertEquals(2, records.size());
        assertEquals(preferences.getString("UID"), records.get(0).get("deviceId"));
        assertEquals("ERROR: COULDN'T GET IP", records.get(0).get("deviceIp"));
    }

    @Test
    public void wrongInputShowsItsMessage() {
        TestAccounts.signUp("ann@example.com", "secret1", "female");
        signOut();
        SignInActivity activity = launch();
        EditText email = activity.findViewById(R.id.email);
        EditText password = activity.findViewById(R.id.password);

        // The checks come in a fixed order: an empty e-mail, then a malformed one, then a valid
        // e-mail with an empty password. Each sets the error on its own field instead of showing a
        // toast.
        click(activity, R.id.submitButton);
        assertEquals(activity.getString(R.string.error_quotes_missing), email.getError().toString());
        type(activity, R.id.email, "ann");
        click(activity, R.id.submitButton);
        assertEquals(activity.getString(R.string.error_quotes_incorrect), email.getError().toString());
        type(activity, R.id.email, "ann@example.com");
        click(activity, R.id.submitButton);
        assertEquals(activity.getString(R.string.error_apostrophes_missing), password.getError().toString());

        // Only once both fields pass is the account tried; a wrong password makes the sign-in fail
        // with FirebaseAuthInvalidCredentialsException, which is shown as a toast.
        type(activity, R.id.password, "wrong12");
        click(activity, R.id.submitButton);
        assertEquals(activity.getString(R.string.error_wrong_email_or_password), ShadowToast.getTextOfLatestToast());

        // Registering a taken e-mail.
        click(activity, R.id.registerLink);
        type(activity, R.id.edit_email_registration, "ann@example.com");
        type(activity, R.id.edit_password_registration, "secret2");
        click(activity, R.id.button_register);
        // An e-mail already among the accounts makes creation fail with
        // FirebaseAuthUserCollisionException, and no activity may be started.
        assertEquals(activity.getString(R.string.error_email_already_in_use), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void recoverThePasswordOfAnExistingAndAnUnknownAddress() {
        TestAccounts.signUp("ann@example.com", "secret1", "female");
        signOut();
        SignInActivity activity = launch();
        type(activity, R.id.email, "ann@example.com");
        click(activity, R.id.resetPasswordLink);
        assertEquals("ann@example.com", ((TextView) activity.findViewById(R.id.recovery_email)).getText().toString());

        // A known address adds "PASSWORD_RESET <e-mail>" to the outbox, and the recovery view is
        // then removed, so its field is no longer found.
        click(activity, R.id.recovery_submit);
        assertEquals(activity.getString(R.string.recovery_mail_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(FirebaseAuth.getInstance().outbox.contains("PASSWORD_RESET ann@example.com"));
        assertNull(activity.findViewById(R.id.recovery_email));

        click(activity, R.id.resetPasswordLink);
        // An address with no account fails with FirebaseAuthInvalidUserException, and the recovery
        // field stays on screen.
        type(activity, R.id.recovery_email, "nobody@example.com");
        click(activity, R.id.recovery_submit);
        assertEquals(activity.getString(R.string.error_user_does_not_exist), ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.findViewById(R.id.recovery_email));
    }

    static SignInActivity launch() {
        // setup() takes the activity through create, start and resume, and settle then runs
        // whatever those steps queued.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TestAccounts.settle();
        return activity;
    }

    /**
     * Only sets the text, without settling; the screen reads the fields when a later click
     * submits.
     */
    static void type(SignInActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(SignInActivity activity, int id) {
        // performClick runs the listener at once, and settle then runs the work it queued, so the
        // results of sign-in or registration are visible when this returns.
        activity.findViewById(id).performClick();
        TestAccounts.settle();
    }

    static void assertMainStarted(SignInActivity activity) {
        // getNextStartedActivity returns and consumes the next recorded intent; if nothing was
        // started it is null, and the check fails on it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    void signOut() {
        // Uses the same auth manager as the screen, so the next launch shows the sign-in form; a
        // failure code is rethrown as an AssertionError so the test fails.
        Injection.provideAuthManager(context).signOut(new SignOutCallback() {
            public void onSuccess() {
            }

            public void onFailure(String code) {
                throw new AssertionError(code);
            }
        });
    }

}
