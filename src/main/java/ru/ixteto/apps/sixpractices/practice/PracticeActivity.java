/*
 * Shows one practice and runs a session of it in a single content frame. The practice id, evening
 * flag, weeks string, started flag and data-changed flag are copied into the activity's own intent
 * extras as they change. onSaveInstanceState copies them from there, so onCreate can read the same
 * keys from either the saved bundle or the launch intent. onCreate takes one of three paths based
 * on what the frame holds: a restored detail fragment, a restored session fragment (both
 * presenters are rebuilt, with any saved PracticeState), or nothing (a fresh detail fragment is
 * added). onStartPractice pushes the session fragment, onExit pops it, and back at the root
 * returns the data-changed flag to the caller.
 */
package ru.ixteto.apps.sixpractices.practice;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.practice.practicedetail.PracticeDetailActivity;

import unnamed.Messages;
import unnamed.Injection;
import unnamed.PracticeFragment;
import unnamed.PracticeFragment2;
import unnamed.PracticePresenter;
import unnamed.PracticeState;
import unnamed.SixPracticesPresenter;
import unnamed.PracticeRecord;

public class PracticeActivity extends AppCompatActivity implements PracticeFragment.Listener, PracticeFragment2.PracticeListener {

    public ActionBar actionBar;
    /**
     * Set to true only by onDataChanged and never cleared here. It is returned as the
     * RESULT_PRACTICE extra when the activity closes from the root.
     */
    public boolean dataChanged;
    /**
     * While true, back refreshes the session instead of popping it, and onSaveInstanceState also
     * saves the presenter's PracticeState.
     */
    public boolean practiceStarted = false;

