// Stand-in for the TLS version enum of an okhttp copy that is not served; hands on to okhttp3.TlsVersion.
package bsgamesdkhttp;

public enum TlsVersion {
    TLS_1_3, TLS_1_2, TLS_1_1, TLS_1_0, SSL_3_0;

    /** The version of a JSSE protocol name such as "TLSv1.2"; okhttp3 does the lookup. */
    public static TlsVersion forJavaName(String javaName) {
        return valueOf(okhttp3.TlsVersion.forJavaName(javaName).name());
    }
}
