// Stand-in for Google Play Billing's Purchase under the name the code uses: a completed purchase of
// one product, known to the store by its token.
package unnamed;

/**
 * Has no purchase state or acknowledgement, unlike Play Billing's.
 */
public class Purchase {

    public final String sku;
    public final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
