package unnamed;

/**
 * The user's result of one practice week: its efficiency and the number of the week's sentences.
 */
public class PracticeRecord {
    // the week, counted from "0"
    public final String week;
    /**
     * efficiency and count are shown as given. count stays null until setCount is called.
     */
    public String efficiency;
    public String count;

    public PracticeRecord(String week, String efficiency) {
        this.week = week;
        // Only the week is final; efficiency may be replaced through setEfficiency.
        this.efficiency = efficiency;
    }

    public String getWeek() {
        return week;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public void setEfficiency(String efficiency) {
        this.efficiency = efficiency;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
