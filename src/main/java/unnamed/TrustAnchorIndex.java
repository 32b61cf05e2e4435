package unnamed;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that issued a certificate, or null.
 */
public interface TrustAnchorIndex {
    /**
     * Returns null when no trusted certificate issued the given one.
     */
    X509Certificate findIssuer(X509Certificate certificate);
}
