package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Hosts either the tab list or the content screen in one frame and rebuilds presenters after state
 * restore.
 */
public class TabsFragment extends Fragment implements TabsView, TabsFragment2.ItemClickListener {

    private static final String TAB_NAME = "TAB_NAME";
    private static final String LIST_POSITION = "POSITION";
    private static final String TAG_CONTENT = "CONTENT";
    private static final String TAG_TABS = "TABS";

    public TabsFragment2 tabsFragment;

    public AppBar host;

    public Bundle savedTabState;


    /**
     * Set by {@link #requestRestore()}; makes the next {@link #K0()} call add the tabs fragment
     * again instead of restoring the previous state.
     */
    public boolean pendingRestore = false;

    public interface Callbacks {
    }


    public static TabsFragment newInstance() {
        return new TabsFragment();
    }

    @Override
    public void I0() {
        super.I0();
    }

    @Override
    public void J0() {
        super.J0();
    }

    @Override
    public void K0() {
        super.K0();
        try {
        HtmlContentFragment contentFragment =
                (HtmlContentFragment) O().a(TAG_CONTENT);
        tabsFragment = (TabsFragment2) O().a(TAG_TABS);
        // Set by requestRestore; cleared right after so only one resume re-adds the tabs fragment.
        if (pendingRestore) {
            addTabsFragment();

            //unset the request
            pendingRestore = false;

        } else if (O().c() > 0) {
            showContent();
            // The presenter needs the tab name and position saved in onTabOpened or restored in c.
            if (contentFragment != null && savedTabState != null) {
                createContentPresenter(contentFragment, savedTabState.getString(TAB_NAME), savedTabState.getInt(LIST_POSITION));

                if (tabsFragment != null) {
                    createTabPresenter();
                }
            }
        } else if (tabsFragment != null) {
            createTabPresenter();
        } else {
            addTabsFragment();
        }
        }catch (Exception e){
            e.getMessage();
        }
    }

    @Override
    public void M0() {
        super.M0();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        // Keeps the previous tab selection only when the fragment is recreated; a fresh start
        // leaves it null.
        if (savedInstanceState != null) {
            savedTabState = savedInstanceState;
        }
    }

    /**
     * The presenter binds itself to the view, so the returned object need not be kept.
     */
    public final TabsPresenter createTabPresenter() {
        return new TabsPresenter(
                Injection.provideRemoteDataSource(),
                Injection.provideLocalDataSource(m().getApplicationContext()),
                tabsFragment);
    }

    @Override
    public void e(Bundle save) {
        super.e(save);
        // Nothing is written until a tab has been opened or restored.
        if (savedTabState != null) {
            save.putString(TAB_NAME, savedTabState.getString(TAB_NAME));
            save.putInt(LIST_POSITION, savedTabState.getInt(LIST_POSITION));
        }
    }

    public final void showContent() {
        host.showBackButton(true);
        host.enableHome(true);
    }

    public final void addTabsFragment() {
        tabsFragment = TabsFragment2.newInstance();
        Messages.addFragment(O(),
                tabsFragment, R.id.content_frame, TAG_TABS, false);
        createTabPresenter();
    }

    public void requestRestore() {
        pendingRestore = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = inflater.inflate(R.layout.merge_content, container, false);
        host = ((Activity2) m()).getAppBar();
        // Reuses the existing view when one is present instead of the newly inflated layout.
        return u0() != null ? u0() : root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context does not implement Callbacks.
        Callbacks mListener = (Callbacks) context;
    }

    @Override
    public void onTabChanged(Tab tab) {
        Preconditions.checkNotNull(tab);
        Tab mTabs = tab;
    }

    @Override
    public void onTabClicked(String tabName, int listPosition, View rootView) {
    }

    /**
     * Stores the selection first so it survives rotation, then pushes content with a shared
     * transition on the back stack.
     */
    public void onTabOpened(String tabName, int listPosition, View rootView) {
        savedTabState = new Bundle();
        savedTabState.putString(TAB_NAME, tabName);
        savedTabState.putInt(LIST_POSITION, listPosition);
        final HtmlContentFragment fragment = HtmlContentFragment.newInstance(
                ViewTransitions.getTransitionName(rootView));
        Messages.addSharedElementFragment(
                O(),
                fragment, R.id.content_frame, TAG_CONTENT,
                true, rootView);
        createContentPresenter(fragment, tabName, listPosition);
        showContent();
    }

    public final ContentPresenter createContentPresenter(HtmlContentFragment contentFragment, String tabName,
            int listPosition) {
        return new ContentPresenter(Injection.provideRemoteDataSource(),
                Injection.provideLocalDataSource(m().getApplicationContext()), contentFragment,
                tabName, listPosition);
    }
}
