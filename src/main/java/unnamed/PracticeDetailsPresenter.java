package unnamed;

/**
 * The actions of a practice's details screen (PracticeFragment).
 */
public interface PracticeDetailsPresenter {

    void start();

    void clearRecords();

    void saveRecord(PracticeRecord record);

    void showSummary();

    void loadRecords();
}
