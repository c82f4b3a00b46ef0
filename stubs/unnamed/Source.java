// Stand-in for the byte source interface of an okio copy that is not served.
package unnamed;

import bsgamesdkhttp.a.e.am;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

public interface Source extends Closeable {
    /** Reads up to byteCount bytes into sink; -1 at the end. */
    long read(Buffer sink, long byteCount) throws am, EOFException, InterruptedIOException, ProtocolException;

    Timeout timeout();

    @Override
    void close() throws IOException;
}
