package unnamed;

/**
 * The actions of a practice's details screen (PracticeFragment).
 */
public interface PracticeDetailsPresenter {

    /**
     * Called on each resume, and again when the details screen is back on top.
     */
    void start();

    void clearRecords();

    void openRecord(PracticeRecord record);

    void startPractice();

    void undoLastWeek();
}
