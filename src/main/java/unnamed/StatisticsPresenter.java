package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Works out the user's statistics from the recorded runs. The sessions give the accuracy (their
 * mean efficiency, also the diagram), the expert level (the highest week reached), the week to
 * practise next and the list of runs, newest first; the summary gives the last run's duration.
 */
public class StatisticsPresenter {

    public final AuthManager authManager;
    public final CachedDataSource sessions;
    public final RemoteRepository summaries;
    public final StatisticsView view;
    // The figures shown are read; start() reads them only again after reload().
    public boolean loaded;

    public StatisticsPresenter(AuthManager authManager, CachedDataSource sessions, RemoteRepository summaries, StatisticsView view) {
        this.authManager = Preconditions.checkNotNull(authManager);
        this.sessions = Preconditions.checkNotNull(sessions);
        this.summaries = Preconditions.checkNotNull(summaries);
        this.view = Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }

    // The next start reads the figures again, as after a run that may have changed them.
    public void reload() {
        loaded = false;
    }

    public void start() {
        if (loaded) {
            return;
        }
        // Set before the queries, so a second start while loading does not query again. After a
        // failure, only reload() allows a new read.
        loaded = true;
        final String userId = authManager.getUserId();
        view.setLoadingIndicator(true);
        sessions.queryAll(userId, new GroupsCallbackSource.ListCallback() {
            @Override
            public void onLoaded(final List<Answer> runs) {
                // The summary is read only after the sessions arrive, because showFigures needs
                // both.
                summaries.loadStat(userId, new RemoteRepository.StatCallback() {
                    @Override
                    public void onStatLoaded(Stat stat) {
                        view.setLoadingIndicator(false);
                        showFigures(runs, stat);
                    }

                    // Every run writes the summary after its session, so runs without one were
                    // not saved whole.
                    @Override
                    public void onStatMissing() {
                        view.setLoadingIndicator(false);
                        view.showLoadError();
                    }
                });
            }

            // Nothing recorded yet.
            @Override
            public void onFailure() {
                view.setLoadingIndicator(false);
                // A null first value shows every card as having no data.
                view.showSummary(null, null, null, null);
                // An empty diagram: maximum 100, progress 0.
                view.showProgress(100, 0);
                view.showStats(new ArrayList<StatItem>());
            }
        });
    }

    // The runs come oldest first.
    public final void showFigures(List<Answer> runs, Stat summary) {
        double sum = 0;
        int level = 0;
        List<StatItem> items = new ArrayList<>();
        for (Answer run : runs) {
            // Every result must parse as a number, or NumberFormatException ends the display.
            sum += Double.parseDouble(run.getResult());
            // The level is the highest week number across all practices.
            level = Math.max(level, Integer.parseInt(run.getNumber()));
            // Inserting at 0 reverses the oldest-first runs, so the list shows the newest first.
            items.add(0, new StatItem(run.getId(), run.getSection(), DateUtils.formatWeek(run.getNumber()), run.getDate(), run.getResult()));
        }
        // Results of 80 and 91 give 85.5, shown as 86%. An empty list makes the mean NaN, which
        // rounds to 0.
        int accuracy = (int) Math.round(sum / runs.size());
        // The elapsed time is in milliseconds: 150000 gives 2.5, which rounds to 3 minutes.
        String minutes = String.valueOf(Math.round(Double.parseDouble(summary.getElapsedTime()) / 60000));
        view.showSummary(accuracy + "%", minutes, DateUtils.formatWeek(String.valueOf(level)), nextWeek(runs));
        view.showProgress(100, accuracy);
        view.showStats(items);
    }

    /**
     * The week to practise next, by the practice's own rule: once the latest run closed its week,
     * a week averaging above 50 over its practice days leads to the next one, and a lower one is
     * repeated; a week still open goes on.
     */
    public static String nextWeek(List<Answer> runs) {
        // The runs come oldest first, so the last one is the latest run.
        Answer last = runs.get(runs.size() - 1);
        int week = Integer.parseInt(last.getNumber());
        if (last.isCompleted()) {
            double sum = 0;
            for (Answer run : runs) {
                // Only runs of the latest run's practice and week count toward the sum.
                if (run.getSection().equals(last.getSection()) && run.getNumber().equals(last.getNumber())) {
                    sum += Double.parseDouble(run.getResult());
                }
            }
            // If the sum is 210 and countDays gives 3, the mean of 70 moves on. A mean of 50.4
            // rounds to 50 and repeats the week, while 50.5 rounds to 51 and moves on.
            if (Math.round(sum / DateUtils.countDays(false, true, last.getDate())) > 50) {
                week++;
            }
        }
        return DateUtils.formatWeek(String.valueOf(week));
    }
}
