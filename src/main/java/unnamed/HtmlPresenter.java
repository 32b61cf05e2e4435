package unnamed;

/**
 * Presenter of a content page.
 */
public interface HtmlPresenter {
    void start();
}
