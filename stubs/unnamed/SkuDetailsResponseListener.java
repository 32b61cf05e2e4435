// Stand-in for Google Play Billing's SkuDetailsResponseListener under the name the code uses: the
// answer to a product query.
package unnamed;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult billingResult, List<Product> productsList);
}
