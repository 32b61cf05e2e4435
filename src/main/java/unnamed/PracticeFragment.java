/*
 * Shows one practice and the user's results by week, and forwards the screen's actions to a
 * PracticeDetailsPresenter, which answers through the PracticeDetailsView methods. The host
 * activity must implement Listener, which receives week navigation, the start of a run and
 * data-change notices. The floating button belongs to the activity. showStartButton takes the
 * button back each time this view is created and each time the parent back stack empties, and the
 * back-stack case also reloads the data. The presenter must be set before onResume, because start
 * is called there.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * A practice's details: its title, description and days, and the user's results by week. The
 * host's button starts a run, which is stacked above; a week opens its sentences.
 */
public class PracticeFragment extends Fragment implements PracticeDetailsView, FragmentManager.OnBackStackChangedListener {

    /**
     * Must be implemented by the hosting context.
     */
    public interface Listener {
        // The user's results changed.
        void onDataChanged();

        /**
         * The view is the clicked week row, handed over for the shared-element transition; its
         * transition name is "week_" plus the week.
         */
        void openPracticeDetail(String practiceId, View view, PracticeRecord record);

        /**
         * The evening flag and the weeks come from the presenter, not from this fragment.
         */
        void onStartPractice(String practiceId, boolean evening, String weeks);
    }

    public PracticeDetailsPresenter presenter;
    public Listener listener;
    /**
     * Created once per fragment instance in onCreate, so the same adapter is reattached when the
     * view is recreated.
     */
    public WeekAdapter adapter;

    public TextView titleText;
    public TextView descriptionText;
    public TextView daysText;
    public TextView emptyText;
    public ProgressBar progressBar;

    // The week row last clicked: the shared view of the week's screen.
    public View selectedView;

    /**
     * The id goes into the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static PracticeFragment newInstance(String practiceId) {
        PracticeFragment fragment = new PracticeFragment();
        Bundle args = new Bundle();
        args.putString("PRACTICE_ID", practiceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the clear and undo items
        // never appear.
        setHasOptionsMenu(true);
        adapter = new WeekAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_details, container, false);
        titleText = view.findViewById(R.id.practice_title);
        descriptionText = view.findViewById(R.id.practice_description);
        daysText = view.findViewById(R.id.practice_days);
        emptyText = view.findViewById(R.id.empty);
        progressBar = view.findViewById(R.id.progress_bar);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // A run stacked above takes the host's button; it comes back here when the run is gone.
        showStartButton();
        // Registered for each created view and removed in onDestroyView, so a destroyed view is
        // never told about back-stack changes.
        getParentFragmentManager().addOnBackStackChangedListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Listener.
        listener = (Listener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, the view callbacks that use listener (showRecordsCleared, openRecord,
        // startPractice, onRecordsUpdated) would throw if the presenter still called them.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the practice and its weeks on every resume, so results written elsewhere show
        // up.
        presenter.start();
    }

    @Override
    public void onBackStackChanged() {
        // On top again: the run may have added a week.
        if (getParentFragmentManager().getBackStackEntryCount() == 0) {
            showStartButton();
            presenter.start();
        }
    }

    public final void showStartButton() {
        // The button is shared with the run screen, so its icon, enabled state and click handler
        // are all reset, not just the handler.
        FloatingActionButton startButton = requireActivity().findViewById(R.id.float_button);
        Messages.setFabIcon(requireActivity(), startButton, R.drawable.movement);
        startButton.setEnabled(true);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.startPractice();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_practice, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            presenter.clearRecords();
            return true;
        }
        if (item.getItemId() == R.id.action_undo) {
            presenter.undoLastWeek();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(PracticeDetailsPresenter presenter) {
        // Throws NullPointerException on a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        progressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingError() {
        Messages.showMessage(getActivity(), R.string.error_unknown);
    }

    @Override
    public void showPractice(Practice practice) {
        titleText.setText(practice.title);
        descriptionText.setText(practice.description);
        daysText.setText(getString(R.string.practice_days, practice.count));
    }

    @Override
    public void displayRecords(List<PracticeRecord> records) {
        adapter.setItems(records);
        // records must not be null; an empty list shows the empty text instead of rows.
        emptyText.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecordsCleared() {
        Messages.showMessage(getActivity(), R.string.records_cleared);
        listener.onDataChanged();
    }

    @Override
    public void openRecord(String practiceId, PracticeRecord record) {
        // selectedView is the row last clicked; it is null if the presenter opens a record before
        // any row has been tapped.
        listener.openPracticeDetail(practiceId, selectedView, record);
    }

    @Override
    public void startPractice(String practiceId, boolean evening, String weeks) {
        listener.onStartPractice(practiceId, evening, weeks);
    }

    @Override
    public void onRecordsUpdated() {
        Messages.showMessage(getActivity(), R.string.last_week_removed);
        listener.onDataChanged();
    }

    @Override
    public void onRecordsUpdateFailed() {
        Messages.showMessage(getActivity(), R.string.nothing_to_undo);
    }

    /**
     * The weeks, one a row: the week, its efficiency and its number of sentences.
     */
    public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {
        public List<PracticeRecord> items = new ArrayList<>();

        public void setItems(List<PracticeRecord> items) {
            // The caller's list is kept as is, not copied.
            this.items = items;
            // Rebinds every visible row, since the adapter does not compute which weeks changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final PracticeRecord record = items.get(position);
            holder.week.setText(getString(R.string.week_placeholder, DateUtils.formatWeek(record.getWeek())));
            holder.efficiency.setText(getString(R.string.efficiency_placeholder, record.getEfficiency()));
            holder.sentences.setText(getString(R.string.sentences_placeholder, record.getCount()));
            // Each week gets its own name, e.g. week "0" gives "week_0", so the transition can
            // match the row to the week's screen.
            ViewCompat.setTransitionName(holder.itemView, "week_" + record.getWeek());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before calling the presenter, because the presenter's openRecord call
                    // comes back to openRecord here, which hands this view to the listener.
                    selectedView = v;
                    presenter.openRecord(record);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView week;
            public final TextView efficiency;
            public final TextView sentences;

            public ViewHolder(View view) {
                super(view);
                week = view.findViewById(R.id.week_title);
                efficiency = view.findViewById(R.id.week_efficiency);
                sentences = view.findViewById(R.id.week_sentences);
            }
        }
    }
}
