/*
 * Holds one statistics row as strings. Rows are compared by all five fields but hashed by id
 * alone, so rows that are equal in every field share a hash, as equals requires.
 */
package unnamed;

/**
 * One recorded run in the statistics' list: its practice and week (shown from 1), its date and
 * its efficiency.
 */
public final class StatItem {
    public final String id;
    public final String practice;
    public final String week;
    public final String date;
    public final String efficiency;

    public StatItem(String id, String practice, String week, String date, String efficiency) {
        this.id = id;
        this.practice = practice;
        this.week = week;
        this.date = date;
        this.efficiency = efficiency;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof StatItem)) {
            return false;
        }
        StatItem item = (StatItem) other;
        return id.equals(item.id) && practice.equals(item.practice) && week.equals(item.week)
                && date.equals(item.date) && efficiency.equals(item.efficiency);
    }

    @Override
    public int hashCode() {
        // Hashing only the id agrees with equals, since equal items have equal ids. Items with the
        // same id but other changed fields still share a hash.
        return id.hashCode();
    }
}
