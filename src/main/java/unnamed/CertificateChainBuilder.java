package unnamed;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Turns the certificates a server presented into a chain that ends at a trusted certificate.
 */
public abstract class CertificateChainBuilder {
    /**
     * Throws SSLPeerUnverifiedException when no chain reaching a trusted certificate can be built.
     */
    public abstract List<Certificate> buildCertificateChain(List<Certificate> presentedCertificates, String hostname) throws SSLPeerUnverifiedException;
}
