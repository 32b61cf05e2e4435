package unnamed;

/**
 * A row of the summaries table, one per user; the fields follow the table's columns in order.
 */
public final class Stat {
    public final String useruid;
    public final String date;
    public final String answers;
    public final String sentences;
    /**
     * A number held as text. StatisticsPresenter divides it by 60000 into minutes, so 150000 shows
     * as 3 (2.5 rounded).
     */
    public final String elapsedTime;

    public Stat(String useruid, String date, String answers, String sentences, String elapsedTime) {
        this.useruid = useruid;
        this.date = date;
        this.answers = answers;
        this.sentences = sentences;
        this.elapsedTime = elapsedTime;
    }

    public String getUseruid() {
        return useruid;
    }

    public String getDate() {
        return date;
    }

    public String getAnswers() {
        return answers;
    }

    public String getSentences() {
        return sentences;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }
}
