/*
 * Robolectric tests for the purchase screen, opened as the main screen opens it for the locked
 * practice "first". The billing client's static switches decide whether the next purchase
 * completes and whether billing setup succeeds. Results are checked in three places: on the
 * screen's offers, in the result intent given back on leaving, and in the "purchased" map of the
 * user's Firestore document. Each test signs up a fresh buyer first, and purchased() reads that
 * buyer's document.
 */
package ru.ixteto.apps.sixpractices.purchases;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import ru.ixteto.apps.sixpractices.R;
import ru.ixteto.apps.sixpractices.TestAccounts;
import unnamed.BillingClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchasesActivityTest {

    /**
     * The Robolectric application serves as the context for intents and string lookups.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp from signUp, and used by purchased() to find "users/<uid>".
     */
    String uid;

    @Before
    public void setUp() {
        TestAccounts.reset();
        uid = TestAccounts.signUp("buyer@example.com", "secret1", "male");
    }

    @Test
    public void showsBothOffersAndAnUnpaidPurchaseLeavesThePracticeLocked() {
        PurchasesActivity activity = launch();
        assertEquals("First practice", text(activity, R.id.purchase_view_item_1, R.id.purchase_title));
        assertEquals("The first practice, all its weeks.", text(activity, R.id.purchase_view_item_1, R.id.purchase_desc));
        assertEquals("$1.99", text(activity, R.id.purchase_view_item_1, R.id.purchase_price));
        assertEquals("All practices", text(activity, R.id.purchase_view_item_2, R.id.purchase_title));
        assertEquals("Every practice, now and to come.", text(activity, R.id.purchase_view_item_2, R.id.purchase_desc));
        assertEquals("$4.99", text(activity, R.id.purchase_view_item_2, R.id.purchase_price));
        assertEquals("Not purchased", text(activity, R.id.purchase_view_item_1, R.id.purchase_status));

        // Without completeNextPurchase() first, the purchase does not complete: an error dialog
        // opens and nothing is recorded.
        buy(activity, R.id.purchase_view_item_1);
        assertEquals(context.getString(R.string.purchase_error_dialog_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The freshly signed-up user's document already holds an empty "purchased" map, so
        // purchased() returns it rather than null.
        assertEquals(Collections.emptyMap(), purchased());
        assertEquals("Not purchased", text(activity, R.id.purchase_view_item_1, R.id.purchase_status));
        activity.onBackPressed();
        // The default is true, so this only passes when the extra is present and set to false.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_PURCHASED", true));
    }

    @Test
    public void aCompletedPurchaseIsVerifiedAndUnlocksThePractice() {
        PurchasesActivity activity = launch();
        // This is set before the click so that the purchase started by buy() completes.
        BillingClient.completeNextPurchase();
        buy(activity, R.id.purchase_view_item_1);
        // Only the bought practice is marked, and the status of the other offer stays unchanged.
        assertEquals(Collections.singletonMap("first", true), purchased());
        assertEquals("Purchased", text(activity, R.id.purchase_view_item_1, R.id.purchase_status));
        assertEquals("Not purchased", text(activity, R.id.purchase_view_item_2, R.id.purchase_status));
        assertEquals(context.getString(R.string.toast_confirm_retry_action), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default is false, so this passes only when the extra is actually true.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("RESULT_PURCHASED", false));
    }

    @Test
    public void theFullPackUnlocksEveryPracticeAndBackWhileVerifyingCancels() {
        PurchasesActivity activity = launch();
        BillingClient.completeNextPurchase();
        // No settle() here, so back can be pressed while the purchase is still being handled.
        activity.findViewById(R.id.purchase_view_item_2).findViewById(R.id.purchase_buy).performClick();
        // The store's answer starts the verification; back then cancels it instead of leaving.
        shadowOf(Looper.getMainLooper()).runOneTask();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // settle() then runs the remaining work, after which the full pack has marked both
        // practices.
        TestAccounts.settle();
        // Map equality ignores order, so the insertion order here does not affect the check.
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("second", true);
        all.put("first", true);
        assertEquals(all, purchased());

        // Verifying the purchase again is refused by the server.
        activity.findViewById(R.id.purchase_view_item_2).findViewById(R.id.purchase_verify).performClick();
        TestAccounts.settle();
        assertEquals(context.getString(R.string.error_verification_already_verified), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBillingSetupFailureShowsItsMessageAndCloses() {
        // With setupResponseCode at 3, the activity shows billing_unavailable and finishes; the
        // finally block puts back 0 so the static value never reaches later tests, even when an
        // assertion fails.
        BillingClient.setupResponseCode = 3;
        try {
            PurchasesActivity activity = launch();
            assertEquals(context.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            BillingClient.setupResponseCode = 0;
        }
    }

    // Opened as the main screen opens it for a locked practice.
    PurchasesActivity launch() {
        // The locked practice reaches the screen through the PRACTICE_SKU and PRACTICE_ID extras.
        Intent intent = new Intent(context, PurchasesActivity.class)
                .putExtra("PRACTICE_SKU", "practice_first").putExtra("PRACTICE_ID", "first");
        // setup() takes the activity through create, start and resume; settle() then runs the
        // loading it starts.
        PurchasesActivity activity = Robolectric.buildActivity(PurchasesActivity.class, intent).setup().get();
        TestAccounts.settle();
        return activity;
    }

    void buy(PurchasesActivity activity, int offerId) {
        activity.findViewById(offerId).findViewById(R.id.purchase_buy).performClick();
        TestAccounts.settle();
    }

    String text(PurchasesActivity activity, int offerId, int viewId) {
        return ((TextView) activity.findViewById(offerId).findViewById(viewId)).getText().toString();
    }

    Map<String, Object> purchased() {
        // This reads the stored document map directly; a user document without a "purchased" field
        // yields null.
        return (Map<String, Object>) FirebaseFirestore.getInstance().documents.get("users/" + uid).get("purchased");
    }
}
