package unnamed;

/**
 * The user's choice after a low week: go on to the next week, or repeat this one.
 */
public interface NavigationCallback {

    /**
     * Go on to the next week.
     */
    void onPositive();

    /**
     * Repeat the current week.
     */
    void onNegative();
}
