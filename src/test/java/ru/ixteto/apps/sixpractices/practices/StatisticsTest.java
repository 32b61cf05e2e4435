/*
 * Robolectric tests for the statistics screen, which is opened from the main screen's menu and
 * filled by practice runs driven through the real practice screen. at() fixes the app's clock on a
 * given May 2024 day, and run() opens the practice, answers both pages and hands the result back
 * to the main screen. cards() and text() then read the figures the screen shows. Each test starts
 * from TestAccounts.reset(), and the fixed clock is cleared after each one. The last test calls
 * the static week rule of StatisticsPresenter directly, without any screen.
 */
package ru.ixteto.apps.sixpractices.practices;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.practice.PracticeActivity;
import unnamed.Answer;
import unnamed.DateUtils;
import unnamed.Injection;
import unnamed.StatisticsPresenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Before
    public void setUp() {
        TestAccounts.reset();
    }

    /**
     * at() writes the static DateUtils.clock, so clearing it here keeps one test's fixed day from
     * reaching the tests that follow.
     */
    @After
    public void freeClock() {
        DateUtils.clock = null;
    }

    @Test
    public void statisticsFollowTheRecordedRuns() {
        at(8); // Wednesday, 8 May 2024
        TestAccounts.signUp("ann@example.com", "secret1", "female");
        TestAccounts.purchase("first");
        ActivityController<PracticesActivity> main = PracticesActivityTest.launch();
        PracticesActivity activity = main.get();
        // The menu click starts the statistics load, and settle() runs it before any view is read.
        shadowOf(activity).clickMenuItem(R.id.action_statistics);
        TestAccounts.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stats_empty_view).getVisibility());
        // Before any run, each of the four cards shows "no data"; the order is the one cards()
        // reads: accuracy, duration, level, recommendation.
        assertEquals(Arrays.asList("no data", "no data", "no data", "no data"), cards(activity));

        // Four answers, then five after two minutes: 67 and 83 give 75.
        run(main, "one", "two", "three", "four", "five", "six", "seven", "eight", "nine");
        assertEquals(View.GONE, activity.findViewById(R.id.stats_empty_view).getVisibility());
        // The 2 min follows from the 120-second idle that run() leaves between the two pages.
        assertEquals(Arrays.asList("75%", "2 min", "1", "Week 1 next"), cards(activity));
        // The diagram's progress carries the same figure as the accuracy card.
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.stats_diagram)).getProgress());

        // The next day's run, 67, comes first in the list.
        at(9);
        // Eight answers split four and four, which gives 67 for this run; with the earlier 75, the
        // average is (75 + 67) / 2 = 71.
        run(main, "one", "two", "three", "four", "five", "six", "seven", "eight");
        assertEquals(Arrays.asList("71%", "2 min", "1", "Week 1 next"), cards(activity));
        RecyclerView list = activity.findViewById(R.id.projector_completed_tests);
        // One row for each recorded run.
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 0 is the newest run; the view holder exists only for a row that has been laid
        // out.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("first, week 1 2024-05-09 Efficiency 67", text(row, R.id.stat_title) + " " + text(row, R.id.stat_date)
                + " " + text(row, R.id.stat_efficiency));
    }

    @Test
    public void aRunWithoutItsSummaryFailsToLoad() {
        String uid = TestAccounts.signUp("ann@example.com", "secret1", "female");
        // Only the answer is saved, straight through the sessions repository with an empty
        // callback, so the statistics load finds no matching summary.
        Injection.provideSessionsRepository(RuntimeEnvironment.getApplication())
                .saveAnswer(new Answer("s1", uid, "first", "0", "2024-05-08", "75", "1000", false), () -> { });
        PracticesActivity activity = PracticesActivityTest.launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_statistics);
        TestAccounts.settle();
        // The failed load shows the request-failure toast and leaves the empty view in place.
        assertEquals(activity.getString(R.string.stat_request_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stats_empty_view).getVisibility());
    }

    @Test
    public void aClosedWeekAveragingAbove50OverItsDaysLeadsOn() {
        Answer monday = new Answer("a", "u", "first", "0", "2024-05-06", "100", "1", false);
        Answer tuesday = new Answer("b", "u", "first", "0", "2024-05-07", "100", "1", false);
        Answer weekend = new Answer("c", "u", "first", "0", "2024-05-11", "60", "1", true);
        // The answers are the only difference between the two calls: without Tuesday's 100, the
        // same week stays at "1".
        assertEquals("2", StatisticsPresenter.nextWeek(Arrays.asList(monday, tuesday, weekend)));
        assertEquals("1", StatisticsPresenter.nextWeek(Arrays.asList(monday, weekend)));
    }

    // 10 o'clock on that day of May 2024.
    static void at(int day) {
        // Calendar.set does not clear MILLISECOND, so the clock keeps the sub-second part of the
        // real time; the checks here use only days and minutes.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MAY, day, 10, 0, 0);
        DateUtils.clock = calendar.getTimeInMillis();
    }

    /**
     * Opens the practice as its row in the list does, runs its two pages as the user does, four
     * answers on the first, and comes back to the main screen with the practice's result.
     */
    static void run(ActivityController<PracticesActivity> main, String... answers) {
        // Selecting the practice starts PracticeActivity for a result; its intent is captured so
        // the result can be delivered under the same request.
        main.get().onPracticeIdSelected("first");
        Intent intent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();
        idle(3);
        practice.findViewById(R.id.float_button).performClick();
        idle(3);
        // The first four answers fill page one and the rest fill page two, so answers needs at
        // least four entries; with fewer, copyOfRange throws because its start index passes the
        // array length.
        answer(practice, Arrays.copyOfRange(answers, 0, 4));
        // This idle is the two minutes that the duration card reports.
        idle(120);
        answer(practice, Arrays.copyOfRange(answers, 4, answers.length));
        practice.onBackPressed();
        idle(3);
        // The result code and intent are read only after this second back press.
        practice.onBackPressed();
        // Pausing, delivering the result and resuming follows the lifecycle of a return from a
        // started activity, so the main screen handles the result before it resumes.
        main.pause();
        shadowOf(main.get()).receiveResult(intent, shadowOf(practice).getResultCode(), shadowOf(practice).getResultIntent());
        main.resume();
        TestAccounts.settle();
    }

    static void idle(int seconds) {
        // idleFor moves the main looper's clock forward and runs every task that falls due in that
        // span; settle() then runs the pending account work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TestAccounts.settle();
    }

    static void answer(Activity practice, String... answers) {
        LinearLayout fields = practice.findViewById(R.id.layout_answers);
        for (int i = 0; i < answers.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(answers[i]);
        }
        practice.findViewById(R.id.float_button).performClick();
        idle(3);
    }

    static List<String> cards(Activity activity) {
        List<String> figures = new ArrayList<>();
        for (int id : new int[]{R.id.statistic_accuracy, R.id.statistic_test_duration, R.id.statistic_expert_level, R.id.statistic_recommendation}) {
            figures.add(text(activity.findViewById(id), R.id.statistic_value));
        }
        return figures;
    }

    static String text(View root, int id) {
        // The view under root with this id must be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
