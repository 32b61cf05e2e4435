/*
 * Robolectric tests of the tabs section of the main practices screen, reached through its menu,
 * which shows tips and articles in a tab pager and opens an article in place with an up arrow.
 * Each test signs up a user and starts the main screen the way sign-in does. After every menu, tab
 * or item click it lets pending work finish with TestAccounts.settle before reading views. The
 * second test makes the loads fail, first by going offline and then by removing the tabs document,
 * and checks the message and the empty view each time.
 */
package ru.ixteto.apps.sixpractices.practices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import unnamed.TabFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentTabsTest {

    @Before
    public void setUp() {
        TestAccounts.reset();
        // launch needs a signed-in user for sign-in to pass on to the main screen.
        TestAccounts.signUp("ann@example.com", "secret1", "female");
    }

    @Test
    public void readAnArticleAndGoBackToTheTabs() {
        PracticesActivity activity = PracticesActivityTest.launch().get();
        open(activity, R.id.action_tabs);
        TabLayout tabs = activity.findViewById(R.id.tabs_layout);
        assertEquals(Arrays.asList("Tips", "Articles"), Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText()));
        // The first tab is shown on opening and lists the tips.
        assertEquals(Arrays.asList("First tip", "Second tip"), titles(shownList(activity)));

        // The tab's view is clicked as a user would; settling lets the articles load.
        tabs.getTabAt(1).view.performClick();
        TestAccounts.settle();
        RecyclerView list = shownList(activity);
        assertEquals(Arrays.asList("First article", "Second article", "Third article"), titles(list));

        // The article is picked by adapter position, so position 1 is the second article.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestAccounts.settle();
        assertEquals("Second article", ((TextView) activity.findViewById(R.id.html_title)).getText().toString());
        WebView body = activity.findViewById(R.id.html_body);
        // The body is loaded into the WebView as data, so the test checks the data last passed to
        // it.
        assertTrue(shadowOf(body).getLastLoadData().data.contains("Placeholder text of the second article."));
        ActionBar bar = activity.getSupportActionBar();
        // The action bar shows home-as-up while an article is open.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up from the article is handled by the screen itself: the article and the arrow go and
        // the articles tab is back, without finishing.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        TestAccounts.settle();
        assertNull(activity.findViewById(R.id.html_title));
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        assertEquals(Arrays.asList("First article", "Second article", "Third article"), titles(shownList(activity)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLoadsShowTheirMessages() {
        Context context = RuntimeEnvironment.getApplication();
        PracticesActivity activity = PracticesActivityTest.launch().get();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A wifi network in the DISCONNECTED state makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        open(activity, R.id.action_tabs);
        // Offline, the tabs don't load: the no-connection message shows and the empty view stays.
        assertEquals(activity.getString(R.string.no_profiles_no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs_empty_view).getVisibility());

        // Online, content that can't be read.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online but without the content/tabs document, the load fails for a reason other than the
        // network.
        FirebaseFirestore.getInstance().documents.remove("content/tabs");
        // Going to practices and back opens the tabs anew, so they load again.
        open(activity, R.id.action_practices);
        open(activity, R.id.action_tabs);
        assertEquals(activity.getString(R.string.no_profiles), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabs_empty_view).getVisibility());
    }

    static void open(PracticesActivity activity, int menuItemId) {
        // clickMenuItem runs the activity's menu handling as a tap would, and settle lets any load
        // it starts finish.
        shadowOf(activity).clickMenuItem(menuItemId);
        TestAccounts.settle();
    }

    // The list of the tab the pager shows.
    static RecyclerView shownList(PracticesActivity activity) {
        ViewPager pager = activity.findViewById(R.id.tabs_view_pager);
        // instantiateItem hands back the fragment for the pager's current page; its root view is
        // the list itself.
        return (RecyclerView) ((TabFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for items not laid out, so this needs
            // every item on screen.
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        return titles;
    }
}
