package unnamed;

/**
 * Result of loading one sentence of a practice.
 */
public interface PracticePartCallback {

    /**
     * text is the sentence; a failed load calls onError instead.
     */
    void onPracticeLoaded(String text);

    void onError();
}
