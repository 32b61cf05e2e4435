package unnamed;

import com.google.common.base.Preconditions;

/**
 * The overview's train step: at least four answers pass, fewer are refused.
 */
public class AnswersPresenter {
    public final AnswersView view;

    public AnswersPresenter(AnswersView view) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    public void submitAnswers(int count) {
        // Four is the least accepted: 4 passes, and 3 shows the error.
        if (count >= 4) {
            view.onAnswersAccepted();
        } else {
            view.showAnswersError();
        }
    }
}
