/*
 * Extends BaseView over PracticeItem2 with loading, empty-state, title and message display calls.
 */
package unnamed;

public interface PracticeView2 extends BaseView<PracticeItem2> {

    void setLoading(boolean isLoading);

    void showEmptyState();

    void showTitle(String title);

    void showMessage(String message);

}
