package unnamed;

/**
 * Result of loading one practice by its key.
 */
public interface PracticeCallback {

    /**
     * Receives the loaded practice; a failed load calls onError instead.
     */
    void onPracticeLoaded(Practice practice);

    void onError();
}
