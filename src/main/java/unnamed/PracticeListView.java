/*
 * The view side of the practice list: PracticeListPresenter calls showPracticeById with the key of
 * a purchased practice and showPractice with a practice that is still to be bought.
 */
package unnamed;

import java.util.List;

/**
 * View contract of the practice list.
 */
public interface PracticeListView extends BaseView<PracticesLoader> {

    void showPracticeById(String practiceId);

    void showPractice(Practice practice);

    void showPractices(List<Practice> practices);

    void showLoadingError();

    void showMessage(String message);

    void setLoadingIndicator(boolean active);
}
