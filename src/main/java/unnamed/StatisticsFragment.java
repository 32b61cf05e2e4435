/*
 * Shows a list of completed-test statistics, four summary tiles and a progress bar, driven by a
 * StatisticsPresenter that calls back through the StatisticsView methods. The adapter is created
 * in onCreate with an empty list and bound to the RecyclerView in onCreateView, so it exists
 * before onResume or any presenter callback. The views are stored in fields during onCreateView,
 * and the show methods rely on those fields being set.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.ui.StatisticBasic;

/**
 * Displays the user's statistics of completed tests.
 */
public class StatisticsFragment extends Fragment implements StatisticsView {
    public RecyclerView recyclerView;
    public StatisticBasic statisticPrimary;
    public StatisticBasic statisticSecondary;
    public StatisticBasic statisticTertiary;
    public StatisticBasic statisticQuaternary;
    public View emptyView;
    public ProgressBar loadingIndicator;
    /**
     * Set through setPresenter; onResume does nothing until it is set.
     */
    public StatisticsPresenter presenter;

    public StatsAdapter adapter;

    public ProgressBar progressBar;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null)
            return;
        // An empty adapter means nothing has been shown yet, or the last result was empty, so the
        // data is reloaded before start.
        if (adapter.getItemCount() <= 0) {
            presenter.reload();
        }
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view, so onResume and showStats find an adapter, and the same adapter
        // is reused if the view is recreated.
        adapter = new StatsAdapter(new ArrayList<>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_statistics, container, false);
        emptyView = (LinearLayout) root.findViewById(R.id.stats_empty_view);
        loadingIndicator = root.findViewById(R.id.loading_indicator);
        progressBar = root.findViewById(R.id.stats_diagram);
        statisticPrimary = root.findViewById(R.id.statistic_accuracy);
        statisticSecondary = root.findViewById(R.id.statistic_test_duration);
        statisticTertiary = root.findViewById(R.id.statistic_expert_level);
        statisticQuaternary = root.findViewById(R.id.statistic_recommendation);
        recyclerView = root.findViewById(R.id.projector_completed_tests);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return root;
    }

    @Override
    public void showStats(List<StatItem> stats) {
        // Compared before setItems replaces the list. The layout animation runs only when the item
        // count changes, for example from 3 items to 5, and not on a same-size refresh.
        boolean countChanged = adapter.getItemCount() != stats.size();
        if (!stats.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            adapter.setItems(stats);
            if (countChanged)
                Messages.runLayoutAnimation(recyclerView);
        } else {
            // An empty result still clears the adapter, so old rows disappear behind the empty
            // view.
            adapter.setItems(stats);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Hidden on both paths.
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void showSummary(String expertLevel, String min, String sec,
                                String recommendation) {
        String nullText;
        String durationStr;
        String recommendationStr;
        // A null expertLevel means there is no summary, so all four tiles show the lowercased
        // null_stat_value text instead of min, sec and recommendation.
        if (expertLevel == null) {
            nullText = getString(R.string.null_stat_value).toLowerCase();
            expertLevel = nullText;
            durationStr = nullText;
            sec = nullText;
            recommendationStr = durationStr;
        } else {
            // Only the duration and the recommendation are formatted through string resources;
            // expertLevel and sec are shown as given.
            durationStr = getString(R.string.condition_duration, min);
            recommendationStr = getString(R.string.condition_recommendations, recommendation);

        }
        // Tiles are filled in order: expertLevel, the formatted duration, sec, then the formatted
        // recommendation.
        statisticPrimary.setTitle(expertLevel);
        statisticSecondary.setTitle(durationStr);
        statisticTertiary.setTitle(sec);
        statisticQuaternary
                .setTitle(recommendationStr);
    }

    @Override
    public void showProgress(int max, int progress) {
        // Max is set before progress, so the progress value is measured against the new maximum.
        progressBar.setMax(max);
        progressBar.setProgress(progress);

    }

    @Override
    public void showLoadError() {
        // The message depends on connectivity at the moment of failure: network_error when
        // offline, stat_request_fail otherwise. The empty view is shown either way.
        if(DateUtils.isNetworkAvailable(getContext())) {
            Messages.showMessage(getActivity(),R.string.stat_request_fail);
        } else {
            Messages.showMessage(getActivity(),R.string.network_error);
        }
        emptyView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setLoadingIndicator(boolean b) {
        if (b) {
            loadingIndicator.setVisibility(View.VISIBLE);
        } else {
            loadingIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(StatisticsPresenter presenter) {
        // Rejects null with NullPointerException.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }
}
