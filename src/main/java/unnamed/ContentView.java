/*
 * View contract that switches between loading, error, empty and content states, enables or
 * disables input, and can refresh or close.
 */
package unnamed;

public interface ContentView extends ContentLoader {
    void showLoading();

    void hideLoading();

    void showError();

    void hideError();

    void showEmpty();

    void hideEmpty();

    void showContent();

    void hideContent();

    void enableInput();

    void disableInput();

    void refresh();

    void close();
}
