package unnamed;

/**
 * A row of the sessions table: one run of a practice week by a user; the fields follow the
 * table's columns in order.
 */
public final class Answer {
    /**
     * Every value is a string except completed. Weeks or results compared as text misorder: "10"
     * sorts before "9".
     */
    public final String id;
    public final String group;
    public final String section;
    public final String number;
    public final String date;
    public final String result;
    public final String elapsedTime;
    public final boolean completed;

    /**
     * Arguments follow the column order. Swapping two string columns still compiles.
     */
    public Answer(String id, String group, String section, String number, String date, String result, String elapsedTime, boolean completed) {
        this.id = id;
        this.group = group;
        this.section = section;
        this.number = number;
        this.date = date;
        this.result = result;
        this.elapsedTime = elapsedTime;
        this.completed = completed;
    }

    public String getId() {
        return id;
    }

    // the user id
    public String getGroup() {
        return group;
    }

    // the practice key
    public String getSection() {
        return section;
    }

    // the week, counted from "0"
    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    // the efficiency
    public String getResult() {
        return result;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    // true once the run closed its week
    public boolean isCompleted() {
        return completed;
    }
}
