/*
 * Tests Handshake and CertificateChainCleaner with real EC certificates that signedChain generates
 * with BouncyCastle, and with SSLSession objects faked by a dynamic proxy. Handshake.from must
 * read the TLS version, cipher suite and peer certificates from a session and compare by value.
 * The cleaner must reorder a received chain up to a root held in TrustRootIndex and drop unrelated
 * certificates. It must refuse chains with no trusted root, and chains that need more signers than
 * its limit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;

import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.Test;

public class TlsTest {
    private static final String SUITE = "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256";

    /** Certificate n is signed by certificate n-1 (the first by itself). */
    private static List<X509Certificate> signedChain(String prefix, int length) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        List<X509Certificate> certs = new ArrayList<>();
        // signerKey and issuer carry the previous certificate into the next round. Being null on
        // the first round makes that certificate self-signed.
        PrivateKey signerKey = null;
        X500Principal issuer = null;
        for (int i = 0; i < length; i++) {
            KeyPair keys = generator.generateKeyPair();
            X500Principal subject = new X500Principal("CN=" + prefix + i);
            X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
            // Serial i + 1 keeps each serial number in a chain distinct.
            cert.setSerialNumber(BigInteger.valueOf(i + 1));
            cert.setIssuerDN(issuer == null ? subject : issuer);
            cert.setSubjectDN(subject);
            cert.setNotBefore(new Date(0));
            cert.setNotAfter(new Date(4102444800000L));
            cert.setPublicKey(keys.getPublic());
            cert.setSignatureAlgorithm("SHA256withECDSA");
            byte[] der = cert.generate(signerKey == null ? keys.getPrivate() : signerKey).getEncoded();
            // The DER bytes are parsed back through the standard X.509 CertificateFactory, so the
            // list holds platform X509Certificate objects.
            certs.add((X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(der)));
            signerKey = keys.getPrivate();
            issuer = subject;
        }
        return certs;
    }

    /**
     * Fakes a session that answers only the cipher suite, protocol and peer certificates; every
     * other method returns null. A null peer makes getPeerCertificates throw
     * SSLPeerUnverifiedException, as an unverified session does.
     */
    private static SSLSession session(String suite, String protocol, Certificate[] peer) {
        return (SSLSession) Proxy.newProxyInstance(TlsTest.class.getClassLoader(), new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getCipherSuite": return suite;
                        case "getProtocol": return protocol;
                        case "getPeerCertificates":
                            if (peer == null) throw new SSLPeerUnverifiedException("unverified");
                            return peer;
                        default: return null;
                    }
                });
    }

    @Test
    public void handshakeFromSession() throws Exception {
        // Two certificates, the second signed by the first.
        Certificate[] peer = signedChain("peer", 2).toArray(new Certificate[0]);
        Handshake handshake = Handshake.from(session(SUITE, "TLSv1.2", peer));
        assertEquals(TlsVersion.TLS_1_2, handshake.tlsVersion);
        assertEquals(CipherSuite.forJavaName(SUITE), handshake.getCipherSuite());
        assertEquals(Arrays.asList(peer), handshake.getPeerCertificates());
        assertEquals(Collections.emptyList(), handshake.localCertificates);

        // A cloned array holding the same certificates must give an equal Handshake with an equal
        // hash; a different protocol must not.
        Handshake same = Handshake.from(session(SUITE, "TLSv1.2", peer.clone()));
        assertEquals(handshake, same);
        assertEquals(handshake.hashCode(), same.hashCode());
        assertNotEquals(handshake, Handshake.from(session(SUITE, "TLSv1.3", peer)));
        // An unverified peer gives an empty list.
        assertEquals(Collections.emptyList(), Handshake.from(session(SUITE, "TLSv1.2", null)).peerCertificates);
    }

    @Test
    public void cleanerRebuildsChainToTrustRoot() throws Exception {
        List<X509Certificate> ca = signedChain("ca", 3); // root, intermediate, leaf
        X509Certificate stray = signedChain("stray", 1).get(0);
        X509Certificate root = ca.get(0);
        CertificateChainCleaner cleaner = new CertificateChainCleaner(new TrustRootIndex(root));
        // The received list is the leaf, then an unrelated self-signed certificate, then the
        // intermediate. The cleaned chain is leaf, intermediate, then the root from the index,
        // which was never sent, with the stray dropped.
        List<Certificate> received = Arrays.asList(ca.get(2), stray, ca.get(1));
        assertEquals(Arrays.asList(ca.get(2), ca.get(1), root), cleaner.clean(received, "example.test"));
        // Two cleaners over the same root compare equal.
        assertEquals(cleaner, new CertificateChainCleaner(new TrustRootIndex(root)));
    }

    @Test
    public void untrustedChainFails() throws Exception {
        List<X509Certificate> ca = signedChain("ca", 2);
        X509Certificate otherRoot = signedChain("other", 1).get(0);
        CertificateChainCleaner cleaner = new CertificateChainCleaner(new TrustRootIndex(otherRoot));
        try {
            // The chain ends at a self-signed root that the index does not hold, so no trusted
            // certificate is found.
            cleaner.clean(Arrays.asList(ca.get(1), ca.get(0)), "example.test");
            fail();
        } catch (SSLPeerUnverifiedException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Failed to find a trusted cert"));
        }
    }

    @Test
    public void chainPastSignerLimitFails() throws Exception {
        // A trusted root with 9 intermediates below it needs 10 signers.
        List<X509Certificate> ca = signedChain("long", 11);
        // The received list runs from leaf 10 down to certificate 1, and root 0 is only in the
        // index.
        List<Certificate> received = new ArrayList<>(ca.subList(1, 11));
        Collections.reverse(received);
        CertificateChainCleaner cleaner = new CertificateChainCleaner(new TrustRootIndex(ca.get(0)));
        try {
            cleaner.clean(received, "example.test");
            fail();
        } catch (SSLPeerUnverifiedException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Certificate chain too long"));
        }
        // One intermediate less is within the limit.
        assertEquals(10, cleaner.clean(received.subList(1, 10), "example.test").size());
    }
}
