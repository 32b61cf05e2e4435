/*
 * Hosts a multi-step overview flow in one content frame. onCreate handles recreation by finding
 * whichever step fragment the fragment manager restored (overview, start, answers or finish) and
 * attaching a new presenter to it. With no fragment in the frame, it adds the overview fragment.
 * The start, train and finish steps are added by the listener callbacks showStartStep,
 * showTrainStep and showFinishStep, and each one builds its presenter right after adding its
 * fragment. The presenters are not stored in fields, and the values the create methods return are
 * ignored here. onClose, onDone and back all finish the activity.
 */
package ru.ixteto.apps.sixpractices.overview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import ru.ixteto.apps.sixpractices.R;

import unnamed.Messages;
import unnamed.KeyValueStore;
import unnamed.OverviewFragment;
import unnamed.OverviewPresenter;
import unnamed.FinishFragment;
import unnamed.AnswersFragment;
import unnamed.StartFragment;
import unnamed.FinishPresenter;
import unnamed.StartPresenter;
import unnamed.AnswersPresenter;

public class OverviewActivity extends AppCompatActivity implements OverviewFragment.Listener, StartFragment.Listener, AnswersFragment.Listener, FinishFragment.Listener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview);
        // The slide-from-bottom enter transition needs API 21, so older devices open without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Slide(Gravity.BOTTOM));
        }
        // Fragments survive recreation but their presenters do not, so the fragment restored in
        // contentFrame is given a new presenter here. The chain checks the types one by one, and
        // only the fragment currently in the frame is matched.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof OverviewFragment) {
            createOverviewPresenter((OverviewFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame));
        }
        else if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof StartFragment) {
            createStartPresenter((StartFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame));
        }
        else if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof AnswersFragment) {
            createTrainPresenter((AnswersFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame));
        }
        else if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) instanceof FinishFragment) {
            createFinishPresenter((FinishFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame));
        }
        else {
            // No fragment in the frame means a first launch, so the overview step is added under
            // tag "OVERVIEW".
            OverviewFragment fragment = OverviewFragment.newInstance();
            Messages.addFragment(getSupportFragmentManager(), fragment, R.id.contentFrame, "OVERVIEW", false);
            createOverviewPresenter(fragment);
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
        // Up navigation goes through onBackPressed, so the toolbar arrow and the system back key
        // behave the same.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the whole activity, whichever step is showing, so the step
        // fragments are never popped one at a time.
        finish();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    /**
     * OverviewPresenter and FinishPresenter get the KeyValueStore singleton. StartPresenter and
     * AnswersPresenter get only their fragment.
     */
    public final OverviewPresenter createOverviewPresenter(OverviewFragment overviewFragment){
        return new OverviewPresenter(KeyValueStore.getInstance(this), overviewFragment);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void showTrainStep() {
        // The tag check stops a repeated call, such as a double tap, from adding a second answers
        // fragment on top. The tag must match the one passed to addFragment below. The same
        // pattern guards showStartStep and showFinishStep.
        if (getSupportFragmentManager().findFragmentByTag("OVERVIEW_TRAIN") != null) return;
        AnswersFragment trainFragment = AnswersFragment.newInstance();
        Messages.addFragment(getSupportFragmentManager(), trainFragment, R.id.contentFrame, "OVERVIEW_TRAIN", true);
        createTrainPresenter(trainFragment);
    }

    public final AnswersPresenter createTrainPresenter(AnswersFragment trainFragment) {
        return new AnswersPresenter(trainFragment);
    }

    @Override
    public void showStartStep() {
        if (getSupportFragmentManager().findFragmentByTag("OVERVIEW_START") != null) return;
        StartFragment startFragment = StartFragment.newInstance();
        Messages.addFragment(getSupportFragmentManager(), startFragment, R.id.contentFrame, "OVERVIEW_START", true);
        createStartPresenter(startFragment);
    }

    public final StartPresenter createStartPresenter(StartFragment startFragment) {
        return new StartPresenter(startFragment);
    }

    @Override
    public void showFinishStep() {
        if (getSupportFragmentManager().findFragmentByTag("OVERVIEW_FINISH") != null) return;
        FinishFragment finishFragment = FinishFragment.newInstance();
        Messages.addFragment(getSupportFragmentManager(), finishFragment, R.id.contentFrame, "OVERVIEW_FINISH", true);
        createFinishPresenter(finishFragment);
    }

    public final FinishPresenter createFinishPresenter(FinishFragment finishFragment){
        return new FinishPresenter(KeyValueStore.getInstance(this), finishFragment);
    }

    @Override
    public void onDone() {
        finish();
    }
}
