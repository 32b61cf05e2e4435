/*
 * Collects typed answers in a list of input fields and sends the count of usable answers to a
 * presenter, which answers by calling onAnswersAccepted or showAnswersError. onCreateView builds
 * the field list and wires the submit button owned by the activity; each click runs getAnswers and
 * passes only its size to presenter.submitAnswers. The host context must implement Listener,
 * because onAttach casts it, and setPresenter must run before the first click. Answers outlive
 * recreation through onSaveInstanceState and the restore branch of onCreateView.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.Slide;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class AnswersFragment extends Fragment implements AnswersView {
    public Button submitButton;
    public Button skipButton;
    public AnswersPresenter presenter;
    public LinearLayout answersContainer;
    public TextView titleText, descriptionText, hintText;
    /**
     * Ordered input fields, filled in onCreateView with the inflated answerInput first and null
     * before that; the same list is handed to every AnswerTextWatcher.
     */
    public List<EditText> answerFields;
    public Listener listener;

    // answers of two characters or fewer are ignored
    public final List<String> getAnswers(){
        // Before onCreateView has run, there are no fields, so this returns an empty list.
        if(answerFields == null)
            return new ArrayList<>();

        List<String> answers = new ArrayList<>();
        for(EditText answerField: answerFields){
            String answer = answerField.getText().toString().trim();
            // Length is measured after trimming, so "  ab  " becomes "ab" (2 characters) and is
            // dropped, while "abc" is kept.
            if(answer.length() > 2)
                answers.add(answer);
        }
        return answers;
    }

    public AnswersFragment() {
    }

    public static AnswersFragment newInstance(){
        return new AnswersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnterTransition(new Slide(Gravity.END));
        // With overlap off, the enter and return transitions wait for the outgoing transition to
        // finish instead of running together.
        setAllowEnterTransitionOverlap(false);
        setAllowReturnTransitionOverlap(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_answers, container, false);
        // The submit and skip buttons are looked up in the activity's view hierarchy, not this
        // layout, so the activity must already contain them; the click listener is set again each
        // time the view is created.
        submitButton = getActivity().findViewById(R.id.submitButton);
        submitButton.setText(R.string.submit);
        titleText = layout.findViewById(R.id.titleText);
        descriptionText = layout.findViewById(R.id.descriptionText);
        hintText = layout.findViewById(R.id.hintText);
        answersContainer = layout.findViewById(R.id.answersContainer);
        answerFields = new ArrayList<>();

        // The string placeholders are filled with the text "1", not with a count computed from the
        // fields.
        titleText.setText(getString(R.string.answers_hint, "1"));
        descriptionText.setText(getString(R.string.answers_description, "1", "1"));
        hintText.setText(R.string.remember_password_hint);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> answers = getAnswers();
                // Only the number of answers that pass the length filter reaches the presenter,
                // not their text.
                presenter.submitAnswers(answers.size());
            }
        });

        skipButton = getActivity().findViewById(R.id.skipButton);
        skipButton.setVisibility(View.GONE);

        EditText answerInput = layout.findViewById(R.id.answerInput);
        answerInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        answerInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // On restore, exactly one AnswerTextWatcher is attached, to whichever field ends up last
        // in answerFields.
        if(savedInstanceState != null){
            ArrayList<String> answers = savedInstanceState.getStringArrayList("ARG_ANSWERS");
            // onSaveInstanceState stores nothing when there are no answers, so a missing list
            // takes the same single-field setup as a fresh start.
            if(answers == null || answers.size() == 0){
                answerFields.add(answerInput);
                answerInput.addTextChangedListener(new AnswerTextWatcher(answersContainer, answerFields));
                return layout;
            }
            answerFields.add(answerInput);
            // A single saved answer leaves the inflated input as the last field, so it gets the watcher.
            if(answers.size() == 1)
                answerInput.addTextChangedListener(new AnswerTextWatcher(answersContainer, answerFields));
            answerInput.setText(answers.get(0));
            // For three saved answers, answerInput gets answers[0], then fields for i = 1 and 2
            // are created and added to both the list and the container, with the watcher only on
            // the field at i = 2.
            for(int i = 1; i < answers.size(); i++){
                EditText newField = AnswerTextWatcher.createAnswerField(answersContainer, answerFields);
                answerFields.add(newField);
                answersContainer.addView(newField);
                // The watcher is attached before setText, so it also sees the restored text being
                // set.
                if(i == answers.size()-1)
                    newField.addTextChangedListener(new AnswerTextWatcher(answersContainer, answerFields));
                newField.setText(answers.get(i));
            }
        }else {
            answerFields.add(answerInput);
            answerInput.addTextChangedListener(new AnswerTextWatcher(answersContainer, answerFields));
        }

        return layout;
    }

    @Override
    public void onAnswersAccepted() {
        // listener is set in onAttach and cleared in onDetach, so this call needs the fragment to
        // be attached.
        listener.showStartStep();
        if(Build.VERSION.SDK_INT >= 21){
            setExitTransition(new Slide(Gravity.START));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void showAnswersError() {
        Toast.makeText(getContext(), getString(R.string.error_password_answers, 4), Toast.LENGTH_LONG).show();
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        answersContainer.startAnimation(shake);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener.
        listener = (Listener) context;
        if(Build.VERSION.SDK_INT >= 21){
            getActivity().supportPostponeEnterTransition();
        }
    }

    public interface Listener{
        void showStartStep();
    }

    @Override
    public void setPresenter(AnswersPresenter presenter) {
        // A null presenter throws NullPointerException here instead of failing later on a click.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        List<String> answers = getAnswers();
        // When no answer passes the length filter, nothing is saved.
        if(answers.size() == 0)
            return;
        // Copied into an ArrayList because putStringArrayList requires one.
        outState.putStringArrayList("ARG_ANSWERS", new ArrayList<>(answers));
    }
}
