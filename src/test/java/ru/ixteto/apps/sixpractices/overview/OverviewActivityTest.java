/*
 * Robolectric tests of the four-step overview screen. Each press of submit moves the
 * R.id.contentFrame container from OverviewFragment to AnswersFragment, then StartFragment and
 * FinishFragment, and the press after the last step closes the screen. Each test builds the
 * activity and drives it only through clicks, typed text, back, up and recreation, then checks
 * which fragment is shown. Every click is followed by idling the main looper, so fragment changes
 * posted by the click have run before the next assertion.
 */
package ru.ixteto.apps.sixpractices.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.settings.SettingsActivity;
import unnamed.AnswersFragment;
import unnamed.FinishFragment;
import unnamed.OverviewFragment;
import unnamed.StartFragment;

@RunWith(RobolectricTestRunner.class)
public class OverviewActivityTest {

    // As settings opens it: a plain intent, no extras.
    private static ActivityController<OverviewActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverviewActivity.class);
        // setup() takes the activity through create, start and resume, so the first step is
        // already showing when this returns.
        return Robolectric.buildActivity(OverviewActivity.class, intent).setup();
    }

    // A signed-in user opens it from the settings' overview row.
    private static OverviewActivity openFromSettings() {
        // Starts from no accounts, then signs up the one user this path needs.
        TestAccounts.reset();
        TestAccounts.signUp("user@example.com", "secret1", "female");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Lets settings finish loading before its row is clicked.
        TestAccounts.settle();
        settings.findViewById(R.id.setting_password).performClick();
        // The overview is built from the very intent settings started, so it gets whatever extras
        // settings puts on it.
        return Robolectric.buildActivity(OverviewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private static Fragment step(OverviewActivity activity) {
        // Returns the fragment now in the content frame, whose class tells which step is showing.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static void clickSubmit(OverviewActivity activity) {
        activity.findViewById(R.id.submitButton).performClick();
        // Idling runs the fragment change the click posted, so callers can check the new step
        // right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Types into the answer fields from the first on; each text typed adds the next empty field.
    private static void type(OverviewActivity activity, String... answers) {
        LinearLayout fields = activity.findViewById(R.id.answersContainer);
        for (int i = 0; i < answers.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(answers[i]);
        }
        // A two-letter answer still adds a field, so this count passes before submission decides
        // what counts; it fails if a field is missing or an extra one appears.
        assertEquals(answers.length + 1, fields.getChildCount());
    }

    @Test
    public void walksThroughTheFourStepsAndCloses() {
        OverviewActivity activity = openFromSettings();
        // On the first step the skip button shows; from the answers step on it is gone and the
        // submit button reads R.string.submit.
        assertTrue(step(activity) instanceof OverviewFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.skipButton).getVisibility());

        clickSubmit(activity);
        assertTrue(step(activity) instanceof AnswersFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.skipButton).getVisibility());
        assertEquals(activity.getString(R.string.submit), ((Button) activity.findViewById(R.id.submitButton)).getText().toString());

        // Answers of two characters or fewer don't count: three answers are refused.
        type(activity, "first answer", "second", "third", "ab");
        clickSubmit(activity);
        // The toast is R.string.error_password_answers formatted with 4, the required count, and
        // the screen stays on the answers step.
        assertEquals(activity.getString(R.string.error_password_answers, 4), ShadowToast.getTextOfLatestToast());
        assertTrue(step(activity) instanceof AnswersFragment);

        type(activity, "first answer", "second", "third", "fourth");
        clickSubmit(activity);
        assertTrue(step(activity) instanceof StartFragment);

        clickSubmit(activity);
        assertTrue(step(activity) instanceof FinishFragment);
        // Reaching the last step doesn't close the screen; only the submit after it does.
        assertFalse(activity.isFinishing());

        clickSubmit(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOrUpClosesFromAnyStep() {
        // steps counts the submits made before back: 0 leaves the overview step, 1 the answers
        // step, 2 the start step and 3 the last step, so back is tried on each of the four.
        for (int steps = 0; steps < 4; steps++) {
            OverviewActivity activity = open().get();
            for (int i = 0; i < steps; i++) {
                if (step(activity) instanceof AnswersFragment) {
                    // The answers step goes on only with four counted answers, so they are typed
                    // before its submit; three letters each are enough.
                    type(activity, "one", "two", "three", "four");
                }
                clickSubmit(activity);
            }
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
        OverviewActivity activity = open().get();
        // Up is tried only from the first step.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trainStepGoesOnAfterRecreation() {
        ActivityController<OverviewActivity> controller = open();
        clickSubmit(controller.get());
        type(controller.get(), "first answer");

        // Recreation happens on the answers step with one answer typed.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        OverviewActivity activity = controller.get();
        assertTrue(step(activity) instanceof AnswersFragment);
        // All four answers are typed again from the first field, and submitting them moves on, so
        // the recreated step still works as the answers step.
        type(activity, "first answer", "second", "third", "fourth");
        clickSubmit(activity);
        assertTrue(step(activity) instanceof StartFragment);
    }
}
