package unnamed;

/**
 * The language dialog's presenter.
 */
public interface LanguagePresenterContract {
    void start();

    void selectLanguage(String language);
}
