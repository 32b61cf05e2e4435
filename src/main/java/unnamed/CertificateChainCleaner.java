/*
 * Rebuilds a presented certificate chain from the leaf upward by finding the issuer of the last
 * certificate added. It looks first in the trust index and then among the remaining presented
 * certificates. The chain is returned when it reaches a self-signed trusted certificate, or a
 * trusted one that nothing left in the queue signs. Otherwise SSLPeerUnverifiedException is
 * thrown.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainCleaner extends CertificateChainBuilder {
  public final TrustAnchorIndex trustRootIndex;

  public CertificateChainCleaner(TrustAnchorIndex trustRootIndex) {
    this.trustRootIndex = trustRootIndex;
  }

  @Override public List<Certificate> buildCertificateChain(
          List<Certificate> presentedCertificates, String hostname) throws SSLPeerUnverifiedException {
    Deque<Certificate> queue = new ArrayDeque<>(presentedCertificates);
    List<Certificate> result = new ArrayList<>();
    // The first presented certificate is taken as the leaf; an empty list makes removeFirst throw
    // NoSuchElementException.
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    // At most nine issuer steps are tried; leaving the loop means the chain never ended, so it is
    // rejected as too long.
    outer:
    for (int c = 0; c < 9; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      X509Certificate trustedCert = trustRootIndex.findIssuer(toVerify);
      if (trustedCert != null) {
        // A leaf that is itself the trusted certificate is not added a second time.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }
        // A self-signed trusted certificate is a root, so the chain is complete.
        if (verifySignature(trustedCert, trustedCert)) {
          return result;
        }
        // Remember that a trusted certificate was reached, then keep walking to look for its
        // issuer.
        foundTrustedCertificate = true;
        continue;
      }

      for (Iterator<Certificate> i = queue.iterator(); i.hasNext();) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (verifySignature(toVerify, signingCert)) {
          // Removing the signer keeps it from being matched again on a later step.
          i.remove();
          result.add(signingCert);
          continue outer;
        }
      }

      // Nothing else signs the last certificate, but a trusted one is already in the chain, so the
      // chain built so far is accepted.
      if (foundTrustedCertificate) {
        return result;
      }

      throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
    }

    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  @Override public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    return other instanceof CertificateChainCleaner
            && ((CertificateChainCleaner) other).trustRootIndex.equals(trustRootIndex);
  }

  @Override public int hashCode() {
    return trustRootIndex.hashCode();
  }

  public final boolean verifySignature(X509Certificate toVerify, X509Certificate signingCert) {
    // Comparing the issuer and subject names first skips the signature check for certificates that
    // cannot be the signer.
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) return false;
    try {
      toVerify.verify(signingCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }
}
