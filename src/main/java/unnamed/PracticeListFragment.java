/*
 * Shows a refreshable list of practices as the view half of a presenter pair: a PracticesLoader
 * given through setPresenter is restarted on each resume and on swipe refresh, and reports back
 * through showPractices, setLoadingIndicator, showLoadingError and showMessage. Item taps go to
 * the presenter, while showPractice and showPracticeById forward to the host activity through the
 * PracticeSelectionListener captured in onAttach. The adapter is built once in onCreate and
 * attached to each new view. The screen also carries a store promo card and store icon whose
 * visibility depends on a stored click flag, the language and the API level.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PracticeListFragment extends Fragment implements PracticeListView {

    /**
     * Host activity, cast in onAttach and cleared in onDetach; showPractice and showPracticeById
     * need it set, so they only work while attached.
     */
    public PracticeSelectionListener listener;

    /**
     * Created once in onCreate, so each view built by onCreateView reuses the same adapter
     * instance.
     */
    public PracticeListAdapter adapter;

    public ProgressBar progressBar;

    public View emptyView;

    public RecyclerView recyclerView;

    public SwipeRefreshLayout swipeRefreshLayout;

    public TextView messageView;

    /**
     * Set only through setPresenter; it can still be null when refresh or resume fire, which is
     * why those paths check it.
     */
    public PracticesLoader presenter;

    /**
     * Hands a tapped practice to the presenter, so setPresenter must have run before the list can
     * be tapped.
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onPracticeClick(Practice practice) {
            presenter.openPractice(practice);
        }
    };

    public PracticeListFragment() {
    }

    public static PracticeListFragment newInstance() {
        return new PracticeListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host activity implements PracticeSelectionListener.
        listener = (PracticeSelectionListener) context;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // Starts with an empty list of capacity 0; data arrives later through showPractices.
        adapter = new PracticeListAdapter(new ArrayList<Practice>(0), itemClickListener);
        // Shared element transitions exist only from Lollipop, API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.explode));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practices, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().show();

        messageView = (TextView) view.findViewById(R.id.message);
        ImageView iconMessage = (ImageView) view.findViewById(R.id.icon_message);
        // Gives the icon the transition name held in a string resource, so a shared-element
        // transition can match it by that name.
        ViewCompat.setTransitionName(iconMessage, getString(R.string.ic_practices_waiting));

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.blue
        );

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; without a presenter the gesture does
                // nothing else.
                swipeRefreshLayout.setRefreshing(false);
                if (presenter != null) {
                    presenter.forceUpdate();
                    presenter.start();
                }
            }
        });

        final ImageView storeButton = (ImageView) view.findViewById(R.id.store_icon);
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStoreLink();
            }
        });

        // The stored LANG value and the PROMO_HYPNOSIS_CLICKED flag decide below whether the promo
        // card or the store icon appears.
        final KeyValueStore storage = KeyValueStore.getInstance(getActivity());
        String deviceLang = Locale.getDefault().getLanguage();
        // The promo targets a Russian app language or Russian, Kazakh, Belarusian or Ukrainian devices
        boolean shouldShowPromoBanner =
                "ru".equals(storage.getString("LANG")) ||
                "ru".equals(deviceLang)                   ||
                "kk".equals(deviceLang)                   ||
                "be".equals(deviceLang)                   ||
                "uk".equals(deviceLang);

        // The card appears only while the flag is unset, the language test passes and the API is
        // at least 21; for example, device language uk, flag unset and API 23 show it.
        if (!storage.getBoolean("PROMO_HYPNOSIS_CLICKED") && shouldShowPromoBanner && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final CardView promoCard = (CardView) view.findViewById(R.id.promo_hypnosis);
            promoCard.setVisibility(View.VISIBLE);
            promoCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openStoreLink();
                    // Saving the flag keeps the card hidden in every later onCreateView, and the
                    // store icon takes its place at once in this view.
                    storage.putBoolean("PROMO_HYPNOSIS_CLICKED", true);
                    storeButton.setVisibility(View.VISIBLE);
                    promoCard.setVisibility(View.GONE);
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Resumes an enter transition the activity may have postponed, so the animation starts
            // once this view is built.
            getActivity().supportStartPostponedEnterTransition();
            // After a click, later views show the store icon instead of the card, also only on API
            // 21 and above.
            if (storage.getBoolean("PROMO_HYPNOSIS_CLICKED") && shouldShowPromoBanner) {
                storeButton.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets and restarts the presenter, so the list reloads whenever the
        // fragment returns to the foreground; before setPresenter nothing loads.
        if (presenter != null) {
            presenter.reset();
            presenter.start();
        }
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);

    }

    @Override
    public void showPracticeById(String query) {
        listener.onPracticeIdSelected(query);
    }

    @Override
    public void showPractice(Practice practice) {
        listener.onPracticeSelected(practice);
    }

    @Override
    public void showPractices(List<Practice> practices) {
        // An empty list also empties the adapter and shows the empty view.
        if (!practices.isEmpty()) {
            adapter.replaceData(practices);
            emptyView.setVisibility(View.GONE);
        } else {
            adapter.replaceData(practices);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingError() {
        // With a network connection the failure is reported as an inactive subscription, without
        // one as no connection; both cases reveal the empty view.
        if (DateUtils.isNetworkAvailable(getContext())) {
            Messages.showMessage(getActivity(), R.string.text_subscription_inactive);
        } else {
            Messages.showMessage(getActivity(), R.string.text_no_connection);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String str) {
        // A null message fails here with NullPointerException before the view is touched.
        Preconditions.checkNotNull(str);
        messageView.setText(str);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // The list and the progress bar are swapped so that exactly one of them is visible.
        if (active) {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference, so listener-based calls must not arrive after this
        // point.
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setPresenter(PracticesLoader presenter) {
        // Rejects null with NullPointerException, leaving the previous presenter in place.
        Preconditions.checkNotNull(presenter);
        this.presenter = presenter;
    }

    /**
     * Implemented by the host activity; it receives either a full Practice or only its id.
     */
    public interface PracticeSelectionListener {
        void onPracticeSelected(Practice practice);
        void onPracticeIdSelected(String practiceId);
    }

    /**
     * Tries the link_hypnosis_store URL first; if no activity can open it, falls back to the
     * link_hypnosis_playmarket URL, whose own ActivityNotFoundException is not caught.
     */
    public final void openStoreLink() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_hypnosis_store))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_hypnosis_playmarket))));
        }
    }
}
