// Stand-in for the chain cleaner base of an okhttp copy; it is okhttp3's own, so a cleaner also fits okhttp3.
package unnamed;

public abstract class CertificateCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
}