    public PracticeFragment2 startFragment;
    /**
     * Null until a session fragment is added or restored.
     */
    public PracticePresenter practicePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The exit fade excludes the app bar and the status and navigation bar backgrounds, so
        // they stay in place while the content fades. The enter fade has no exclusions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Fade fade = new Fade();
            fade.excludeTarget(R.id.appbar, true);
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);

            getWindow().setEnterTransition(new Fade());
            getWindow().setExitTransition(fade);
        }

        setContentView(R.layout.activity_practice);

        String practiceID;
        if (savedInstanceState != null) {
            practiceID = savedInstanceState.getString("PRACTICE_ID");
            dataChanged = savedInstanceState.getBoolean("DATA_CHANGED");
            practiceStarted = savedInstanceState.getBoolean("PRACTICE_STARTED");
        }
        else {
            // On a fresh launch a missing boolean extra reads as false and a missing PRACTICE_ID
            // as null.
            practiceID = getIntent().getStringExtra("PRACTICE_ID");
            dataChanged = getIntent().getBooleanExtra("DATA_CHANGED", false);
            practiceStarted = getIntent().getBooleanExtra("PRACTICE_STARTED", false);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was installed just above.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.title_practice);

        FloatingActionButton actionButton = findViewById(R.id.float_button);
        actionButton.setTag(R.drawable.movement);

        // A restored detail fragment only needs a new detail presenter; no session presenter is
        // built on this path.
        if ((getSupportFragmentManager().findFragmentById(R.id.practiceContentFrame) instanceof PracticeFragment)) createDetailPresenter((PracticeFragment) getSupportFragmentManager().findFragmentById(R.id.practiceContentFrame), practiceID);
        else if ((getSupportFragmentManager().findFragmentById(R.id.practiceContentFrame) instanceof PracticeFragment2)) {
            startFragment = (PracticeFragment2) getSupportFragmentManager().findFragmentById(R.id.practiceContentFrame);

            boolean evening;
            String weeks;
            PracticeState state = null;
            if (savedInstanceState != null) {
                weeks = savedInstanceState.getString("WEEKS");
                evening = savedInstanceState.getBoolean("EVENING");
                // PRACTICE_STATE is present only if a started session with a presenter was saved.
                // Otherwise state stays null and the presenter starts without a saved session.
                state = savedInstanceState.getParcelable("PRACTICE_STATE");
            }
            else {
                weeks = getIntent().getStringExtra("WEEKS");
                evening = getIntent().getBooleanExtra("EVENING", false);
            }

            practicePresenter = createPracticePresenter(startFragment, practiceID, evening, weeks, state);

            // The detail fragment lies under the session fragment, so it is found by its
            // "PRACTICE" tag rather than through the frame. It still needs its own presenter after
            // recreation.
            createDetailPresenter((PracticeFragment) getSupportFragmentManager().findFragmentByTag("PRACTICE"), practiceID);
        }
        else {
            // First launch: the detail fragment is added under tag "PRACTICE", which the restore
            // path above looks up.
            PracticeFragment practiceFragment = PracticeFragment.newInstance(practiceID);
            Messages.addFragment(getSupportFragmentManager(), practiceFragment, R.id.practiceContentFrame, "PRACTICE", false);
            createDetailPresenter(practiceFragment, practiceID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These values come from the intent rather than the fields, so setLoading,
        // onDataChanged and onStartPractice must keep writing them to the intent.
        outState.putBoolean("PRACTICE_STARTED", getIntent().getBooleanExtra("PRACTICE_STARTED", false));
        outState.putBoolean("DATA_CHANGED", getIntent().getBooleanExtra("DATA_CHANGED", false));
        outState.putString("PRACTICE_ID", getIntent().getStringExtra("PRACTICE_ID"));
        outState.putString("WEEKS", getIntent().getStringExtra("WEEKS"));
        outState.putBoolean("EVENING", getIntent().getBooleanExtra("EVENING", false));
        // Session state is saved only while a session has started and its presenter exists. This
        // matches the null check in onCreate.
        if (practiceStarted) {
            if (practicePresenter != null) {
                PracticeState practiceState = practicePresenter.toState();
                outState.putParcelable("PRACTICE_STATE", practiceState);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack only the detail screen remains, so the activity closes and
        // reports RESULT_OK with whether any data changed.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            Intent i = new Intent();
            i.putExtra("RESULT_PRACTICE", dataChanged);
            setResult(RESULT_OK, i);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // On Lollipop and above the activity closes through supportFinishAfterTransition instead of a plain finish,
                // so its exit transition can run.
                supportFinishAfterTransition();
            }
            else {
                finish();
            }
        }
        else {
            if (practiceStarted) {
                // During a started session back does not pop the fragment. The presenter refreshes
                // the session view, and leaving goes through onExit.
                practicePresenter.refreshView();
            }
            else {
                // The session fragment is popped and the started flag cleared in the field and in
                // the intent.
                super.onBackPressed();
                setLoading(false);
            }
        }
    }

    /**
     * Every dependency comes from Injection, and the providers that take a context receive the
     * application context rather than the activity.
     */
    public final SixPracticesPresenter createDetailPresenter(PracticeFragment practiceFragment, String practiceID){
        return new SixPracticesPresenter(Injection.providePracticesRepository(), Injection.provideAuthManager(getApplicationContext()),
                Injection.providePreferences(getApplicationContext()), Injection.provideSessionsRepository(getApplicationContext()),
                Injection.provideAwardsRepository(getApplicationContext()), practiceFragment, practiceID);
    }

    @Override
    public void onDataChanged() {
        // Once set, the flag stays true for the activity's life. So the result reports a change if
        // one happened at any point.
        dataChanged = true;
        getIntent().putExtra("DATA_CHANGED", true);
    }

    @Override
    public void openPracticeDetail(String practiceID, View view, PracticeRecord actualWeekItem) {
        Intent i = new Intent(PracticeActivity.this, PracticeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PRACTICE_ID", practiceID);
        bundle.putString("WEEK_ID",  actualWeekItem.getWeek());

        String transitionName = ViewCompat.getTransitionName(view);
        // The tapped view's transition name is passed along as SHARED_NAME. On Lollipop and above
        // it also pairs the view with its counterpart in the scene transition.
        bundle.putString("SHARED_NAME", transitionName);

        bundle.putString("SHARED_WEEK", actualWeekItem.getWeek());
        bundle.putString("SHARED_EFFICIENCY", actualWeekItem.getEfficiency());
        bundle.putString("SHARED_SENTENCES", actualWeekItem.getCount());

        i.putExtras(bundle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(PracticeActivity.this,
                            view,
                            transitionName);

            startActivity(i, options.toBundle());
        }
        else {
            startActivity(i);
        }
    }

    @Override
    public void setLoading(boolean practiceStarted) {
        // The flag goes into both the field and the intent, so it survives recreation through
        // onSaveInstanceState.
        this.practiceStarted = practiceStarted;
        getIntent().putExtra("PRACTICE_STARTED", practiceStarted);
    }

    @Override
    public void onExit() {
        // popBackStack runs asynchronously, while the flag is cleared at once. A back press in
        // between therefore takes the pop path, not the refresh path.
        getSupportFragmentManager().popBackStack();
        setLoading(false);
    }

    @Override
    public void onStartPractice(String practiceID, boolean evening, String weeks) {
        // The extras are written before the duplicate check, so even a repeated call updates the
        // values onSaveInstanceState will save. The tag check then stops a second session fragment
        // from being added.
        getIntent().putExtra("PRACTICE_ID", practiceID);
        getIntent().putExtra("EVENING", evening);
        getIntent().putExtra("WEEKS", weeks);
        if (getSupportFragmentManager().findFragmentByTag("PRACTICE_START") != null) return;
        startFragment = PracticeFragment2.newInstance(practiceID);
        Messages.addFragment(getSupportFragmentManager(), startFragment, R.id.practiceContentFrame, "PRACTICE_START", true);
        // A null state makes the presenter start a new session rather than restore one.
        practicePresenter =  createPracticePresenter(startFragment, practiceID, evening, weeks, null);
    }

    /**
     * A non-null practiceState resumes a saved session, and null starts fresh. The practice id,
     * evening flag and weeks are passed through unchanged.
     */
    public final PracticePresenter createPracticePresenter(PracticeFragment2 startFragment, String practiceID, boolean evening,
                                                      String weeks, PracticeState practiceState){
        return new PracticePresenter(
                Injection.provideAuthManager(getApplicationContext()), Injection.providePracticesRepository(), Injection.providePreferences(getApplicationContext()),
                Injection.provideSessionsRepository(getApplicationContext()), Injection.provideRecordsRepository(getApplicationContext()),
                Injection.provideAwardsRepository(getApplicationContext()), Injection.provideSummariesRepository(getApplicationContext()),
                startFragment, practiceID, evening, weeks, practiceState);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }
}
