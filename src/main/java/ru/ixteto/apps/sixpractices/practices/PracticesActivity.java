package ru.ixteto.apps.sixpractices.practices;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.practice.PracticeActivity;
import ru.ixteto.apps.sixpractices.purchases.PurchasesActivity;
import ru.ixteto.apps.sixpractices.settings.SettingsActivity;

import unnamed.Injection;
import unnamed.Practice;
import unnamed.PracticeListFragment;
import unnamed.PracticeListPresenter;
import unnamed.PracticesLoader;
import unnamed.StatisticsFragment;
import unnamed.StatisticsPresenter;
import unnamed.TabsFragment;

/**
 * The main screen, opened once the user is signed in. Its sections, the practice list first, take
 * turns in one container, switched from the options menu, which also opens settings. The screens
 * it opens tell in their result whether data changed; then the list is read again from the server.
 */
public class PracticesActivity extends AppCompatActivity implements PracticeListFragment.PracticeSelectionListener, FragmentOnAttachListener,
        TabsFragment.Callbacks {

    /**
     * onActivityResult ignores these codes and looks only at the result's boolean extras.
     */
    public static final int REQUEST_PRACTICE = 1;
    public static final int REQUEST_PURCHASE = 2;
    public static final int REQUEST_SETTINGS = 3;

    // Presenters
    public PracticesLoader practicesPresenter;
    public StatisticsPresenter statisticsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each section's fragment gets its presenter as it attaches, whether new or restored.
        getSupportFragmentManager().addFragmentOnAttachListener(this);
        // The listener is registered before super.onCreate, which restores fragments. Registered
        // after it, restored sections would attach without a presenter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practices);
        // On recreation the restored section stays. Adding the list again would stack a second
        // fragment.
        if (savedInstanceState == null) {
            showSection(PracticeListFragment.newInstance(), "PRACTICES");
        }
    }

    @Override
    public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragment instanceof PracticeListFragment) {
            practicesPresenter = new PracticeListPresenter(Injection.providePracticesRepository(), Injection.provideAuthManager(this),
                    Injection.providePreferences(this), (PracticeListFragment) fragment);
        } else if (fragment instanceof StatisticsFragment) {
            statisticsPresenter = new StatisticsPresenter(Injection.provideAuthManager(this), Injection.provideSessionsRepository(this),
                    Injection.provideSummariesRepository(this), (StatisticsFragment) fragment);
        }
    }

    /**
     * Puts the section's fragment in the container in place of the one shown, unless the section
     * with this tag shows already.
     */
    public final void showSection(Fragment fragment, String tag) {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.practices_container);
        // Sections are matched by tag, so choosing the shown section again keeps its fragment and
        // state, and the new instance is dropped.
        if (shown == null || !tag.equals(shown.getTag())) {
            // Not added to the back stack, so back never returns to the previous section. It
            // leaves the screen unless tabs content takes it.
            getSupportFragmentManager().beginTransaction().replace(R.id.practices_container, fragment, tag).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_practices, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_practices) {
            showSection(PracticeListFragment.newInstance(), "PRACTICES");
            return true;
        } else if (itemId == R.id.action_tabs) {
            showSection(TabsFragment.newInstance(), "TABS");
            return true;
        } else if (itemId == R.id.action_statistics) {
            showSection(StatisticsFragment.newInstance(), "STATISTICS");
            return true;
        } else if (itemId == R.id.action_settings) {
            startActivityForResult(new Intent(this, SettingsActivity.class), REQUEST_SETTINGS);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Up and back close the content section's page first.
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.practices_container);
        // closeContent returns true when it closed a page, and then back goes no further.
        if (!(shown instanceof TabsFragment) || !((TabsFragment) shown).closeContent()) {
            super.onBackPressed();
        }
    }

    // A practice not bought yet opens the purchase screen.
    @Override
    public void onPracticeSelected(Practice practice) {
        Intent intent = new Intent(this, PurchasesActivity.class);
        intent.putExtra("PRACTICE_SKU", practice.sku);
        intent.putExtra("PRACTICE_ID", practice.key);
        startActivityForResult(intent, REQUEST_PURCHASE);
    }

    @Override
    public void onPracticeIdSelected(String practiceId) {
        Intent intent = new Intent(this, PracticeActivity.class);
        intent.putExtra("PRACTICE_ID", practiceId);
        startActivityForResult(intent, REQUEST_PRACTICE);
    }

    /**
     * Comes before onResume, where the list loads again; a result telling of changed data makes
     * that load read the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // practicesPresenter is set once a list fragment has attached and is never cleared.
        // Statistics reload only if that section attached at some point.
        if (resultCode == RESULT_OK && data != null && practicesPresenter != null
                && (data.getBooleanExtra("RESULT_PRACTICE", false) || data.getBooleanExtra("RESULT_PURCHASED", false)
                || data.getBooleanExtra("RESULT_SETTINGS", false))) {
            practicesPresenter.forceUpdate();
            if (statisticsPresenter != null) {
                statisticsPresenter.reload();
            }
        }
    }
}
