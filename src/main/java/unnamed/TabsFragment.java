/*
 * Hosts a tabs list and an HTML content page opened from one of its items, both as child fragments
 * in the same frame, and switches the action bar's up button to match. onItemClick opens the
 * content page and records its tab name and list position. onResume rebuilds presenters for
 * whichever child fragments the child manager still holds, using that saved state, and
 * onSaveInstanceState carries it across recreation. onCreateView must run before showContent or
 * hideContent, since it fetches the action bar both use.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.common.base.Preconditions;

public class TabsFragment extends Fragment implements TabsFragment2.ItemClickListener {

    /**
     * The first two are keys for the tab name and list position in savedTabState and the
     * instance-state bundle; the last two are the tags onResume uses to find the child fragments.
     */
    private static final String TAB_NAME = "TAB_NAME";
    private static final String LIST_POSITION = "POSITION";
    private static final String TAG_CONTENT = "CONTENT";
    private static final String TAG_TABS = "TABS";

    public TabsFragment2 tabsFragment;

    public ActionBar host;

    /**
     * Holds the tab name and position of the last opened content page, built in onTabOpened or
     * taken from restored state; null until one of those happens.
     */
    public Bundle savedTabState;


    /**
     * Set by {@link #requestRestore()}; makes the next {@link #onResume()} call add the tabs fragment
     * again instead of restoring the previous state.
     */
    public boolean pendingRestore = false;

    public interface Callbacks {
    }


    public static TabsFragment newInstance() {
        return new TabsFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
        HtmlContentFragment contentFragment =
                (HtmlContentFragment) getChildFragmentManager().findFragmentByTag(TAG_CONTENT);
        tabsFragment = (TabsFragment2) getChildFragmentManager().findFragmentByTag(TAG_TABS);
        if (pendingRestore) {
            addTabsFragment();

            //unset the request
            pendingRestore = false;

        } else if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            // Reached when the child back stack is not empty, which this class treats as the
            // content page showing, so the up button comes back on.
            showContent();
            // The presenter needs the tab name and position saved in onTabOpened or restored in onCreate.
            if (contentFragment != null && savedTabState != null) {
                createContentPresenter(contentFragment, savedTabState.getString(TAB_NAME), savedTabState.getInt(LIST_POSITION));

                if (tabsFragment != null) {
                    createTabPresenter();
                }
            }
        } else if (tabsFragment != null) {
            // With no content page, an existing tabs fragment only needs a new presenter; with
            // none at all, a fresh one is added.
            createTabPresenter();
        } else {
            addTabsFragment();
        }
        }catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A section shown in this one's place keeps no up button; onResume turns it on again.
        hideContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The same bundle is read later for the tab name and position, and written back in
            // onSaveInstanceState so both survive another recreation.
            savedTabState = savedInstanceState;
        }
    }

    /**
     * Builds a presenter from the remote and local data sources for the current tabsFragment, so
     * that field must be set first; the returned presenter is not stored here.
     */
    public final TabsPresenter createTabPresenter() {
        return new TabsPresenter(
                Injection.provideRemoteDataSource(),
                Injection.provideLocalDataSource(getActivity().getApplicationContext()),
                tabsFragment);
    }

    @Override
    public void onSaveInstanceState(Bundle save) {
        super.onSaveInstanceState(save);
        if (savedTabState != null) {
            save.putString(TAB_NAME, savedTabState.getString(TAB_NAME));
            save.putInt(LIST_POSITION, savedTabState.getInt(LIST_POSITION));
        }
    }

    public final void showContent() {
        host.setDisplayHomeAsUpEnabled(true);
        host.setHomeButtonEnabled(true);
    }

    public final void hideContent() {
        host.setDisplayHomeAsUpEnabled(false);
        host.setHomeButtonEnabled(false);
    }

    /**
     * Pops the content page, if one shows, and turns the up button off again.
     */
    public boolean closeContent() {
        // popBackStackImmediate returns false when nothing can be popped; the up button then stays
        // as it is, and false tells the caller nothing closed.
        if (!getChildFragmentManager().popBackStackImmediate()) {
            return false;
        }
        hideContent();
        return true;
    }

    public final void addTabsFragment() {
        tabsFragment = TabsFragment2.newInstance();
        Messages.addFragment(getChildFragmentManager(),
                tabsFragment, R.id.content_frame, TAG_TABS, false);
        createTabPresenter();
    }

    public void requestRestore() {
        pendingRestore = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.merge_content, container, false);
        host = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // If the fragment already has a view, that view is returned and the newly inflated one is
        // dropped.
        return getView() != null ? getView() : root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement Callbacks, or this cast throws ClassCastException on
        // attach.
        Callbacks mListener = (Callbacks) context;
    }

    public void onTabChanged(Tab tab) {
        Preconditions.checkNotNull(tab);
    }

    public void onTabClicked(String tabName, int listPosition, View rootView) {
    }

    @Override
    public void onItemClick(String tabName, int listPosition, View rootView) {
        onTabOpened(tabName, listPosition, rootView);
    }

    public void onTabOpened(String tabName, int listPosition, View rootView) {
        // A fresh bundle replaces any restored state, so only the last opened tab is remembered.
        savedTabState = new Bundle();
        savedTabState.putString(TAB_NAME, tabName);
        savedTabState.putInt(LIST_POSITION, listPosition);
        // The content fragment takes the clicked view's transition name and is added in the tabs'
        // frame as a shared-element transition from that view.
        final HtmlContentFragment fragment = HtmlContentFragment.newInstance(
                ViewCompat.getTransitionName(rootView));
        Messages.addSharedElementFragment(
                getChildFragmentManager(),
                fragment, R.id.content_frame, TAG_CONTENT,
                true, rootView);
        createContentPresenter(fragment, tabName, listPosition);
        showContent();
    }

    public final ContentPresenter createContentPresenter(HtmlContentFragment contentFragment, String tabName,
            int listPosition) {
        return new ContentPresenter(Injection.provideRemoteDataSource(),
                Injection.provideLocalDataSource(getActivity().getApplicationContext()), contentFragment,
                tabName, listPosition);
    }
}
