package unnamed;

import com.google.common.net.InetAddresses;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that matches the host against subjectAltName entries of the peer's first
 * certificate; the subject CN is never consulted.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Checks to see if the supplied hostname matches any of the identities associated with the peer
     * in the SSL session info.
     */
    @Override
    public boolean verify(final String host, final SSLSession session) {
        try {
            final Certificate[] certs = session.getPeerCertificates();
            // The first peer certificate is the leaf; a non-X.509 certificate would throw
            // ClassCastException here rather than return false.
            final X509Certificate x509 = (X509Certificate) certs[0];
            return verifyCertificate(host, x509);
        } catch (final SSLException e) {
            // An unverified peer, or any other SSLException, counts as a mismatch rather than
            // propagating.
            return false;
        }
    }

    public boolean verifyCertificate(final String host, final X509Certificate cert) {
        // IP literals are compared only against iPAddress entries and names only against dNSName
        // entries, so an IP listed as a DNS name never matches.
        if (InetAddresses.isInetAddress(host)) {
            return matchesIp(host, cert);
        } else {
            return matchesDns(host, cert);
        }
    }

    public final boolean matchesDns(final String host, final X509Certificate cert) {
        // DNS name should be converted to lowercase
        final String hostName = host.toLowerCase(Locale.US);
        boolean match = false;
        // 2 = dNSName entries
        for (final String altName : getSubjectAltNames(cert, 2)) {
            if (matchHost(hostName, altName)) {
                match = true;
                break;
            }
        }
        return match;
    }

    public final boolean matchesIp(final String host, final X509Certificate cert) {
        // 7 = iPAddress entries
        final List<String> subjectAlts = getSubjectAltNames(cert, 7);
        final int size = subjectAlts.size();
        for (int i = 0; i < size; i++) {
            // Plain text comparison, so differently written forms of the same IPv6 address will
            // not match.
            if (host.equalsIgnoreCase(subjectAlts.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static List<String> getAllNames(final X509Certificate cert) {
        final List<String> ips = getSubjectAltNames(cert, 7);
        final List<String> dns = getSubjectAltNames(cert, 2);
        // IP entries come first, then DNS entries.
        final List<String> allNames = new ArrayList<>(ips.size() + dns.size());
        allNames.addAll(ips);
        allNames.addAll(dns);
        return allNames;
    }

    public static List<String> getSubjectAltNames(final X509Certificate cert, final int subjectType) {
        final List<String> entries = new ArrayList<>();
        try {
            // Returns null when the certificate has no subjectAltName extension, which yields an
            // empty list.
            final Collection<List<?>> c = cert.getSubjectAlternativeNames();
            if (c == null) {
                return Collections.emptyList();
            }
            for (final List<?> aC : c) {
                final List<?> list = aC;
                // Each entry is a [type, value] pair; malformed or short entries are skipped.
                if (list == null || list.size() < 2) {
                    continue;
                }
                final Integer type = (Integer) list.get(0);
                if (type == null || type != subjectType) {
                    continue;
                }
                // Only string-valued entries are read here; dNSName and iPAddress values are
                // strings.
                final String s = (String) list.get(1);
                if (s != null) {
                    entries.add(s);
                }
            }
        } catch (final CertificateParsingException ignored) {
            // A parse failure drops all entries, even ones collected before the failure.
            return Collections.emptyList();
        }
        return entries;
    }

    /**
     * Compares a hostname with a pattern. Only a single left-most wildcard <code>*</code> is
     * supported, and it matches exactly one domain label.
     *
     * @param host hostname to match
     * @param pattern pattern to use
     * @return true if matched
     */
    public boolean matchHost(final String host, final String pattern) {
        // A leading dot or trailing double dot makes the name invalid, so it never matches.
        if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..")) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // normalize both names to absolute form ending with '.'
        String h = host;
        if (!h.endsWith(".")) {
            h = h + '.';
        }
        String p = pattern;
        if (!p.endsWith(".")) {
            p = p + '.';
        }
        // The host is not lowercased here; callers must pass it lowercased, as matchesDns does.
        p = p.toLowerCase(Locale.US);
        if (!p.contains("*")) {
            // not a wildcard, must match exactly
            return h.equals(p);
        }

        // wildcard specified, we only support left-most wildcard
        if (!p.startsWith("*.") || p.indexOf('*', 1) != -1) {
            return false;
        }

        // Quick reject: the host must be at least as long as the pattern.
        if (h.length() < p.length()) {
            return false;
        }
        // a bare wildcard matches nothing
        if (WILDCARD_RULE.equals(p)) {
            return false;
        }
        final String suffix = p.substring(1);
        if (!h.endsWith(suffix)) {
            return false;
        }
        // the wildcard must not span more than one label
        final int prefixLen = h.length() - suffix.length();
        // Example: host "a.b.example.com." with suffix ".example.com." leaves prefix "a.b", which
        // contains a dot, so it is rejected; "a.example.com." matches.
        return prefixLen <= 0 || h.lastIndexOf('.', prefixLen - 1) == -1;
    }

    private static final String WILDCARD_RULE = "*.";

}
