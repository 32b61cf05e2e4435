/*
 * Shows a tab strip over a ViewPager, with one page per name that its TabsPresenter supplies. The
 * presenter arrives through setPresenter and is started from onResume only while the pager is
 * empty; it then calls showLoading, showTabs or showError. showTabs builds one TabFragment and one
 * TabItem per name and hands the fragments to the pager adapter. A child-attach listener gives
 * each page its own TabPresenter. Item clicks from the pages pass through onTabItemClick to the
 * parent fragment's listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one TabFragment per tab name; the parent fragment must implement ItemClickListener or
 * attaching throws ClassCastException.
 */
public class TabsFragment2 extends Fragment implements
        TabsView, TabFragment.OnTabActionListener {
    public TabsPresenter presenter;

    public ViewPager viewPager;
    public ProgressBar progressBar;
    public View contentView;
    public View emptyView;
    public TabsPagerAdapter pagerAdapter;

    public TabsFragment2.ItemClickListener listener;
    public List<TabFragment> items;
    public List<TabItem> itemModels;

    public static TabsFragment2 newInstance() {
        return new TabsFragment2();
    }

    public TabsFragment2() {}

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the parent reference taken in onAttach.
        listener = null;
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
        // Starting only while the pager has no pages keeps a resume from reloading tabs already
        // shown; with three pages, for example, the presenter is not started again.
        if (pagerAdapter.getCount() < 1) {
            presenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each tab page gets its presenter as it attaches, whether new or restored.
        getChildFragmentManager().addFragmentOnAttachListener(new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
                // Every attached child must be a TabFragment with a TAB_NAME argument, or this
                // throws ClassCastException or NullPointerException; the listener is registered
                // before super.onCreate, which restores child fragments.
                new TabPresenter(Injection.provideRemoteDataSource(), Injection.provideLocalDataSource(getContext()),
                        (TabFragment) fragment, fragment.getArguments().getString("TAB_NAME"));
            }
        });
        super.onCreate(savedInstanceState);

        // Starts with no pages and lives as long as the fragment instance; showTabs fills it, and
        // each new ViewPager reuses it.
        pagerAdapter = new TabsPagerAdapter(new ArrayList<>(), getChildFragmentManager());
        items = new ArrayList<>();
        itemModels = new ArrayList<>();

        postponeEnterTransition();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        postponeEnterTransition();

        View root = inflater.inflate(R.layout.fragment_tabs, container, false);

        TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tabs_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) root.findViewById(R.id.tabs_view_pager);
        viewPager.setAdapter(pagerAdapter);
        // The tabs follow the pager's pages, named by their titles.
        tabLayout.setupWithViewPager(viewPager);
        contentView = (RelativeLayout) root.findViewById(R.id.content_container);
        progressBar = (ProgressBar) root.findViewById(R.id.tabs_progress_bar);
        emptyView = root.findViewById(R.id.tabs_empty_view);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager to the page at the same position.
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                startPostponedEnterTransition();

                // Run once: drop the listener after the first pre-draw
                viewPager.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A fragment attached directly to an activity has no parent, so the listener stays null.
        listener = (TabsFragment2.ItemClickListener) getParentFragment();
    }

    @Override
    public void showTabs(List<String> itemsNames) {
        // Clearing first makes each call replace the tabs rather than add to them.
        items.clear();
        itemModels.clear();

        try {
            for (String tabName : itemsNames) {
                TabFragment tabFragment = TabFragment.newInstance(tabName);
                items.add(tabFragment);
                // Each TabItem pairs the page with two TabAppearance values, one of them built
                // from the application context.
                itemModels.add(new TabItem(
                        TabAppearance.create(),
                        TabAppearance.create(getActivity().getApplicationContext()),
                        tabFragment,
                        tabName));
            }

            pagerAdapter.setFragments(items);

            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }catch (Exception e){
            showError();
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Loading swaps the pager for the progress bar, while the tab strip stays visible.
        if (show) {
            viewPager.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }else {
            viewPager.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        // The message depends on whether DateUtils reports a network connection.
        if (!DateUtils.isNetworkAvailable(getContext())){
            Messages.showMessage(getActivity(), R.string.no_profiles_no_connection);
        }else {
            Messages.showMessage(getActivity(), R.string.no_profiles);
        }

        // Only the empty view changes here; the content container keeps its visibility.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(TabsPresenter presenter) {
        this.presenter= Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onTabItemClick(String uid, int position, View view) {
        // Passes the click unchanged to the parent fragment set in onAttach.
        listener.onItemClick(uid, position, view);
    }

    public interface ItemClickListener {
        void onItemClick(String uid, int position, View view);
    }
}
