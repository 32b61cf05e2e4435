/*
 * Robolectric tests of the main screen listing practices: buying a locked practice and opening it,
 * opening settings from the menu, and failed loads. launch is shared with ContentTabsTest: it lets
 * sign-in send a signed-in user on and builds the main screen from the intent sign-in started.
 * Rows are read by adapter position through row and titles, and refresh calls the pull-down
 * listener directly. After each action TestAccounts.settle lets pending work finish, and results
 * from other screens are handed back with receiveResult.
 */
package ru.ixteto.apps.sixpractices.practices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.practice.PracticeActivity;
import ru.ixteto.apps.sixpractices.purchases.PurchasesActivity;
import ru.ixteto.apps.sixpractices.settings.SettingsActivity;
import ru.ixteto.apps.sixpractices.signin.SignInActivity;
import unnamed.Injection;
import unnamed.Language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticesActivityTest {

    /**
     * The application context, used for the repository and system services.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts with no accounts and signs up its own user.
        TestAccounts.reset();
    }

    @Test
    public void buyAPracticeAndOpenIt() {
        String uid = TestAccounts.signUp("ann@example.com", "secret1", "female");
        // Saving the profile with "ru" makes the list show Russian titles, unlike the English ones
        // the other test loads.
        Injection.provideUsersRepository(context).saveProfile(new Language(uid, "ann@example.com", "ru", "female", null, null));
        ActivityController<PracticesActivity> controller = launch();
        PracticesActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Первая практика", "Вторая практика"), titles(list));
        // The user owns no practice yet, so row 1 shows its lock.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.practice_locked).getVisibility());

        row(list, 1).performClick();
        // A locked row opens purchases for a result, passing the practice's SKU and id.
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PurchasesActivity.class.getName(), purchase.intent.getComponent().getClassName());
        assertEquals("practice_second", purchase.intent.getStringExtra("PRACTICE_SKU"));
        assertEquals("second", purchase.intent.getStringExtra("PRACTICE_ID"));

        // The purchase is recorded before the result comes back, so the reload sees it.
        TestAccounts.purchase("second");
        // Pausing first follows Android, which delivers a result to a paused activity before
        // onResume.
        controller.pause();
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_PURCHASED", true));
        controller.resume();
        // Settling lets the reload after resume finish before rows are read.
        TestAccounts.settle();
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.practice_locked).getVisibility());
        // Only the bought practice unlocks; row 0 stays locked.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.practice_locked).getVisibility());

        row(list, 1).performClick();
        // An owned row opens the practice for a result instead, passing its id.
        ShadowActivity.IntentForResult practice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PracticeActivity.class.getName(), practice.intent.getComponent().getClassName());
        assertEquals("second", practice.intent.getStringExtra("PRACTICE_ID"));
    }

    @Test
    public void theMenuOpensSettings() {
        TestAccounts.signUp("ann@example.com", "secret1", "female");
        PracticesActivity activity = launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        // Settings is also started for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void failedLoadsShowTheirMessageAndTheEmptyView() {
        TestAccounts.signUp("ann@example.com", "secret1", "female");
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A wifi network in the DISCONNECTED state, so the app sees no connection at launch.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        PracticesActivity activity = launch().get();
        View empty = activity.findViewById(R.id.empty);
        // The list fails at launch with the no-connection toast and shows the empty view.
        assertEquals(activity.getString(R.string.text_no_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Back online, pulling the list down loads it.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        refresh(activity);
        assertEquals(Arrays.asList("First practice", "Second practice"), titles((RecyclerView) activity.findViewById(R.id.recycler_view)));
        assertEquals(View.GONE, empty.getVisibility());

        // Online, a description that can't be read.
        FirebaseFirestore.getInstance().documents.remove("practices/description");
        // This failure shows R.string.text_subscription_inactive, and the empty view comes back.
        refresh(activity);
        assertEquals(activity.getString(R.string.text_subscription_inactive), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    // A signed-in user starts the app, which goes on to the main screen.
    public static ActivityController<PracticesActivity> launch() {
        // setup runs sign-in, which for a signed-in user starts the main screen; settling lets
        // that happen first.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TestAccounts.settle();
        ActivityController<PracticesActivity> controller = Robolectric.buildActivity(PracticesActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup();
        TestAccounts.settle();
        return controller;
    }

    static void refresh(PracticesActivity activity) {
        SwipeRefreshLayout layout = activity.findViewById(R.id.swipe_refresh_layout);
        // Reads the listener from SwipeRefreshLayout's private field mListener and calls
        // onRefresh, the call a pull-down makes, without the gesture; it depends on the library
        // keeping that field name.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
        TestAccounts.settle();
    }

    static View row(RecyclerView list, int position) {
        // The holder is null for an item not laid out, which fails here with a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's title is read from its R.id.practice_title view.
            titles.add(((TextView) row(list, i).findViewById(R.id.practice_title)).getText().toString());
        }
        return titles;
    }
}
