/*
 * Rebuilds a peer certificate chain for TLS, starting from the first (leaf) certificate. It
 * repeatedly finds who signed the last certificate, either a root known to trustRootIndex or
 * another certificate the peer sent, until it reaches a self-signed trusted root. The returned
 * list runs from the leaf to that root, and failures raise SSLPeerUnverifiedException.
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

public final class CertificateChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    /**
     * Upper bound on loop steps; a chain needing more ends in the "too long" exception.
     */
    private static final int MAX_SIGNERS = 9;
    public final TrustRootIndex trustRootIndex;

    public CertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        // Works on a copy so matched signers can be removed without touching the caller's list. An
        // empty chain makes removeFirst throw NoSuchElementException.
        Deque<Certificate> queue = new ArrayDeque<>(chain);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        for (int i = 0; i < MAX_SIGNERS; ++i) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findTrustRoot(toVerify);
            if (trustedCert != null) {
                // Skips adding the root when the leaf alone is already that root. For example,
                // chain [A] where the index returns A stays [A].
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }

                // A self-signed root ends the walk. A trusted certificate that is not self-signed
                // stays last in result, and the next pass looks for its own issuer.
                if (this.verifySignature(trustedCert, trustedCert)) {
                    return result;
                }

                foundTrustedCertificate = true;
            } else {
                // Look for the certificate that signed the last one among the remaining chain.
                Iterator<Certificate> iterator = queue.iterator();

                Certificate signingCert = null;
                while (iterator.hasNext()) {
                    Certificate candidate = iterator.next();
                    if (this.verifySignature(toVerify, (X509Certificate) candidate)) {
                        iterator.remove();
                        result.add(candidate);
                        signingCert = candidate;
                        break;
                    }
                }

                if (signingCert == null) {
                    // Once a trusted certificate has been reached, running out of signers returns
                    // the chain as built instead of failing.
                    if (foundTrustedCertificate) {
                        return result;
                    }

                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    /**
     * The cheap name comparison runs first. Only on a match is the signature checked with the
     * signer's public key, and any GeneralSecurityException counts as no match.
     */
    public final boolean verifySignature(X509Certificate toVerify, X509Certificate signerCert) {
        if (!toVerify.getIssuerDN().equals(signerCert.getSubjectDN())) {
            return false;
        } else {
            try {
                toVerify.verify(signerCert.getPublicKey());
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
    }

    /**
     * Equality and hash both depend only on trustRootIndex, keeping the two consistent.
     */
    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof CertificateChainCleaner && ((CertificateChainCleaner) other).trustRootIndex.equals(this.trustRootIndex);
    }

    @Override
    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
