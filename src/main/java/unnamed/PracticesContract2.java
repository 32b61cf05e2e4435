package unnamed;

/**
 * The actions of a sentence's answers (RecyclerFragment).
 */
public interface PracticesContract2 {

    /**
     * The presenter type that PracticesView is handed.
     */
    void start();
}
