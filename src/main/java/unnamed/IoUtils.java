/*
 * Closes a Closeable, skipping null and discarding any exception that close throws.
 */
package unnamed;

import java.io.Closeable;

public class IoUtils {
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
