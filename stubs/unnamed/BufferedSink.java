// Stand-in for the buffered sink of an okio copy; only flush and close are used.
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public interface BufferedSink extends Closeable, Flushable {
}
