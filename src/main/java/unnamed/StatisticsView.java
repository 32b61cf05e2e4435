package unnamed;

import java.util.List;

/**
 * View contract of the statistics: the four summary cards, the diagram and the list of runs.
 */
public interface StatisticsView extends BaseView<StatisticsPresenter> {

    void showStats(List<StatItem> stats);

    // A null first value shows every card as having no data.
    void showSummary(String accuracy, String minutes, String level, String recommendation);

    /**
     * StatisticsPresenter passes 100 as the maximum and the accuracy in percent as progress.
     */
    void showProgress(int max, int progress);

    /**
     * Shown when the sessions loaded but the summary is missing.
     */
    void showLoadError();

    void setLoadingIndicator(boolean active);
}
