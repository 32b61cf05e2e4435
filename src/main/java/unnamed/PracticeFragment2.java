/*
 * Fragment that shows one practice question at a time and collects typed answers from a growable
 * list of EditText fields. A click on the activity-owned floating button sends those answers, plus
 * the elapsed time, to the presenter. The presenter answers through the PracticeView3 methods, and
 * most of those funnel into showMessage(), which swaps the question for an animated result panel.
 * startTime and savedElapsed are shared by onSaveInstanceState(), onCreate(), displayPage() and
 * computeElapsedTime(), so timing pauses across a state save. The host context must implement
 * PracticeListener, and setPresenter() must run before onResume().
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class PracticeFragment2 extends Fragment implements PracticeView3 {

    public TextView headerText;
    public TextView timerText;
    public TextView subtitleText;
    public LinearLayout answerContainer;
    /**
     * Answer inputs in on-screen order. Index 0 is the layout's own field and resetAnswers() never
     * removes it. Later entries are removed from both this list and answerContainer. The same list
     * is handed to AnswerTextWatcher.
     */
    public List<EditText> answerFields;
    /**
     * Found in the activity's layout, so it outlives this fragment's view. showMessage() reads its
     * tag as an int icon id.
     */
    public FloatingActionButton submitButton;

    public LinearLayout contentLayout;
    public LinearLayout resultPanel;
    public ImageView iconView;
    public TextView titleText;
    public TextView footerText;
    public TextView noteText;
    public TextView detailText;

    /**
     * Value of SystemClock.elapsedRealtime() when timing of the current question began. Zero means
     * timing is paused after onSaveInstanceState(), or was never started.
     */
    public long startTime;
    /**
     * Milliseconds carried over from before a pause. computeElapsedTime() adds this to the running
     * interval.
     */
    public long savedElapsed;

    /**
     * Set by setPresenter(). Used by the submit click and by onResume().
     */
    public PracticeCallback2 presenter;
    /**
     * The host context, cast in onAttach() and cleared in onDetach().
     */
    public PracticeListener listener;

    /**
     * The last dialog shown by refresh() or askToContinue().
     */
    public AlertDialog dialog;

    /**
     * Stores the id in the fragment arguments under "PRACTICE_ID", which survive re-creation of
     * the fragment.
     */
    public static PracticeFragment2 newInstance(String practiceId) {
        PracticeFragment2 fragment = new PracticeFragment2();
        Bundle args = new Bundle();
        args.putString("PRACTICE_ID", practiceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice, container, false);

        headerText = (TextView) view.findViewById(R.id.text_header);
        timerText = (TextView) view.findViewById(R.id.text_timer);
        subtitleText = (TextView) view.findViewById(R.id.text_subtitle);

        answerContainer = (LinearLayout) view.findViewById(R.id.layout_answers);

        answerFields = new ArrayList<>();
        EditText answerField = (EditText) view.findViewById(R.id.edit_answer);
        answerField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        answerField.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // The watcher gets the container and the shared list, so it works on the same fields that
        // getAnswerTexts() and resetAnswers() read.
        answerField.addTextChangedListener(new AnswerTextWatcher(answerContainer, answerFields));
        answerFields.add(answerField);
        
        // Looked up in the activity rather than in view, so its click listener is replaced each
        // time this view is created.
        submitButton = (FloatingActionButton) getActivity().findViewById(R.id.float_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until a response arrives, which blocks double submits.
                // showMessage(), resetAnswers(), close() and showNotEnoughAnswers() enable it
                // again.
                submitButton.setEnabled(false);

                List<String> answerTexts = getAnswerTexts();
                // Sends only trimmed answers longer than two characters. The elapsed milliseconds
                // include any time carried across a state save.
                presenter.submitAnswers(answerTexts, computeElapsedTime());

                listener.setLoading(true);
            }
        });

        Messages.setFabIcon(getActivity(), submitButton, R.drawable.ic_check_white_24dp);

        contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);

        resultPanel = (LinearLayout) view.findViewById(R.id.layout_hint);
        iconView = (ImageView) view.findViewById(R.id.image_icon);
        titleText = (TextView) view.findViewById(R.id.text_title_result);
        footerText = (TextView) view.findViewById(R.id.text_footer);
        detailText = (TextView) view.findViewById(R.id.text_detail);
        noteText = (TextView) view.findViewById(R.id.text_note);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // New content slides in from the end edge, and enter and return transitions do not overlap
        // the outgoing fragment's.
        setEnterTransition(new Slide(Gravity.END));
        setAllowEnterTransitionOverlap(false);
        setAllowReturnTransitionOverlap(false);

        //restore practice state
        if (savedInstanceState != null) {
            // Both values are read back so the timer resumes from where onSaveInstanceState() left it.
            startTime = savedInstanceState.getLong("START_TIME");
            savedElapsed = savedInstanceState.getLong("SAVED_ELAPSED");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Captures the total time so far before startTime is zeroed. For example, 40 s of running
        // time plus 10 s carried gives a savedElapsed of 50 s.
        savedElapsed = computeElapsedTime();

        // A zero startTime also tells displayPage() to keep savedElapsed instead of clearing it.
        startTime = 0; //pause timing
        // Writing the zeroed value means a restored fragment also starts paused, until
        // displayPage() restarts the clock.
        outState.putLong("START_TIME", startTime);

        outState.putLong("SAVED_ELAPSED", savedElapsed);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host context does not implement PracticeListener.
        listener = (PracticeListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void displayPage(String correctAnswer, String clue, String guessValue) {
        // The timer line is filled from correctAnswer and guessValue through the template, while
        // the clue goes into the subtitle.
        timerText.setText(getString(R.string.template_timer, correctAnswer, guessValue));
        subtitleText.setText(clue);

        //new practice, reset counters
        if (startTime > 0) {
            // startTime is zero only when timing was paused by onSaveInstanceState() or never started. In that case
            // the carried time is kept. A running timer means a fresh question, so the carried
            // time is dropped.
            savedElapsed = 0;
        }

        //resume timing
        startTime = SystemClock.elapsedRealtime();

        // correctAnswer must not be null here. When it equals guessValue, the button switches to
        // the forward-arrow icon.
        if (correctAnswer.equals(guessValue)) {
            flashSubmitButton();
        }
    }

    @Override
    public void showNextPage(final String correctAnswer, final String clue, final String guessValue) {
        // Slides the content left by half of getView()'s width while it fades out over 300 ms. For
        // example, a width of 900 ends at -450, and the new question then enters from +300.
        contentLayout.animate().translationX(-getView().getWidth() / 2).alpha(0).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Fields are cleared while the content is invisible. displayPage() then restarts
                // timing for the new question before the content slides back in.
                resetAnswers();
                displayPage(correctAnswer, clue, guessValue);
                contentLayout.setTranslationX(getView().getWidth() / 3);
                // Passing null to setListener removes the end listener from the view's shared
                // animator. Otherwise the slide-in's end would run the callback again and reload
                // the page.
                contentLayout.animate().translationX(0).alpha(1).setDuration(300).setListener(null);
            }
        });
    }

    @Override
    public void showResult(String meaning) {
        // No footer is shown. The meaning goes into the detail line, and the panel is highlighted
        // while its entrance animation runs.
        showMessage(getString(R.string.result_correct), null, meaning, null, R.drawable.ic_add_36dp);

        Messages.highlight(getActivity(), resultPanel);
    }

    @Override
    public void showFinalScore(String specialty) {
        String title = getString(R.string.title_dictionary);
        String subtitle = getString(2131755121);

        showMessage(title, subtitle, specialty, null, R.drawable.ic_add_36dp);
    }

    @Override
    public void showLevelResult(String answer, String variations) {
        String title = getString(R.string.info_name, variations);

        // When variations is non-null, showMessage() rebuilds the same info_name text from it, so
        // the title computed here is used only when variations is null.
        showMessage(title, getString(R.string.status_add), answer, variations, R.drawable.ic_add_36dp);
    }

    @Override
    public void showUnavailable() {
        // Uses the clear icon. Meaning is null, so the detail and note lines are hidden.
        showMessage(getString(R.string.skip), getString(R.string.status_add), null, null, R.drawable.ic_clear_36dp);
    }

    @Override
    public void showTodayResult(String clue) {
        showMessage(getString(R.string.help), null, clue, null, R.drawable.ic_help_black_36dp);
    }

    @Override
    public void showPracticeNumber(String error) {
        String header = getString(R.string.template_header, error);
        headerText.setText(header);
    }

    @Override
    public void showError() {
        Messages.showMessage(getActivity(), R.string.error_unknown);
    }

    @Override
    public void hideLoading() {
        // Ending the loading state is left entirely to the host, through onDataChanged().
        listener.onDataChanged();
    }

    @Override
    public void refresh() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.confirm_title);
        builder.setMessage(R.string.confirm_exit);
        // The positive button leaves through the host. The negative button only closes the dialog.
        builder.setPositiveButton(R.string.widget_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onExit();
            }
        });
        builder.setNegativeButton(2131755108, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //ignored
            }
        });

        // The reference is kept so onDestroy() can dismiss a dialog that is still showing.
        dialog = builder.show();
    }

    @Override
    public void askToContinue(String errorTitle, final NavigationCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.error_title_error);
        builder.setMessage(getString(R.string.error_message, errorTitle));
        // Both buttons defer to the caller's callback. Cancelling the dialog instead exits through
        // the host.
        builder.setPositiveButton(R.string.error_new_game, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onPositive();
            }
        });
        builder.setNegativeButton(2131755172, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onNegative();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onExit();
            }
        });

        dialog = builder.show();
    }

    @Override
    public void close() {
        // Re-enabled before leaving, because the activity-owned button would otherwise stay
        // disabled for whatever shows next.
        submitButton.setEnabled(true);
        listener.onExit();
    }

    @Override
    public void showNotEnoughAnswers(final int optionsLeft) {
        // optionsLeft fills the error_num_attempts template. The answer area then shakes and
        // submitting is allowed again.
        Toast.makeText(getContext(), getString(R.string.error_num_attempts, optionsLeft), Toast.LENGTH_LONG).show();

        Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        answerContainer.startAnimation(shakeAnimation);

        submitButton.setEnabled(true);
    }

    public void flashSubmitButton() {
        // Only the icon changes; the click handler still submits answers.
        Messages.setFabIcon(getActivity(), submitButton, R.drawable.ic_arrow_forward_white_24dp);
    }

    @Override
    public void setPresenter(PracticeCallback2 presenter) {
        // Must be called before onResume(), which calls presenter.start().
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the fragment goes away, and the reference is
        // then dropped.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter restarts each time the fragment returns.
        // presenter must already be set.
        presenter.start();
    }

    /**
     * Shared by all result screens: it hides the question, clears the answers, fills the result
     * panel, then animates it in. A null meaning hides the detail and note lines, a non-null name
     * replaces title, and a null feedbackTitle hides the footer.
     */
    public final void showMessage(String title, String feedbackTitle, String meaning, String name,
                             int iconRes) {
        // Must come before animateEntrance(), so that every view starts offset and transparent for
        // the fade-in animators.
        prepareEntrance();
        resetAnswers(); //clear answers for next clue

        //display detail text
        if (meaning == null) {
            detailText.setVisibility(View.GONE);
            noteText.setVisibility(View.GONE);
        } else {
            detailText.setText(getString(R.string.info_meaning, meaning));
            detailText.setVisibility(View.VISIBLE);
            noteText.setVisibility(View.VISIBLE);
        }

        iconView.setImageResource(iconRes);

        //signal result
        if (name != null) {
            String text = getString(R.string.info_name, name);
            titleText.setText(text);
        } else {
            titleText.setText(title);
        }

        //display feedback message
        if (feedbackTitle == null) {
            footerText.setVisibility(View.GONE);
        } else {
            footerText.setText(feedbackTitle);
            footerText.setVisibility(View.VISIBLE);
        }

        resultPanel.setVisibility(View.VISIBLE);

        //display submit icon
        if ((int) submitButton.getTag() != R.drawable.ic_arrow_forward_white_24dp) {
            // Switches to the forward arrow only when the tag shows a different icon.
            flashSubmitButton();
        }

        animateEntrance();

        // Ends the host's loading state that the submit click started.
        listener.setLoading(false);
        submitButton.setEnabled(true);
    }

    public final void resetAnswers() {
        //remove garbage text fields
        for (int i = answerFields.size() - 1; i > 0; i--) {
            // Walks down from the end so removals never shift indices still to be visited, and
            // stops at 1 so the first field stays.
            EditText answerField = answerFields.get(i);
            answerContainer.removeView(answerField);
            answerFields.remove(i);
        }

        //clear main field
        EditText answerField = answerFields.get(0);
        // Index 0 always exists, because onCreateView() adds it and the loop above never removes
        // it.
        answerField.setText("");

        submitButton.setEnabled(true);
    }

    public final void animateEntrance() {
        // Each fade-in lasts 1000 ms. The panel and icon start at 0 ms, the title at 200, the note
        // at 400 and the detail at 600. A 500 ms scale pulse from 1.2 to 1 starts at 1600, and the
        // footer at 1900, so the sequence ends at 2900 ms.
        ObjectAnimator resultPanelAnimator = createFadeInAnimator(resultPanel);
        ObjectAnimator iconAnimator = createFadeInAnimator(iconView);
        ObjectAnimator titleAnimator = createFadeInAnimator(titleText);
        ObjectAnimator noteAnimator = createFadeInAnimator(noteText);
        ObjectAnimator detailAnimator = createFadeInAnimator(detailText);
        final ObjectAnimator footerAnimator = createFadeInAnimator(footerText);

        resultPanelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the panel has faded in, the question content is taken out of the layout
                // entirely instead of staying transparent.
                contentLayout.setVisibility(View.GONE);

                super.onAnimationEnd(animation);
            }
        });

        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f, 1f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(resultPanel, pvhScaleX, pvhScaleY);
        scaleAnimator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(resultPanelAnimator).with(iconAnimator);
        animatorSet.play(titleAnimator).after(200);
        animatorSet.play(noteAnimator).after(400);
        animatorSet.play(detailAnimator).after(600);
        animatorSet.play(scaleAnimator).after(1600);
        animatorSet.play(footerAnimator).after(1900);

        animatorSet.start();
    }

    public final void prepareEntrance() {
        // Offset by getView()'s full height, so each view starts below the visible area.
        resultPanel.setTranslationY(getView().getHeight());
        resultPanel.setVisibility(View.VISIBLE);
        // The content fades to transparent over 300 ms while the panel slides up from below. The
        // child views stay hidden until animateEntrance() moves them.
        contentLayout.animate().alpha(0).setDuration(300);
        resultPanel.animate().translationY(0).alpha(1).setDuration(300);
        iconView.setTranslationY(getView().getHeight());
        titleText.setTranslationY(getView().getHeight());
        noteText.setTranslationY(getView().getHeight());
        detailText.setTranslationY(getView().getHeight());
        footerText.setTranslationY(getView().getHeight());
        // Starting alpha is set to zero so that each fade-in animator has a range to animate.
        iconView.setAlpha(0f);
        titleText.setAlpha(0f);
        detailText.setAlpha(0f);
        noteText.setAlpha(0f);
        footerText.setAlpha(0f);
    }

    /**
     * Animates translationY to 0 and alpha to 1, starting from whatever values the view has, which
     * prepareEntrance() sets. With tension 1, the anticipate-overshoot interpolator first pulls
     * back slightly, then overshoots past the target before settling.
     */
    public final ObjectAnimator createFadeInAnimator(View targetView) {
        PropertyValuesHolder pvhTranslationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1);
        AnticipateOvershootInterpolator interpolator = new AnticipateOvershootInterpolator(1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(targetView, pvhTranslationY, pvhAlpha)
                .setDuration(1000);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public final List<String> getAnswerTexts() {
        List<String> answerTexts = new ArrayList<>();

        for (EditText answerField : answerFields) {
            String optionText = answerField.getText().toString().trim();

            // Only trimmed entries longer than two characters are kept, so "ab" and "  a  " are
            // dropped. If every entry is short, the empty list is still submitted.
            if (optionText.length() > 2) {
                answerTexts.add(optionText);
            }
        }

        return answerTexts;
    }

    public final long computeElapsedTime() {
        // Meaningful only while startTime holds a mark set by displayPage(). For example, a start
        // at 100000 with now at 130000 and 5000 carried gives 35000 ms.
        long elapsedTime = SystemClock.elapsedRealtime() - startTime;
        return elapsedTime + savedElapsed;
    }

    /**
     * Must be implemented by the hosting context; see the cast in onAttach(Context).
     */
    public static interface PracticeListener {
        void onExit();

        void onDataChanged();

        /**
         * Receives true on submit, and false once a result message is shown.
         */
        void setLoading(boolean b);
    }
}
