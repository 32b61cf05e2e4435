/*
 * Calls the presenter drives: toggle loading, fill the option list, open one option, report a load
 * failure.
 */
package unnamed;

import java.util.List;

/**
 * A week's sentence list (ResultsFragment).
 */
public interface FragmentView extends BaseView<PracticesContract> {

    void setLoadingIndicator(boolean active);

    void showOptions(List<String> options);

    void openOption(String practiceId, String weekId, int position);

    void showLoadingError();
}
