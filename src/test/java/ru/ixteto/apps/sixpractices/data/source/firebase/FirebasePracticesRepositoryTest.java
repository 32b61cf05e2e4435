/*
 * Checks FirebasePracticesRepository loading the practice list, a week's options, a single option
 * and the user document, with each request reporting to its callback exactly once. Before each
 * test Firestore is reset and the repository singleton cleared, so getInstance builds a new
 * instance; the tests read the practice descriptions and contents that exist after that reset and
 * add only user documents or deliberately broken data. One Recorder implements all four callback
 * interfaces and logs every call as a string in events, keeping the last payloads, so assertions
 * compare the exact sequence of callbacks. Results arrive through the main looper, which each test
 * drains before asserting.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.CompletionCallback;
import unnamed.OptionsCallback;
import unnamed.Practice;
import unnamed.PracticePartCallback;
import unnamed.PracticesCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebasePracticesRepositoryTest {

    private FirebasePracticesRepository repository;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        // Clearing the singleton after the reset makes getInstance build a repository over the
        // fresh Firestore data, so nothing held from an earlier test leaks in.
        FirebaseFirestore.reset();
        FirebasePracticesRepository.instance = null;
        repository = FirebasePracticesRepository.getInstance();
    }

    @Test
    public void listLoadsFromServerAfterCacheMissSortedWithTitlesInLanguageAndPurchasesMarked() {
        // User u1 owns only "second", so exactly that practice should come back marked as
        // purchased.
        setUser("u1", Collections.<String, Object>singletonMap("second", true));
        repository.loadPractices("u1", "ru", recorder);
        idle();

        // A single event: a cache miss followed by the server read must not report practices
        // twice.
        assertEquals(Collections.singletonList("practices"), recorder.events);
        assertEquals("first", recorder.practices.get(0).key);
        assertEquals("Первая практика", recorder.practices.get(0).title);
        assertEquals("second", recorder.practices.get(1).key);
        assertFalse(recorder.practices.get(0).isPurchased());
        assertTrue(recorder.practices.get(1).isPurchased());
        // The repository keeps purchase state for later queries; with "first" not owned,
        // allPracticesPurchased is false.
        assertTrue(repository.isPracticePurchased("second"));
        assertFalse(repository.allPracticesPurchased());
    }

    @Test
    public void eachLoadReportsOnce() {
        // A user with no document yet gets the list, with nothing purchased.
        repository.loadPractices("nobody", "en", recorder);
        idle();
        assertEquals(Collections.singletonList("practices"), recorder.events);
        assertFalse(recorder.practices.get(0).isPurchased());

        // A description that cannot be read is an error only.
        FirebaseFirestore.getInstance().collection("practices").document("description")
                .set(Collections.singletonMap("practices", "broken"));
        // A new instance is made so that it reads the overwritten description.
        FirebasePracticesRepository.instance = null;
        Recorder broken = new Recorder();
        FirebasePracticesRepository.getInstance().loadPractices("nobody", "en", broken);
        idle();
        // The broken description yields only an error, with no practices callback before it.
        assertEquals(Collections.singletonList("error"), broken.events);
    }

    @Test
    public void weekLoadsWithWeekendTextAndWeekPastContentIsEmpty() {
        // Week "1" is the second week, so its two phrases are expected, followed by the weekend
        // phrase, with the evening part "2" reported separately.
        repository.loadPracticeOptions("u3", "ru", "female", "second", "1", true, recorder);
        idle();
        assertEquals(Collections.singletonList("options"), recorder.events);
        assertEquals(Arrays.asList("Вторая (ж), неделя 2, фраза 1", "Вторая (ж), неделя 2, фраза 2",
                "Вторая (ж), фраза выходного дня"), recorder.options);
        assertEquals("2", recorder.evening);

        // Index 2 of week "0" is expected to be the weekend phrase, and week "2" lies past the
        // content, so it reports empty.
        repository.loadOptionAt("u3", "ru", "female", "second", "0", 2, recorder);
        repository.loadPracticeOptions("u3", "ru", "female", "second", "2", false, recorder);
        idle();
        // Events accumulate in the same recorder, so the earlier "options" stays first.
        assertEquals(Arrays.asList("options", "text:Вторая (ж), фраза выходного дня", "empty"), recorder.events);

        // A content without its evening part is an error, not fetched again and again.
        FirebaseFirestore.getInstance().collection("practices_en").document("first")
                .set(Collections.singletonMap("practice", Collections.singletonMap("0", Arrays.asList("a", "b"))));
        Recorder noEvening = new Recorder();
        repository.loadPracticeOptions("u3", "en", "male", "first", "0", false, noEvening);
        // At most 100 tasks run instead of idle, because if the repository re-requested the
        // missing evening part without end, idle would never return; the bound lets the assertion
        // fail instead.
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(Collections.singletonList("error"), noEvening.events);
    }

    @Test
    public void awaitUserDocumentCompletesOnceTheDocumentAppears() {
        // There is no users/u4 document yet, so waiting reports nothing.
        repository.awaitUserDocument("u4", recorder);
        idle();
        assertTrue(recorder.events.isEmpty());

        setUser("u4", Collections.<String, Object>emptyMap());
        // idleFor advances the looper clock three seconds so delayed work runs; plain idle would
        // only run tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Collections.singletonList("complete"), recorder.events);
    }

    /**
     * Writes users/{uid} with a purchased map from practice key to flag.
     */
    private static void setUser(String uid, Map<String, Object> purchased) {
        FirebaseFirestore.getInstance().collection("users").document(uid)
                .set(Collections.singletonMap("purchased", purchased));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The two onSuccess overloads differ in parameters: a practice list, or options with their
     * evening part.
     */
    static class Recorder implements PracticesCallback, OptionsCallback, PracticePartCallback, CompletionCallback {
        final List<String> events = new ArrayList<>();
        List<Practice> practices;
        List<String> options;
        String evening;

        @Override
        public void onSuccess(List<Practice> practices) {
            events.add("practices");
            this.practices = practices;
        }

        @Override
        public void onSuccess(List<String> options, String evening) {
            events.add("options");
            this.options = options;
            this.evening = evening;
        }

        @Override
        public void onEmpty() {
            events.add("empty");
        }

        @Override
        public void onPracticeLoaded(String text) {
            events.add("text:" + text);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError() {
            events.add("error");
        }
    }
}
