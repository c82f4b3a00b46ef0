// Stand-in for the cipher suite type of an okhttp copy; hands on to okhttp3.CipherSuite.
package unnamed;

public final class CipherSuite {
    public final okhttp3.CipherSuite suite;

    private CipherSuite(okhttp3.CipherSuite suite) {
        this.suite = suite;
    }

    public static CipherSuite fromJavaName(String javaName) {
        return new CipherSuite(okhttp3.CipherSuite.forJavaName(javaName));
    }

    @Override public boolean equals(Object other) {
        return other instanceof CipherSuite && ((CipherSuite) other).suite.equals(suite);
    }

    @Override public int hashCode() {
        return suite.hashCode();
    }

    @Override public String toString() {
        return suite.toString();
    }
}
