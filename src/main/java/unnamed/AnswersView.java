package unnamed;

/**
 * The train step's view: told whether the answers written are enough.
 */
public interface AnswersView extends BaseView<AnswersPresenter> {
    /**
     * Called when the presenter gets four or more answers; showAnswersError otherwise.
     */
    void onAnswersAccepted();

    void showAnswersError();
}
