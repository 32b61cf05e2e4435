/*
 * The screen methods the purchase presenter calls. Prices and verification states come in pairs,
 * matching the presenter's first and second offers.
 */
package unnamed;

/**
 * The purchase screen as its presenter drives it.
 */
public interface PurchaseMvpView {

    void setPresenter(PurchasePresenter presenter);

    void showPrices(Product product1, Product product2);

    void showVerifyStatus(VerifyState state1, VerifyState state2);

    void showProgress(boolean value);

    void showError(String message);

    void showPurchaseError();

    void onProductSelected(Product product);

    void setLoadingState(boolean state);

    void onPurchaseConfirmed();
}
