package unnamed;

/**
 * The actions of a week's sentence list (ResultsFragment).
 */
public interface PracticesContract {

    void start();

    /**
     * position is the row index in the week's sentence list.
     */
    void onItemSelected(int position);
}
