package unnamed;

/**
 * What the purchase screen's offers ask: buy the first (the practice) or the second (the full
 * pack), or verify the purchase of one with the server again.
 */
public interface PurchasePresenter {

    void buyFirst();

    /**
     * Asks again only for a purchase already made on this screen.
     */
    void verifyFirst();

    void buySecond();

    void verifySecond();
}
