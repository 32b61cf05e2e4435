package unnamed;

import java.util.List;

/**
 * Result of loading one week of a practice: its sentences and evening page count, or empty once
 * the week is past the practice's content.
 */
public interface OptionsCallback {

    /**
     * onEmpty, not onError, means the week lies past the practice's content.
     */
    void onSuccess(List<String> practiceOptions, String practiceEvening);

    void onEmpty();

    void onError();
}
