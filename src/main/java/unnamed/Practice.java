package unnamed;

import java.util.List;
import java.util.Map;

/**
 * One practice of the list, from the description document; its content (sentences by week,
 * evening page counts by week, weekend text) is filled once loaded.
 */
public class Practice {
    /**
     * A whole number held as a string; PracticeComparator parses it to order the list.
     */
    public final String index;
    public final String key;
    public final String title;
    public final String description;
    public final String weeks;
    public final String sku;
    public final boolean hasEvening;
    /**
     * purchased, options, eveningOptions, weekend and count are set after construction. Until then
     * they are false or null.
     */
    public boolean purchased;
    public Map<String, List<String>> options;
    public Map<String, String> eveningOptions;
    public String weekend;
    /**
     * Filled once loaded. The details screen shows it as the practice's days.
     */
    public String count;

    public Practice(String index, String key, String title, String description, String weeks, String sku, boolean hasEvening) {
        this.index = index;
        this.key = key;
        this.title = title;
        this.description = description;
        this.weeks = weeks;
        this.sku = sku;
        this.hasEvening = hasEvening;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public Map<String, List<String>> getOptions() {
        return options;
    }

    public void setOptions(Map<String, List<String>> options) {
        this.options = options;
    }

    public Map<String, String> getEveningOptions() {
        return eveningOptions;
    }

    public void setEveningOptions(Map<String, String> eveningOptions) {
        this.eveningOptions = eveningOptions;
    }

    public String getWeekend() {
        return weekend;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    /**
     * The evening flag: the practice has evening pages.
     */
    public boolean hasEvening() {
        return hasEvening;
    }

    /**
     * The number of weeks.
     */
    public String getWeeks() {
        // Kept as a string and passed unchanged through startPractice to the host.
        return weeks;
    }

    /**
     * The practice's key.
     */
    public String getKey() {
        // Bought practices are opened by this key.
        return key;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
