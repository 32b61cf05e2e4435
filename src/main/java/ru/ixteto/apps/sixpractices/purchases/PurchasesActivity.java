/*
 * Lets the user buy a practice through a BillingManager, with products shown by a presenter bound
 * to a purchase fragment. onCreate reads the sku and practice id, with saved state overriding the
 * intent extras, adds the fragment if needed and creates the manager with billingListener.
 * onResume queries and connects when the manager's state is 0, and onConnected queries product
 * details again. Purchase updates are passed to the presenter, while fragment callbacks set
 * dataChanged and processing. These flags decide what back does and are returned to the caller as
 * RESULT_PURCHASED.
 */
package ru.ixteto.apps.sixpractices.purchases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import ru.ixteto.apps.sixpractices.R;

import unnamed.BillingManager;
import unnamed.BillingResult;
import unnamed.Messages;
import unnamed.Injection;
import unnamed.Purchase;
import unnamed.PurchaseFragment;
import unnamed.PurchasesPresenter;
import unnamed.Product;
import unnamed.SkuDetailsResponseListener;

public class PurchasesActivity extends AppCompatActivity implements PurchaseFragment.Listener {
    // Practice sku and id
    public String sku;
    public String practiceId;
    // Action bar
    public ActionBar actionBar;
    // Presenters
    public PurchasesPresenter purchasesPresenter;
    // Billing manager
    public BillingManager billingClient;
    // Progress & data
    public boolean processing = false;
    public boolean dataChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchases);

        // Intent extras give the starting values; saved state, read next, overwrites them after
        // recreation.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sku = bundle.getString("PRACTICE_SKU");
            practiceId = bundle.getString("PRACTICE_ID");
        }
        // dataChanged and processing survive recreation, so a purchase in progress still keeps
        // back from finishing.
        if (savedInstanceState != null) {
            sku = savedInstanceState.getString("SKU");
            practiceId = savedInstanceState.getString("PRACTICE_ID");
            dataChanged = savedInstanceState.getBoolean("DATA_CHANGED");
            processing = savedInstanceState.getBoolean("PROCESSING");
        }

        setSupportActionBar(findViewById(R.id.toolbar));
        (actionBar = getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(R.string.action_buy);

        PurchaseFragment fragment = (PurchaseFragment) getSupportFragmentManager().findFragmentById(R.id.purchase_container);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only on first creation; either way a new presenter is bound to it.
        if (fragment == null) {
            fragment = PurchaseFragment.newInstance();
            Messages.addFragment(getSupportFragmentManager(), fragment, R.id.purchase_container, "PURCHASES", false);
        }
        purchasesPresenter = new PurchasesPresenter(Injection.providePracticesRepository(), Injection.providePurchasesRepository(), fragment, practiceId, sku);

        // The manager's callbacks go to billingListener, which drives product queries and purchase
        // handling.
        billingClient = new BillingManager(this, billingListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingClient != null) {
            billingClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Products are queried and connect is called only when getState returns 0; any other state
        // skips both.
        if (billingClient != null && billingClient.getState() == 0) {
            queryPurchases();
            // When the connection succeeds, onConnected queries again.
            billingClient.connect();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("DATA_CHANGED", dataChanged);
        outState.putBoolean("PROCESSING", processing);
        outState.putString("PRACTICE_ID", practiceId);
        outState.putString("SKU", sku);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onDataChanged() {
        dataChanged = true;
    }

    @Override
    public void onProductSelected(Product product) {
        // A purchase starts only in the same state 0 checked in onResume; in any other state the
        // selection is ignored without notice.
        if (billingClient != null && billingClient.getState() == 0) {
            billingClient.purchase(product);
        }
    }

    @Override
    public void onPricesUnavailable() {
        // Missing prices pop the top entry of the fragment back stack instead of finishing the
        // activity.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        processing = loading;
    }

    @Override
    public void onBackPressed() {
        // While processing, back cancels the pending purchase through the presenter and stays on
        // screen; only when idle does it finish with RESULT_OK and RESULT_PURCHASED set to
        // dataChanged.
        if (processing) {
            purchasesPresenter.cancelPurchase();
        } else {
            Intent result = new Intent();
            result.putExtra("RESULT_PURCHASED", dataChanged);
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }

    public final void queryPurchases() {
        // Details are asked for two skus: this practice's sku and the fixed
        // "sixpractices.full_prac".
        List<String> skuList = Arrays.asList(sku, "sixpractices.full_prac");
        billingClient.queryProducts("inapp", skuList, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<Product> productsList) {
                // Products are shown only for response code 0; any other code leaves the presenter
                // untouched and reports nothing.
                if (billingResult.getResponseCode() == 0) {
                    purchasesPresenter.showProducts(productsList);
                }
            }
        });
    }

    /**
     * As a field initializer this runs before onCreate, so the listener exists when it is handed
     * to the BillingManager there.
     */
    public BillingManager.BillingListener billingListener = new BillingManager.BillingListener() {
        @Override
        public void onConnected() {
            queryPurchases();
        }

        @Override
        public void onSetupFailed(int responseCode) {
            // Codes 3 and 2 each pick a specific message and every other code a generic error; in
            // all cases the activity then finishes.
            if (responseCode == 3) {
                Messages.showMessage(getApplicationContext(), R.string.billing_unavailable);
            } else if (responseCode == 2) {
                Messages.showMessage(getApplicationContext(), R.string.service_unavailable);
            } else {
                Messages.showMessage(getApplicationContext(), R.string.error_occurred);
            }
            finish();
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchasesList) {
            // The presenter decides what to do with the updated purchases.
            purchasesPresenter.handlePurchases(purchasesList);
        }
    };
}
