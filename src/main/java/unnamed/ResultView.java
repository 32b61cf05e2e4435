/*
 * View contract for practices: an empty state, a loading flag, one or many practices, and a title
 * and subtitle.
 */
package unnamed;

import java.util.List;

public interface ResultView extends BaseView<PracticesLoader> {
    void showEmpty();

    void setLoading(final boolean loading);

    void showPractice(Practice practice);

    void showPractices(List<Practice> practices);

    void setTitle(String title);

    void setSubtitle(String subtitle);
}
