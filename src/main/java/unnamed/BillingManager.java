package unnamed;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

/**
 * Connects an activity to the billing service as soon as it is made, lists products and runs
 * purchases; the setup result and the purchases go to the listener on the main thread.
 */
public class BillingManager {

    public final Activity activity;
    public final BillingListener billingListener;
    public final BillingClient billingClient;
    // The response code of the last setup: -1 until it ends, 0 once billing is ready.
    public int state = -1;

    public BillingManager(Activity activity, final BillingListener billingListener) {
        this.activity = activity;
        this.billingListener = billingListener;
        billingClient = new BillingClient(new BillingClient.PurchasesListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // A flow the user canceled needs no answer; any other failure reports that nothing
                // was bought.
                if (billingResult.getResponseCode() == 0 && purchases != null) {
                    billingListener.onPurchasesUpdated(purchases);
                } else if (billingResult.getResponseCode() != 1) {
                    // Also reached for code 0 with null purchases, which then reports an empty
                    // list.
                    billingListener.onPurchasesUpdated(Collections.<Purchase>emptyList());
                }
            }
        });
        // Setup starts at once, so getState may still return -1 right after construction.
        connect();
    }

    public int getState() {
        return state;
    }

    public void connect() {
        billingClient.startConnection(new BillingClient.SetupListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The code is stored before the listener is called, so getState already returns it
                // there.
                state = billingResult.getResponseCode();
                if (state == 0) {
                    billingListener.onConnected();
                } else {
                    // Every nonzero code goes here, with the code itself.
                    billingListener.onSetupFailed(state);
                }
            }
        });
    }

    public void disconnect() {
        billingClient.endConnection();
    }

    public void purchase(Product product) {
        // The result comes back through the purchases listener, not through this call.
        billingClient.launchBillingFlow(activity, product);
    }

    public void queryProducts(String type, List<String> skus, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(type, skus, listener);
    }

    public interface BillingListener {
        void onConnected();

        void onSetupFailed(int responseCode);

        void onPurchasesUpdated(List<Purchase> purchases);
    }
}
