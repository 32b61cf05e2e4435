/*
 * View contract, bound to a MessageListener through BaseView, for loading state, closing, errors,
 * an empty state and messages.
 */
package unnamed;

public interface PracticeListView2 extends BaseView<MessageListener> {

    void setLoading(boolean active);

    void close();

    void showError(String error);

    void showEmpty();

    void showMessage(String message);
}
