package unnamed;

/**
 * The base of the view contracts: a view is handed its presenter.
 */
public interface BaseView<T> {
    /**
     * Hands the view its presenter; the view sends user actions through it.
     */
    void setPresenter(T presenter);
}
