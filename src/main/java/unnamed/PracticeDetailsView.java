package unnamed;

import java.util.List;

/**
 * A practice's details screen: the practice and the user's results by week.
 */
public interface PracticeDetailsView extends BaseView<PracticeDetailsPresenter> {

    void setLoadingIndicator(boolean active);

    void showLoadingError();

    void showPractice(Practice practice);

    void displayRecords(List<PracticeRecord> records);

    void showRecordsCleared();

    /**
     * The host opens the week, using the row clicked last as the shared view.
     */
    void openRecord(String practiceId, PracticeRecord record);

    /**
     * weeks is passed unchanged to the host's onStartPractice.
     */
    void startPractice(String practiceId, boolean evening, String weeks);

    void onRecordsUpdated();

    void onRecordsUpdateFailed();
}
