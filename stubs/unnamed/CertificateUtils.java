// Stand-in for the list and equality helpers of an okhttp copy's internal utilities.
package unnamed;

import java.security.cert.Certificate;
import java.util.List;
import java.util.Objects;

public final class CertificateUtils {
    private CertificateUtils() {
    }

    /** An unmodifiable copy of the array. */
    public static List<Certificate> toList(Certificate[] certificates) {
        return List.of(certificates);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
