/*
 * Fragment that shows result options in a RecyclerView under a header of week, efficiency and
 * sentence counts taken from its arguments. An item tap goes through itemClickListener to the
 * presenter, which calls back openOption. openOption passes the choice and the tapped view to the
 * hosting activity. A shared-element enter transition is postponed in onCreate and started on the
 * list's first pre-draw. The loaded flag is saved across recreation and limits the layout
 * animation to the first load.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionInflater;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ResultsFragment extends Fragment implements FragmentView {
    /**
     * Implemented by the hosting activity. onAttach casts the context to this type, so an activity
     * that does not implement it fails with ClassCastException.
     */
    public interface ResultSelectionListener {
        /**
         * Called when a result is selected.
         *
         * @param practiceKey The practiceKey for the selected Practice.
         * @param weekKey The weekKey for the selected Week.
         * @param position The position of the selected item in the list.
         * @param contentView The contentView of the selected item in the list.
         */
        void onResultSelected(
                final String practiceKey,
                final String weekKey,
                final int position,
                final View contentView);
    }
    /**
     * Set through setPresenter. It is null until then, and onResume does nothing while it is null.
     */
    public PracticesContract presenter;
    public RecyclerView recyclerView;
    public Adapter adapter;
    /**
     * Holds the attached activity between onAttach and onDetach.
     */
    public ResultSelectionListener listener;
    /**
     * Remembers the tapped view before notifying the presenter, so openOption can pass that same
     * view on as the shared element.
     */
    public OnItemViewListener itemClickListener = (position, contentView) -> {
        ResultsFragment.this.contentView = contentView;
        presenter.onItemSelected(position);
    };
    /**
     * Last tapped item view; null until an item has been tapped.
     */
    public View contentView;
    /**
     * True once the list has been drawn. It is saved under LOADED, so a recreated fragment skips
     * the layout animation.
     */
    public boolean loaded;

    /**
     * Packs the six strings into the arguments under fixed keys. onCreateView reads the four
     * SHARED_* values from there.
     */
    public static ResultsFragment newInstance(
            final String practiceKey,
            final String weekKey,
            final String sharedName,
            final String sharedWeek,
            final String sharedEfficiency,
            final String sharedSentences) {


        final Bundle args = new Bundle();
        args.putString("PRACTICE_ID", practiceKey);
        args.putString("WEEK_ID", weekKey);
        args.putString("SHARED_NAME", sharedName);
        args.putString("SHARED_WEEK", sharedWeek);
        args.putString("SHARED_SENTENCES", sharedSentences);
        args.putString("SHARED_EFFICIENCY", sharedEfficiency);
        final ResultsFragment fragment = new ResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter starts empty and is a field created here rather than in onCreateView, so its
        // items outlive a destroyed and recreated view.
        adapter =
                new Adapter(
                        new ArrayList<>(),
                        itemClickListener);
        // Shared-element transitions need API 21. Postponing holds the enter transition until the
        // list reports its first pre-draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set up the shared element transition.
            postponeEnterTransition();
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.recycle));
        }
        // Restores loaded, so a recreated fragment does not replay the list's layout animation.
        if (savedInstanceState != null) {
            loaded = savedInstanceState.getBoolean("LOADED");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_results, container, false);
        final TextView titleView = root.findViewById(R.id.fragment_results_title);
        final TextView effView = root.findViewById(R.id.fragment_results_efficiency);
        final TextView sentencesView = root.findViewById(R.id.fragment_results_sentences);
        final View container2 = root.findViewById(R.id.fragment_results_container);
        // Without arguments, the header texts keep their layout defaults and no transition name is
        // set.
        if (getArguments() != null) {
            // Set the transition name dynamically.
            final Bundle args = getArguments();
            final String sharedName = getArguments().getString("SHARED_NAME");
            final String sharedWeek = args.getString("SHARED_WEEK");
            final String sharedEfficiency = args.getString("SHARED_EFFICIENCY");
            final String sharedSentences = args.getString("SHARED_SENTENCES");
            // This name must match the one on the tapped view in the previous screen for the
            // shared element to animate between the two.
            ViewCompat.setTransitionName(container2, sharedName);
            titleView.setText(getString(R.string.week_placeholder, DateUtils.formatWeek(sharedWeek)));
            effView.setText(getString(R.string.efficiency_placeholder, sharedEfficiency));
            sentencesView.setText(getString(R.string.sentences_placeholder, sharedSentences));
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.results));
        recyclerView = root.findViewById(R.id.fragment_results_recycler);
        final LinearLayoutManager resultsLayout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(resultsLayout);
        recyclerView.setAdapter(adapter);
        // One-shot pre-draw listener. By this point the list has been laid out, so the postponed
        // transition can start with its views already in place.
        recyclerView
                .getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    startPostponedEnterTransition();
                                }
                                // The listener is removed at once, so later redraws do not restart
                                // the transition or the animation.
                                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                // The animation runs only on the first load. Returning true lets
                                // this frame draw.
                                if (!loaded) {
                                    Messages.runLayoutAnimation(recyclerView);
                                }
                                loaded = true;
                                return true;
                            }
                        });
        return root;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putBoolean("LOADED", loaded);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        listener = (ResultSelectionListener) context;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter == null) {
            return;
        }
        // The presenter is started only while the adapter is empty, so returning to a filled list
        // does not reload it.
        if (adapter.getCount() <= 0) {
            presenter.start();
        }
    }

    @Override
    public void setLoadingIndicator(final boolean active) {}

    @Override
    public void showOptions(final List<String> messages) {
        // Replaces the adapter's items with the given option strings.
        adapter.setItems(messages);
    }

    @Override
    public void openOption(final String practiceKey, final String weekKey, final int position) {
        // contentView is the view remembered by itemClickListener when the item was tapped.
        listener.onResultSelected(practiceKey, weekKey, position, contentView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
    }

    @Override
    public void setPresenter(final PracticesContract presenter) {
        // Rejects null with a NullPointerException, so onResume's null check only means that no
        // presenter has been set yet.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    @Override
    public void showLoadingError() {
        // Load errors appear as a long toast, and the list keeps whatever items it already held.
        Toast.makeText(getContext(), getString(R.string.no_results), Toast.LENGTH_LONG).show();
    }

}
