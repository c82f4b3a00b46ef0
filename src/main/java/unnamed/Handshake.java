/*
 * Holds the parameters negotiated for one TLS session: protocol version, cipher suite, and the
 * peer's and local certificate chains. from reads them out of an SSLSession and turns null
 * certificate arrays into empty lists. equals and hashCode compare all four fields.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

public final class Handshake {
  public final TlsVersion tlsVersion;
  public final CipherSuite cipherSuite;
  public final List<Certificate> peerCertificates;
  public final List<Certificate> localCertificates;

  public Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite,
      List<Certificate> peerCertificates, List<Certificate> localCertificates) {
    this.tlsVersion = tlsVersion;
    this.cipherSuite = cipherSuite;
    this.peerCertificates = peerCertificates;
    this.localCertificates = localCertificates;
  }

  /**
   * Throws IllegalStateException when the session reports no cipher suite or protocol. An
   * unverified peer gives an empty certificate list instead of an error.
   */
  public static Handshake from(SSLSession session) {
    String cipherSuiteName = session.getCipherSuite();
    if (cipherSuiteName == null) {
      throw new IllegalStateException("cipherSuite == null");
    }
    // Maps the JSSE cipher suite name to OkHttp's CipherSuite constant.
    CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteName);
    String protocolName = session.getProtocol();
    if (protocolName == null) {
      throw new IllegalStateException("tlsVersion == null");
    }
    TlsVersion tlsVersion = TlsVersion.forJavaName(protocolName);

    Certificate[] peerCertificates;
    try {
      // The standard API throws SSLPeerUnverifiedException when the peer was not authenticated;
      // that case is treated as having no certificates.
      peerCertificates = session.getPeerCertificates();
    } catch (SSLPeerUnverifiedException ignored) {
      peerCertificates = null;
    }
    List<Certificate> peerCertificatesList = peerCertificates != null
        ? Util.immutableList(peerCertificates) :
        Collections.<Certificate>emptyList();

    // getLocalCertificates returns null when no local certificates were sent, so null maps to an
    // empty list.
    Certificate[] localCertificates = session.getLocalCertificates();
    List<Certificate> localCertificatesList = localCertificates != null
        ? Util.immutableList(localCertificates) :
        Collections.<Certificate>emptyList();

    return new Handshake(
        tlsVersion, cipherSuite, peerCertificatesList, localCertificatesList);
  }

  public CipherSuite getCipherSuite() {
    return cipherSuite;
  }

  public List<Certificate> getPeerCertificates() {
    return peerCertificates;
  }

  @Override public boolean equals(Object other) {
    if (!(other instanceof Handshake)) return false;
    Handshake that = (Handshake) other;
    // tlsVersion is compared in a null-tolerant way because the constructor accepts null. The
    // other three fields are dereferenced directly, so they must not be null.
    return Objects.equals(tlsVersion, that.tlsVersion)
        && cipherSuite.equals(that.cipherSuite)
        && peerCertificates.equals(that.peerCertificates)
        && localCertificates.equals(that.localCertificates);
  }

  @Override public int hashCode() {
    int result = 17;
    // A null tlsVersion adds 0, which matches equals treating two null versions as equal.
    result = 31 * result + (tlsVersion != null ? tlsVersion.hashCode() : 0);
    result = 31 * result + cipherSuite.hashCode();
    result = 31 * result + peerCertificates.hashCode();
    result = 31 * result + localCertificates.hashCode();
    return result;
  }
}
