// Stand-in for Google Play Billing's SkuDetails under the name the code uses: one product of the
// store's catalogue with its texts and price.
package unnamed;

/**
 * Lacks SkuDetails' getType() and getPriceCurrencyCode().
 */
public class Product {

    public final String sku;
    public final String title;
    public final String description;
    public final String price;
    public final long priceMicros;

    public Product(String sku, String title, String description, String price, long priceMicros) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
        this.priceMicros = priceMicros;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }
}
