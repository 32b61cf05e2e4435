/*
 * Exercises the backup and restore controls of SettingsActivity under Robolectric, with a
 * temporary folder serving as the cloud storage directory. Each test resets the accounts and the
 * BackupManager singleton, points "cloudstorage.dir" at the fresh folder, and opens the backup
 * section through open(). Clicks that start transfers are followed by transfers(), which waits for
 * the network executor and then settles the main thread. After that, toasts, progress and the
 * processing and dataChanged flags can be asserted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicReference;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import ru.ixteto.apps.sixpractices.data.source.local.AppDataBase;
import ru.ixteto.apps.sixpractices.data.source.local.SessionsLocalDataSource;
import ru.ixteto.apps.sixpractices.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class BackupFragmentTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    final Context context = RuntimeEnvironment.getApplication();
    SettingsActivity host;

    @Before
    public void reset() {
        TestAccounts.reset();
        // Dropping the singleton keeps state from an earlier test out of this one.
        BackupManager.instance = null;
        // Set anew for each test because TemporaryFolder makes a new root every time.
        System.setProperty("cloudstorage.dir", cloud.getRoot().getPath());
    }

    // The settings' backup row.
    void open() {
        host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestAccounts.settle();
        host.findViewById(R.id.setting_phone_number).performClick();
        TestAccounts.settle();
    }

    // Clicks, waits for the transfers and runs what they posted to the main thread.
    void click(int id) throws InterruptedException {
        host.findViewById(id).performClick();
        transfers();
    }

    static void transfers() throws InterruptedException {
        // The cast needs the network executor to be a ThreadPoolExecutor. Polling stops once its
        // completed count reaches its task count, or after 500 tries of 10 ms, about 5 s. Settle
        // then runs the results the transfers posted.
        ThreadPoolExecutor network = (ThreadPoolExecutor) Injection.provideExecutors().getNetworkIO();
        for (int i = 0; i < 500 && network.getCompletedTaskCount() < network.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        TestAccounts.settle();
    }

    String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    <T> T await(AtomicReference<T> result) {
        // Settles first so that callbacks posted to the main thread have run; if none ran, the
        // result is still null.
        TestAccounts.settle();
        return result.get();
    }

    List<Answer> sessions(String uid) {
        final AtomicReference<List<Answer>> result = new AtomicReference<>();
        Injection.provideSessionsRepository(context).queryCollection(uid, "first", new GroupsCallbackSource.ListCallback() {
            public void onLoaded(List<Answer> list) {
                result.set(list);
            }

            // A failed query leaves the reference unset, so sessions() returns null.
            public void onFailure() {
            }
        });
        return await(result);
    }

    List<PracticeItem> records() {
        final AtomicReference<List<PracticeItem>> result = new AtomicReference<>();
        Injection.provideRecordsRepository(context).loadPractices(Arrays.asList("s1"), "2", new PracticeListCallback.LoadCallback() {
            public void onPracticesLoaded(List<PracticeItem> list) {
                result.set(list);
            }

            // A failure yields an empty list, the same as having no matching records.
            public void onPracticesFailed() {
                result.set(Arrays.<PracticeItem>asList());
            }
        });
        return await(result);
    }

    @Test
    public void backupThenRestoreBringsThePracticeRunBack() throws Exception {
        String uid = TestAccounts.signUp("run@example.com", "secret1", "male");
        // Session s1 is saved under the signed-up uid and "first", and record r1 points to s1 with
        // "2", which is exactly what records() queries for.
        Injection.provideSessionsRepository(context).saveAnswer(new Answer("s1", uid, "first", "1", "2024-05-06", "80", "60", true),
                new GroupsCallbackSource.SuccessCallback() {
                    public void onSuccess() {
                    }
                });
        Injection.provideRecordsRepository(context).saveItems(Arrays.asList(new PracticeItem("r1", "s1", "2", "my answer")));
        TestAccounts.settle();
        // As after a new start: nothing has opened the database yet.
        AppDataBase.reset();
        // The repository singleton is cleared as well, so it is rebuilt on whatever database opens
        // next.
        CachedDataSource.instance = null;
        open();
        // The folder is empty, so nothing has been backed up yet and the row shows backup_none.
        assertEquals(host.getString(R.string.backup_none), text(R.id.backup_last_time));

        host.findViewById(R.id.backup_button).performClick();
        // Checked before transfers() runs: the flag and the visible progress hold while the upload
        // is still pending.
        assertTrue(host.processing);
        assertEquals(View.VISIBLE, host.findViewById(R.id.backup_progress).getVisibility());
        transfers();
        assertFalse(host.processing);
        assertEquals(host.getString(R.string.backup_done), ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.backup_last_time).startsWith("Last backup: "));

        // Deleting the sessions of uid and "first" also empties records(), so the item bound to s1
        // disappears with its session.
        Injection.provideSessionsRepository(context).deleteByField(uid, "first");
        TestAccounts.settle();
        assertTrue(records().isEmpty());

        click(R.id.restore_button);
        assertEquals(host.getString(R.string.restore_done), ShadowToast.getTextOfLatestToast());
        assertTrue(host.dataChanged);
        // The sessions source reads through the database opened on the restored file.
        assertSame(AppDataBase.getInstance(context).getSessionsDao(),
                ((SessionsLocalDataSource) Injection.provideSessionsRepository(context).source).sessionsDao);
        assertEquals("80", sessions(uid).get(0).getResult());
        assertEquals("my answer", records().get(0).getName());
    }

    @Test
    public void restoreWithoutBackupOrOfflineSaysSoAndBackCancels() throws Exception {
        TestAccounts.signUp("new@example.com", "secret1", "female");
        open();
        // Back is pressed before any transfer is waited on. Afterwards processing is off and the
        // progress is hidden, and even once the transfer finishes no toast appears, so back drops
        // the restore's result.
        host.findViewById(R.id.restore_button).performClick();
        host.onBackPressed();
        assertFalse(host.processing);
        assertEquals(View.GONE, host.findViewById(R.id.backup_progress).getVisibility());
        transfers();
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no backup file in the folder, the restore reports error_object_not_found and leaves
        // dataChanged false.
        click(R.id.restore_button);
        assertEquals(host.getString(R.string.error_object_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(host.dataChanged);

        // A null active network makes both operations fail with error_network_exception. The toast
        // record is reset in between so the second check cannot pass on the first toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.backup_button);
        assertEquals(host.getString(R.string.error_network_exception), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.restore_button);
        assertEquals(host.getString(R.string.error_network_exception), ShadowToast.getTextOfLatestToast());
        assertFalse(host.processing);
    }
}
