package unnamed;

/**
 * The user's result of one practice week: its efficiency and the number of the week's sentences.
 */
public class PracticeRecord {
    // the week, counted from "0"
    public final String practiceId;
    public String amount;
    public String count;

    public PracticeRecord(String practiceId, String amount) {
        this.practiceId = practiceId;
        this.amount = amount;
    }

    public String getPracticeId() {
        return practiceId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
