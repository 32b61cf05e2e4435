/*
 * Calls a language screen's view must support; BaseView is parameterized with
 * LanguagePresenterContract.
 */
package unnamed;

public interface LanguageView extends BaseView<LanguagePresenterContract> {
    void showError();

    void showLanguage(String language);

    void setLoading(boolean loading);

    void close();

    void applyLanguage(String language);
}
