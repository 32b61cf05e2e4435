package unnamed;

import java.util.List;

/**
 * The actions of a practice run.
 */
public interface PracticeCallback2 {

    /**
     * The presenter that the run view, PracticeView3, is handed.
     */
    void start();

    // The page's answers and the time taken on it, in ms.
    void submitAnswers(List<String> answers, long elapsedTime);
}
