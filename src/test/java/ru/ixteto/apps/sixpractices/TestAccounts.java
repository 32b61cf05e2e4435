package ru.ixteto.apps.sixpractices;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;
import ru.ixteto.apps.sixpractices.data.source.local.AppDataBase;
import ru.ixteto.apps.sixpractices.purchases.PurchasesActivity;
import ru.ixteto.apps.sixpractices.signin.SignInActivity;
import unnamed.ApiCallbacks;
import unnamed.AuthManager;
import unnamed.BillingClient;
import unnamed.CachedDataSource;
import unnamed.Injection;
import unnamed.Language;
import unnamed.RegistrationPresenter;
import unnamed.RegistrationView;
import unnamed.TabsLocalDataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: a signed-in user made as the app makes one, and a clean slate between tests.
 */
public final class TestAccounts {

    /**
     * Registers and signs in through RegistrationPresenter, after the start's defaults: the stand-in
     * account, its users/{uid} document, the users row and "GENDER", "LANG", "UID". Returns the uid.
     */
    public static String signUp(String email, String password, String gender) {
        Context context = RuntimeEnvironment.getApplication();
        // The start's defaults come first, as the app writes them before any registration.
        SignInActivity.setDefaults(Injection.providePreferences(context));
        new RegistrationPresenter(Injection.provideAuthManager(context), Injection.provideUsersRepository(context),
                Injection.providePreferences(context), new RegistrationView() {
            public void setPresenter(RegistrationPresenter presenter) {
            }

            public void setLoading(boolean active) {
            }

            public void showError(String code) {
                // Any registration error fails the test with its code.
                throw new AssertionError(code);
            }

            public void onComplete() {
            }
        }).register(email, password, gender);
        // Registration finishes on later callbacks, so settle before reading the uid.
        settle();
        // The uid of whoever is signed in once registration has run.
        return Injection.provideAuthManager(context).getUserId();
    }

    /**
     * Runs the main looper and waits for the database thread, until both are done.
     */
    public static void settle() {
        // Four rounds, since main-thread work can queue disk work and back again; each round
        // drains one hop.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final CountDownLatch done = new CountDownLatch(1);
            // Queued behind earlier disk work; on a single-thread executor it runs after all of
            // it.
            Injection.provideExecutors().getDiskIO().execute(new Runnable() {
                public void run() {
                    done.countDown();
                }
            });
            try {
                // The wait's result is ignored: after ten seconds the loop goes on without
                // failing.
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle delivers the callbacks the final disk round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drops the static singletons: accounts, documents, repositories, content tabs and the database.
     */
    public static void reset() {
        // Settle first, so pending work does not reach the new singletons.
        settle();
        AuthManager.instance = null;
        FirebaseAuth.instance = null;
        FirebaseFirestore.reset();
        FirebasePracticesRepository.instance = null;
        CachedDataSource.instance = null;
        TabsLocalDataSource.instance = null;
        AppDataBase.reset();
    }

    /**
     * Buys the practice for the signed-in user as a paying user does: the billing stand-in lets the
     * next purchase complete, and PurchasesActivity, opened as the main screen opens it, buys it and
     * has it verified, which sets users/{uid}.purchased.{practiceKey}.
     */
    public static void purchase(String practiceKey) {
        // Reads the practice list from the in-memory documents; a missing key throws on the next
        // line.
        Map<String, Map<String, Object>> practices = (Map<String, Map<String, Object>>)
                FirebaseFirestore.getInstance().documents.get("practices/description").get("practices");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasesActivity.class)
                .putExtra("PRACTICE_SKU", (String) practices.get(practiceKey).get("sku")).putExtra("PRACTICE_ID", practiceKey);
        ActivityController<PurchasesActivity> controller = Robolectric.buildActivity(PurchasesActivity.class, intent).setup();
        // Settle first so the screen has loaded its offers before the click.
        settle();
        // Must come before the click that starts the purchase.
        BillingClient.completeNextPurchase();
        // The buy button of the first item; its click starts the purchase.
        controller.get().findViewById(R.id.purchase_view_item_1).findViewById(R.id.purchase_buy).performClick();
        // Lets the purchase and verification callbacks finish before the screen is left.
        settle();
        controller.get().onBackPressed();
        // Runs out the lifecycle so the activity does not carry into the next test.
        controller.pause().stop().destroy();
    }

    /**
     * The user's row in the local users table, as the users source reads it.
     */
    public static Language userRow(String uid) {
        // An array, so the anonymous callback can set the result.
        final Language[] row = new Language[1];
        Injection.provideUsersRepository(RuntimeEnvironment.getApplication()).loadProfile(uid, new ApiCallbacks.Callback() {
            public void onProfileLoaded(Language profile) {
                row[0] = profile;
            }

            // On error the row stays null.
            public void onProfileError() {
            }
        });
        settle();
        // Null when no row exists or the load did not finish within settle.
        return row[0];
    }
}
