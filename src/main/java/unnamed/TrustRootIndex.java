package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * The trusted CA certificates, indexed by subject, to find the one that issued a certificate.
 */
public class TrustRootIndex {
    private final Map<X500Principal, List<X509Certificate>> bySubject = new HashMap<>();

    public TrustRootIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            List<X509Certificate> sameSubject = bySubject.get(caCert.getSubjectX500Principal());
            if (sameSubject == null) {
                sameSubject = new ArrayList<>(1);
                bySubject.put(caCert.getSubjectX500Principal(), sameSubject);
            }
            sameSubject.add(caCert);
        }
    }

    /**
     * Returns the trusted certificate named as the issuer of cert whose key verifies cert's signature,
     * or null.
     */
    public X509Certificate findTrustRoot(X509Certificate cert) {
        List<X509Certificate> candidates = bySubject.get(cert.getIssuerX500Principal());
        if (candidates == null) {
            return null;
        }
        for (X509Certificate candidate : candidates) {
            try {
                cert.verify(candidate.getPublicKey());
                return candidate;
            } catch (GeneralSecurityException ignored) {
                // Same name, other key: try the next one.
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof TrustRootIndex && ((TrustRootIndex) other).bySubject.equals(bySubject);
    }

    @Override
    public int hashCode() {
        return bySubject.hashCode();
    }
}
