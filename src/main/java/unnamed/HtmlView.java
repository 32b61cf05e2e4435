package unnamed;

/**
 * View contract of a content page: its title and HTML body.
 */
public interface HtmlView {

    void setContent(String title, String body);

    void attachPresenter(HtmlPresenter presenter);
}
