package unnamed;

import java.util.List;

/**
 * The answers given on one day, under the day as the user reads it.
 */
public class GroupSection {
    // "yyyy-MM-dd"
    public final String date;
    public final List<String> names;
    /**
     * Null until setDisplayDate is called.
     */
    public String displayDate;

    /**
     * The names list is kept as it is given, not copied.
     */
    public GroupSection(String date, List<String> names) {
        this.date = date;
        this.names = names;
    }

    public String getDate() {
        return date;
    }

    public List<String> getNames() {
        return names;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }
}
