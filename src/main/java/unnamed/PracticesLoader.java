package unnamed;

/**
 * Presenter of the practice list.
 */
public interface PracticesLoader {

    void start();

    /**
     * Clears the user and the language, so the next start reads them again.
     */
    void reset();

    void forceUpdate();

    void openPractice(Practice practice);
}
