/*
 * Robolectric tests of a practice screen that lists a practice's weeks and runs its sentences as
 * pages of typed answers, and of the detail screen opened from a week row. Each test fixes the
 * app's clock with at, signs up and buys the practice "first", then drives the screens with clicks
 * and back presses and reads both the views and the database through the DAOs of AppDataBase.
 * Screens load asynchronously, so every action is followed by settle. Database reads go through
 * query, which waits for pending work before reading on another thread. Later days are set with at
 * before reopening the screen, to reach new days and weeks.
 */
package ru.ixteto.apps.sixpractices.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.data.source.local.AppDataBase;
import ru.ixteto.apps.sixpractices.practice.practicedetail.PracticeDetailActivity;
import unnamed.Answer;
import unnamed.DateUtils;
import unnamed.Stat;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {
    /**
     * The user id returned by sign-up, the key of every database query here.
     */
    String uid;
    /**
     * The database the screens write to, read back by the tests.
     */
    AppDataBase db;

    @Before
    public void signUpAndBuy() {
        TestAccounts.reset();
        at(8); // Wednesday, 8 May 2024
        uid = TestAccounts.signUp("reader@example.com", "secret12", "male");
        TestAccounts.purchase("first");
        db = AppDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void freeClock() {
        // clock is a static field, so without this the fixed time would stay set for the tests run
        // after this one.
        DateUtils.clock = null;
    }

    // 10 o'clock on that day of May 2024.
    static void at(int day) {
        Calendar calendar = Calendar.getInstance();
        // Only the day changes between calls: every time is 10:00 on a day of May 2024, e.g.
        // at(13) gives Monday 13 May.
        calendar.set(2024, Calendar.MAY, day, 10, 0, 0);
        DateUtils.clock = calendar.getTimeInMillis();
    }

    // As the list of practices opens one.
    static ActivityController<PracticeActivity> open() {
        // The screen reads which practice to show from the "PRACTICE_ID" extra; the test user owns
        // only "first".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class).putExtra("PRACTICE_ID", "first");
        ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class, intent).setup();
        // Settling after setup lets the practice and its weeks load before the caller reads any
        // view.
        settle();
        return controller;
    }

    // Lets animations end, then the looper and the database thread finish.
    static void settle() {
        // idleFor moves the main looper's clock on by three seconds, running every task posted
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestAccounts.settle();
    }

    static String text(View root, int id) {
        // Any TextView works, EditText included, which is how the answer field's text is read back
        // after recreation.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches the whole window, so views inside fragments are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    // The start button of the details, and the submit button of a run.
    static void clickButton(Activity activity) {
        // float_button is the one button for both starting a run and submitting a page, so what it
        // does depends on what the screen shows.
        activity.findViewById(R.id.float_button).performClick();
        settle();
    }

    // Types the answers into the page's fields, each text adding the next field, and submits them.
    static void answer(Activity activity, String... answers) {
        LinearLayout fields = activity.findViewById(R.id.layout_answers);
        // The field count isn't checked; filling field i relies on field i having been added by
        // the text typed before it.
        for (int i = 0; i < answers.length; i++) {
            ((EditText) fields.getChildAt(i)).setText(answers[i]);
        }
        clickButton(activity);
    }

    static void clickRow(RecyclerView list, int position) {
        // getChildAt counts laid-out children, not adapter positions, so position matches the item
        // only while the list is scrolled to its top.
        list.getChildAt(position).performClick();
        settle();
    }

    <T> T query(Callable<T> query) throws Exception {
        // The FutureTask carries the call's result or exception back to the test thread.
        FutureTask<T> task = new FutureTask<>(query);
        // Settling first lets the screen's writes finish, so the read sees them.
        TestAccounts.settle();
        new Thread(task).start();
        // The DAO call runs on a new thread, and get waits at most ten seconds before throwing
        // TimeoutException.
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void runsWeekOneAndListsItUnderTheWeeks() throws Exception {
        PracticeActivity activity = open().get();
        assertEquals("First practice", text(activity, R.id.practice_title));
        // Before any run the week list is empty, so the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());

        clickButton(activity);
        assertEquals("Week 1", text(activity, R.id.text_header));
        // text_timer shows the page count: week 1 has two sentences, one per page.
        assertEquals("Page 1 of 2", text(activity, R.id.text_timer));
        assertEquals("First, week 1, sentence 1", text(activity, R.id.text_subtitle));

        // Answers of two characters or fewer don't count: three answers are refused.
        answer(activity, "one", "two", "three", "ab");
        assertEquals("Write at least 4 answers", ShadowToast.getTextOfLatestToast());
        // A refused page doesn't move on.
        assertEquals("Page 1 of 2", text(activity, R.id.text_timer));

        answer(activity, "one", "two", "three", "four");
        assertEquals("Page 2 of 2", text(activity, R.id.text_timer));
        assertEquals("First, week 1, sentence 2", text(activity, R.id.text_subtitle));
        // Four answers give 67 on a page, five 83: the week's run averages 75.
        answer(activity, "five", "six", "seven", "eight", "nine");
        assertEquals("Your result", text(activity, R.id.text_title_result));
        // After the last page the screen shows the run's result instead of a page.
        assertEquals("Efficiency 75", text(activity, R.id.text_detail));

        // Back on the details, the week's efficiency is spread over its three days so far.
        activity.onBackPressed();
        settle();
        View week = ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0);
        assertEquals("Week 1", text(week, R.id.week_title));
        assertEquals("Efficiency 25", text(week, R.id.week_efficiency));
        // The two sentences answered in the run are counted on the week row.
        assertEquals("Sentences: 2", text(week, R.id.week_sentences));

        // Weeks are keyed from "0", so week 1 is "0"; the run is stored as one session dated by
        // the fixed clock.
        List<Answer> sessions = query(() -> db.getSessionsDao().getSessionsByWeek(uid, "first", "0"));
        assertEquals(1, sessions.size());
        assertEquals("2024-05-08", sessions.get(0).getDate());
        // The session keeps the run's own 75, not the week's 25.
        assertEquals("75", sessions.get(0).getResult());
        assertFalse(sessions.get(0).isCompleted());
        List<String> ids = Collections.singletonList(sessions.get(0).getId());
        // Records are read by page, "0" for the first: 4 and 5 match the answers accepted on each
        // page, and the refused attempt left none.
        assertEquals(4, query(() -> db.getRecordsDao().getRecords(ids, "0")).size());
        assertEquals(5, query(() -> db.getRecordsDao().getRecords(ids, "1")).size());
        Stat summary = query(() -> db.getSummariesDao().getSummary(uid));
        // The summary counts all 9 accepted answers, 4 plus 5, and the 2 sentences.
        assertEquals("9", summary.getAnswers());
        assertEquals("2", summary.getSentences());

        activity.onBackPressed();
        // The second back leaves the screen, returning true in RESULT_PRACTICE to the screen that
        // opened it.
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_PRACTICE", false));
    }

    @Test
    public void closingTheLastWeekGivesTheAwardAndUndoTakesItBack() throws Exception {
        PracticeActivity activity = open().get();
        // Wednesday's run takes both weekday pages of week 1.
        clickButton(activity);
        answer(activity, "one", "two", "three", "four");
        answer(activity, "five", "six", "seven", "eight");

        // On the weekend the week's own sentence closes it.
        at(11);
        // Reopening after moving the clock makes the screen load as of the new day.
        activity = open().get();
        clickButton(activity);
        // On the weekend the run is a single page.
        assertEquals("Page 1 of 1", text(activity, R.id.text_timer));
        assertEquals("First, weekend sentence", text(activity, R.id.text_subtitle));
        answer(activity, "one", "two", "three", "four");

        // A week averaging 50 or less asks whether to go on or repeat it.
        at(13);
        activity = open().get();
        // Starting on Monday 13 May brings up the low-week dialog before any page.
        clickButton(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A low week", shadowOf(dialog).getTitle().toString());
        // The positive button goes on to the next week instead of repeating week 1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Week 2", text(activity, R.id.text_header));
        answer(activity, "one", "two", "three", "four");
        answer(activity, "five", "six", "seven", "eight");

        // Saturday 18 May is week 2's weekend; week 2 is this practice's last week, so its one
        // page finishes the practice and gives one award.
        at(18);
        activity = open().get();
        clickButton(activity);
        answer(activity, "one", "two", "three", "four");
        assertEquals("The practice is finished", text(activity, R.id.text_title_result));
        assertEquals("Your score for the whole practice", text(activity, R.id.text_footer));
        assertEquals(1, query(() -> db.getAwardsDao().getAwards(uid, "first")).size());

        // Back on the week list, whose menu offers undo and clear.
        activity.onBackPressed();
        settle();
        // Undo takes back every session of week 2 and its award, leaving only week 1 in the list.
        shadowOf(activity).clickMenuItem(R.id.action_undo);
        settle();
        assertEquals(0, query(() -> db.getSessionsDao().getSessionsByWeek(uid, "first", "1")).size());
        assertEquals(0, query(() -> db.getAwardsDao().getAwards(uid, "first")).size());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());

        // Clear removes every session of the practice, so getSession finds none and the list
        // empties.
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        settle();
        assertEquals(null, query(() -> db.getSessionsDao().getSession(uid, "first")));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void goingOnAfterALateReviewShowsTheNextWeeksPages() throws Exception {
        // Week 1's weekday pages are run on Wednesday 8 May, as in the test before.
        PracticeActivity activity = open().get();
        clickButton(activity);
        answer(activity, "one", "two", "three", "four");
        answer(activity, "five", "six", "seven", "eight");

        // The next Monday the open week is reviewed; back on the screen, the low week asks, and going on loads week 2.
        at(13);
        ActivityController<PracticeActivity> controller = open();
        clickButton(controller.get());
        answer(controller.get(), "one", "two", "three", "four");
        // The low-week dialog is looked for only after pause and resume, the way the screen is met
        // again after a run.
        controller.pause().resume();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Week 2", text(controller.get(), R.id.text_header));
        // Going on shows week 2's first sentence, not the sentence of the run just done.
        assertEquals("First, week 2, sentence 1", text(controller.get(), R.id.text_subtitle));
    }

    @Test
    public void rotationMidRunKeepsThePageAndTheAnswers() throws Exception {
        ActivityController<PracticeActivity> controller = open();
        clickButton(controller.get());
        // The first page is submitted, so the run sits on page 2 when recreated.
        answer(controller.get(), "one", "two", "three", "four");

        // Back during a run asks first; staying keeps the run.
        controller.get().onBackPressed();
        // The negative button is the one that keeps the run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ((EditText) controller.get().findViewById(R.id.edit_answer)).setText("five");

        // The activity is destroyed and built again from its saved state, as on rotation.
        controller.recreate();
        settle();
        PracticeActivity activity = controller.get();
        assertEquals("Page 2 of 2", text(activity, R.id.text_timer));
        // Unsubmitted text in the answer field survives too.
        assertEquals("five", text(activity, R.id.edit_answer));
        // Typing "five" again into the first field leaves it unchanged.
        answer(activity, "five", "six", "seven", "eight");
        // Four answers on each of the two pages give 67.
        assertEquals("Efficiency 67", text(activity, R.id.text_detail));
        String session = query(() -> db.getSessionsDao().getSession(uid, "first")).getId();
        // 8 records, 4 per page, show that page 1 was neither stored twice nor lost across
        // recreation.
        assertEquals(8, query(() -> db.getRecordsDao().getRecords(Collections.singletonList(session), "0")).size()
                + query(() -> db.getRecordsDao().getRecords(Collections.singletonList(session), "1")).size());
    }

    @Test
    public void weekShowsItsSentencesAndASentenceItsAnswersByDay() throws Exception {
        PracticeActivity practice = open().get();
        clickButton(practice);
        // Two pages of four answers give a run of 67.
        answer(practice, "alpha", "bravo", "charlie", "delta");
        answer(practice, "echo", "foxtrot", "golf", "hotel");
        practice.onBackPressed();
        settle();

        // Row 0 is week 1; its click starts the detail screen, which is then built from that
        // intent.
        clickRow(practice.findViewById(R.id.recycler_view), 0);
        Intent intent = shadowOf(practice).getNextStartedActivity();
        PracticeDetailActivity detail = Robolectric.buildActivity(PracticeDetailActivity.class, intent).setup().get();
        settle();
        assertEquals("Week 1", text(detail, R.id.fragment_results_title));
        // The week's 67 spread over its three days so far is 22.33, shown as 22.
        assertEquals("Efficiency 22", text(detail, R.id.fragment_results_efficiency));
        RecyclerView sentences = detail.findViewById(R.id.fragment_results_recycler);
        // Three sentences are listed although only two pages were run.
        assertEquals(3, sentences.getChildCount());
        assertEquals("First, week 1, sentence 2", ((TextView) sentences.getChildAt(1)).getText().toString());

        clickRow(sentences, 1);
        // Clicking the second sentence swaps the detail to that sentence, titled by its 1-based
        // number.
        assertEquals("Sentence 2", text(detail, R.id.title_text_view));
        assertEquals("First, week 1, sentence 2", text(detail, R.id.current_text_view));
        View day = ((RecyclerView) detail.findViewById(R.id.recycler_view)).getChildAt(0);
        // Answers are grouped by day, the group headed by the session's date.
        assertEquals("Wednesday, 8 May", text(day, R.id.group_date));
        // The group holds the answers given to this sentence, one per line in the order typed.
        assertEquals(String.join("\n", Arrays.asList("echo", "foxtrot", "golf", "hotel")), text(day, R.id.group_answers));

        detail.onBackPressed();
        settle();
        // The first back returns from the sentence to the week's sentence list within the same
        // activity.
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.fragment_results_recycler)).getChildCount());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
