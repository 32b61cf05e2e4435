// Stand-in for Google Play Billing's client (the library can do nothing without Google Play's
// service), as BillingManager drives it. It answers "unpaid": products are listed from a small
// catalogue of its own, and a purchase never completes; only a test's own completeNextPurchase()
// makes the next one complete. Answers come on the main thread, as the library's do.
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    /**
     * The store's in-app products by sku.
     */
    public static final Map<String, Product> catalogue = new LinkedHashMap<>();
    static {
        catalogue.put("practice_first", new Product("practice_first", "First practice", "The first practice, all its weeks", "$1.99", 1990000));
        catalogue.put("practice_second", new Product("practice_second", "Second practice", "The second practice, all its weeks", "$1.99", 1990000));
        catalogue.put("sixpractices.full_prac", new Product("sixpractices.full_prac", "All practices", "Every practice, now and to come", "$4.99", 4990000));
    }

    /**
     * The answer to the next connection: 0 (OK) unless a test sets a failure code.
     */
    public static int setupResponseCode = 0;

    /**
     * The store's record of completed purchases: sku by purchase token.
     */
    public static final Map<String, String> completed = new HashMap<>();

    public static boolean completeNext;

    public final PurchasesListener purchasesListener;
    public boolean ready;

    public BillingClient(PurchasesListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * For tests only: the next purchase completes, as if the user had paid.
     */
    public static synchronized void completeNextPurchase() {
        completeNext = true;
    }

    /**
     * What the store answers a server that checks a purchase.
     */
    public static synchronized boolean isCompleted(Purchase purchase) {
        return purchase.getSku().equals(completed.get(purchase.getPurchaseToken()));
    }

    public void startConnection(final SetupListener listener) {
        post(new Runnable() {
            public void run() {
                ready = setupResponseCode == 0;
                listener.onBillingSetupFinished(new BillingResult(setupResponseCode));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    // All products of the catalogue are in-app ones, so the type selects nothing.
    public void querySkuDetailsAsync(String type, final List<String> skus, final SkuDetailsResponseListener listener) {
        post(new Runnable() {
            public void run() {
                List<Product> products = new ArrayList<>();
                for (String sku : skus) {
                    if (catalogue.containsKey(sku)) {
                        products.add(catalogue.get(sku));
                    }
                }
                // Not connected gives 2 in this stub, unlike Play Billing, which gives
                // SERVICE_DISCONNECTED (-1).
                listener.onSkuDetailsResponse(new BillingResult(ready ? 0 : 2), ready ? products : null);
            }
        });
    }

    /**
     * Runs the purchase flow of the product; unless a test asked for it, no payment goes through
     * and the flow ends with an error (6) and no purchase.
     */
    public void launchBillingFlow(Activity activity, final Product product) {
        // Runs without a connection in this stub, unlike Play Billing, whose flow then fails at
        // once.
        final Purchase purchase;
        synchronized (BillingClient.class) {
            purchase = completeNext ? new Purchase(product.getSku(), UUID.randomUUID().toString()) : null;
            if (purchase != null) {
                completeNext = false;
                completed.put(purchase.getPurchaseToken(), purchase.getSku());
            }
        }
        post(new Runnable() {
            public void run() {
                if (purchase != null) {
                    purchasesListener.onPurchasesUpdated(new BillingResult(0), Collections.singletonList(purchase));
                } else {
                    purchasesListener.onPurchasesUpdated(new BillingResult(6), null);
                }
            }
        });
    }

    public static void post(Runnable runnable) {
        Injection.provideExecutors().getMainThread().execute(runnable);
    }

    public interface SetupListener {
        void onBillingSetupFinished(BillingResult billingResult);
    }

    public interface PurchasesListener {
        void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
    }
}
