/*
 * Shows two offers, the practice whose sku was given (first) and the full pack (second), and takes
 * a bought item through server verification. showProducts picks both products from the store list,
 * buyFirst and buySecond hand one to the view to start buying, and handlePurchases records what
 * came back and verifies it. Only the purchase held in verifying is awaited, and answers for any
 * other purchase are dropped. Every change ends in showStates, which draws nothing until both
 * products are known.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.ixteto.apps.sixpractices.data.source.firebase.FirebasePracticesRepository;

/**
 * Offers the practice (first) and the full pack (second); each purchase made is verified by the
 * server, which unlocks the practices, and the offers' states follow the practices repository and
 * the verifications answered here.
 */
public class PurchasesPresenter implements PurchasePresenter {

    public static final String FULL_PACK = "sixpractices.full_prac";

    public final FirebasePracticesRepository practicesRepository;
    public final PurchasesRepository purchasesRepository;
    public final PurchaseMvpView view;
    public final String practiceId;
    public final String sku;

    /**
     * Both stay null until showProducts finds their sku, and buy does nothing for a null product.
     */
    public Product first;
    public Product second;
    // Purchases by sku, kept so that a verification can be asked again.
    public final Map<String, Purchase> purchases = new HashMap<>();
    // Skus the server verified here.
    public final Set<String> verified = new HashSet<>();
    // The purchase whose verification is awaited; a canceled one is forgotten.
    public Purchase verifying;

    public PurchasesPresenter(FirebasePracticesRepository practicesRepository, PurchasesRepository purchasesRepository,
                              PurchaseMvpView view, String practiceId, String sku) {
        this.practicesRepository = practicesRepository;
        this.purchasesRepository = purchasesRepository;
        this.view = view;
        this.practiceId = practiceId;
        this.sku = sku;
        view.setPresenter(this);
    }

    public void showProducts(List<Product> products) {
        // Reset first, so that a product absent from a newer list is not kept from an older one.
        first = null;
        second = null;
        for (Product product : products) {
            if (product.getSku().equals(sku)) {
                first = product;
            } else if (product.getSku().equals(FULL_PACK)) {
                second = product;
            }
        }
        view.showPrices(first, second);
        showStates();
    }

    /**
     * An empty list means the purchase flow ended with nothing bought.
     */
    public void handlePurchases(List<Purchase> purchasesList) {
        if (purchasesList.isEmpty()) {
            view.showPurchaseError();
            return;
        }
        for (Purchase purchase : purchasesList) {
            purchases.put(purchase.getSku(), purchase);
        }
        // Every purchase is stored by sku, but only the list's first is verified now; the rest
        // wait for verifyFirst or verifySecond.
        verify(purchasesList.get(0));
    }

    public void cancelPurchase() {
        // Forgetting the purchase makes its later answer fail the identity check in verify, so
        // that answer is ignored.
        if (verifying != null) {
            finishVerifying();
        }
    }

    @Override
    public void buyFirst() {
        buy(first);
    }

    @Override
    public void verifyFirst() {
        verify(purchases.get(sku));
    }

    @Override
    public void buySecond() {
        buy(second);
    }

    @Override
    public void verifySecond() {
        verify(purchases.get(FULL_PACK));
    }

    public final void buy(Product product) {
        if (product != null) {
            view.onProductSelected(product);
        }
    }

    public final void verify(final Purchase purchase) {
        if (purchase == null) {
            view.showPurchaseError();
            return;
        }
        // Set before showStates so the matching offer shows CHECKING; a newer verify replaces it,
        // and the older purchase's answer is then dropped.
        verifying = purchase;
        view.setLoadingState(true);
        showStates();
        purchasesRepository.verifyPurchase(purchase, new PurchasesRepository.VerifyCallback() {
            @Override
            public void onSuccess() {
                if (verifying == purchase) {
                    // Added before finishVerifying so that the showStates it runs already shows
                    // this offer PURCHASED, before the repository is read again.
                    verified.add(purchase.getSku());
                    // The practices are read again from the server on their next load.
                    practicesRepository.forceRefresh();
                    finishVerifying();
                    view.onPurchaseConfirmed();
                }
            }

            @Override
            public void onError(String code) {
                if (verifying == purchase) {
                    finishVerifying();
                    view.showError(code);
                }
            }
        });
    }

    public final void finishVerifying() {
        verifying = null;
        view.setLoadingState(false);
        showStates();
    }

    public final void showStates() {
        if (first == null || second == null) {
            return;
        }
        // Example: with the full pack verified here, pack is true and both offers show PURCHASED;
        // with only sku verified, only the first offer does.
        boolean pack = verified.contains(FULL_PACK) || practicesRepository.allPracticesPurchased();
        view.showVerifyStatus(stateOf(first, pack || verified.contains(sku) || practicesRepository.isPracticePurchased(practiceId)),
                stateOf(second, pack));
        view.showProgress(verifying != null);
    }

    public final VerifyState stateOf(Product product, boolean purchased) {
        // A running verification of this sku wins, so an offer being checked shows CHECKING even
        // if it is already owned.
        if (verifying != null && verifying.getSku().equals(product.getSku())) {
            return VerifyState.CHECKING;
        }
        return purchased ? VerifyState.PURCHASED : VerifyState.NOT_PURCHASED;
    }
}
