package unnamed;

/**
 * The run of a practice (PracticeFragment2): its pages one at a time and the results.
 */
public interface PracticeView3 extends BaseView<PracticeCallback2> {

    // Page index of total, both counted from 1.
    void displayPage(String index, String page, String total);

    /**
     * Same arguments as displayPage: index of total, both counted from 1.
     */
    void showNextPage(String index, String page, String total);

    // The week, counted from 1.
    void showPracticeNumber(String week);

    void showNotEnoughAnswers(int count);

    /**
     * The callback carries the user's choice whether to go on.
     */
    void askToContinue(String result, NavigationCallback callback);

    void showLevelResult(String result, String week);

    void showUnavailable();

    // Back during a run: asks before leaving.
    void refresh();

    void hideLoading();

    void showResult(String result);

    void showTodayResult(String result);

    void showFinalScore(String score);

    void showError();

    void close();
}
