package unnamed;

/**
 * A click on a row of the practice list.
 */
public interface ItemClickListener {

    /**
     * Receives the clicked row's practice, not its position.
     */
    void onPracticeClick(Practice practice);
}
