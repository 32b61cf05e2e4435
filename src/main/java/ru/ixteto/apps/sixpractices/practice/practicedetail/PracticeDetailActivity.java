/*
 * Hosts a practice's results list and, stacked over it, a sentence screen, building a presenter
 * for each fragment it shows. On create, the practice, week and sentence ids come from saved state
 * or the launching intent. The fragment found in the container decides which presenters are
 * rebuilt; when there is none, a fresh results fragment is added. Selecting a result writes the
 * sentence id into the intent and adds the sentence fragment with a shared-element transition.
 * onSaveInstanceState reads the ids back from the intent, so the intent is the store of the
 * current ids.
 */
package ru.ixteto.apps.sixpractices.practice.practicedetail;

import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import ru.ixteto.apps.sixpractices.R;

import unnamed.Messages;
import unnamed.PracticesPresenter;
import unnamed.Injection;
import unnamed.RecyclerFragment;
import unnamed.ResultsFragment;
import unnamed.SentencePresenter;

public class PracticeDetailActivity extends AppCompatActivity implements ResultsFragment.ResultSelectionListener, RecyclerFragment.RecyclerHost {
    // Action bar
    public ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window transitions exist only from Lollipop on; older versions open and close without
        // the fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.excludeTarget(R.id.nav_bar_anim, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);
            // Keep the excluded views out of the fade
            getWindow().setEnterTransition(fade);
            getWindow().setExitTransition(fade);
        }
        setContentView(R.layout.activity_practice_detail);
        // Instance State
        String practiceId;
        String weekId;
        int sentenceId;
        // After recreation the saved values win over the intent; both paths give the same three
        // ids, and the sentence id falls back to 0 when the intent has none.
        if (savedInstanceState != null) {
            practiceId = savedInstanceState.getString("PRACTICE_ID");
            weekId = savedInstanceState.getString("WEEK_ID");
            sentenceId = savedInstanceState.getInt("SENTENCE_ID");
        } else {
            practiceId = getIntent().getStringExtra("PRACTICE_ID");
            weekId = getIntent().getStringExtra("WEEK_ID");
            sentenceId = getIntent().getIntExtra("SENTENCE_ID", 0);
        }
        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Action bar
        (actionBar = getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getString(R.string.practice_detail));
        // Shared element extras passed on to the results fragment
        String practiceName = getIntent().getStringExtra("SHARED_NAME");
        String practiceWeek = getIntent().getStringExtra("SHARED_WEEK");
        String practiceEfficiency = getIntent().getStringExtra("SHARED_EFFICIENCY");
        String practiceSentences = getIntent().getStringExtra("SHARED_SENTENCES");
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // findFragmentById returns the fragment on top of the container, so a sentence fragment
        // here means the results fragment sits beneath it.
        if (fragment instanceof ResultsFragment) {
            // Restored results fragment
            newPracticePresenter((ResultsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container), practiceId, weekId);
        } else if (fragment instanceof RecyclerFragment) {
            // Restored sentence fragment on top of the results fragment
            newSentencePresenter((RecyclerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container), practiceId, weekId, sentenceId);
            // The container id now resolves to the sentence fragment, so the results fragment is
            // found by the "PRACTICE_DETAIL" tag it was added with below.
            newPracticePresenter((ResultsFragment) getSupportFragmentManager().findFragmentByTag("PRACTICE_DETAIL"), practiceId, weekId);
        } else {
            // No fragment yet
            ResultsFragment resultsFragment = ResultsFragment.newInstance(practiceId, weekId, practiceName, practiceWeek, practiceEfficiency, practiceSentences);
            // The "PRACTICE_DETAIL" tag given here is what the restore branch above looks up.
            Messages.addFragment(getSupportFragmentManager(), resultsFragment, R.id.fragment_container, "PRACTICE_DETAIL", false);
            newPracticePresenter(resultsFragment, practiceId, weekId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Values come from the intent, not from locals; onResultSelected keeps SENTENCE_ID there
        // current, so the saved id is the last selected sentence.
        outState.putString("PRACTICE_ID", getIntent().getStringExtra("PRACTICE_ID"));
        outState.putString("WEEK_ID", getIntent().getStringExtra("WEEK_ID"));
        outState.putInt("SENTENCE_ID", getIntent().getIntExtra("SENTENCE_ID", 0));
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up takes the same path as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onResultSelected(String practiceId, String weekId, int sentenceId, View sharedView) {
        // Keep track of sentence id
        getIntent().putExtra("SENTENCE_ID", sentenceId);
        // Add the sentence fragment unless it is already there
        if (getSupportFragmentManager().findFragmentByTag("PRACTICE_SENTENCE") != null) {
            return;
        }
        // The shared view's transition name goes to the new fragment with the ids; ViewCompat
        // gives null if the view has none.
        RecyclerFragment recyclerFragment = RecyclerFragment.newInstance(practiceId, weekId, sentenceId, ViewCompat.getTransitionName(sharedView));
        Messages.addSharedElementFragment(getSupportFragmentManager(), recyclerFragment, R.id.fragment_container, "PRACTICE_SENTENCE", true, sharedView);
        newSentencePresenter(recyclerFragment, practiceId, weekId, sentenceId);
    }

    /**
     * Each call builds a new presenter from Injection's repositories, auth manager and
     * preferences, bound to the given fragment and ids; this activity does not keep the returned
     * presenter.
     */
    public final PracticesPresenter newPracticePresenter(ResultsFragment resultsFragment, String practiceId, String weekId) {
        return new PracticesPresenter(Injection.providePracticesRepository(), Injection.provideAuthManager(getApplicationContext()), Injection.providePreferences(getApplicationContext()),
                resultsFragment, practiceId, weekId);
    }

    /**
     * Like newPracticePresenter, but also takes the sessions and records repositories and the
     * sentence id.
     */
    public final SentencePresenter newSentencePresenter(RecyclerFragment recyclerFragment, String practiceId, String weekId, int sentenceId) {
        return new SentencePresenter(Injection.provideAuthManager(getApplicationContext()), Injection.providePracticesRepository(),
                Injection.provideSessionsRepository(getApplicationContext()), Injection.provideRecordsRepository(getApplicationContext()), Injection.providePreferences(getApplicationContext()),
                recyclerFragment, practiceId, weekId, sentenceId);
    }
}
