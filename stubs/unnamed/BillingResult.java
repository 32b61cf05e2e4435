// Stand-in for Google Play Billing's BillingResult under the name the code uses: the response code
// of a billing call (0 OK, 1 user canceled, 2 service unavailable, 3 billing unavailable, 6 error).
package unnamed;

/**
 * Has no debug message, unlike Play Billing's getDebugMessage().
 */
public class BillingResult {

    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
