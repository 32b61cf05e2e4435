package unnamed;

import java.util.List;

/**
 * A sentence and the user's answers to it, grouped by day (RecyclerFragment).
 */
public interface PracticesView extends BaseView<PracticesContract2> {

    // The sentence's number, counted from 1, and its text.
    void showPractice(int number, String sentence);

    /**
     * One group per day, each holding that day's answers.
     */
    void displayGroups(List<GroupSection> groups);

    void showLoadingError();

    void setLoadingIndicator(boolean active);
}
