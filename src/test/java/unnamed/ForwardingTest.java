/*
 * Checks that ForwardingSource passes read, timeout and close straight to its delegate and wraps
 * the delegate's toString in parentheses. It also checks that SinkWrapper passes flush and close
 * on to the sink it holds. The shared calls list records, in order, what reached each delegate.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

import org.junit.Test;

public class ForwardingTest {
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void forwardingSourceHandsOnToDelegate() throws Exception {
        Timeout timeout = new Timeout();
        Source delegate = new Source() {
            @Override public long read(Buffer sink, long byteCount) {
                calls.add(sink);
                // Returning byteCount - 1 makes the result differ from the requested count, so the
                // 9 below proves the delegate's value is returned.
                return byteCount - 1;
            }
            @Override public Timeout timeout() {
                return timeout;
            }
            @Override public void close() {
                calls.add("close");
            }
            @Override public String toString() {
                return "Delegate";
            }
        };
        // The empty anonymous subclass adds nothing, so only ForwardingSource's own forwarding is
        // measured.
        ForwardingSource source = new ForwardingSource(delegate) {
        };
        Buffer buffer = new Buffer();
        assertEquals(9, source.read(buffer, 10));
        assertSame(timeout, source.timeout());
        source.close();
        // The caller's buffer must reach the delegate as the same object, followed by the close.
        assertEquals(List.of(buffer, "close"), calls);
        assertEquals("(Delegate)", source.toString());
    }

    @Test
    public void sinkWrapperHandsOnToSink() throws Exception {
        SinkWrapper wrapper = new SinkWrapper();
        // Okio.buffer wraps the recording sink, and its flush and close reach the inner sink. No
        // write is recorded because nothing was ever buffered.
        wrapper.sink = Okio.buffer(new Sink() {
            @Override public void write(Buffer source, long byteCount) {
                calls.add("write");
            }
            @Override public void flush() {
                calls.add("flush");
            }
            @Override public Timeout timeout() {
                return Timeout.NONE;
            }
            @Override public void close() {
                calls.add("close");
            }
        });
        wrapper.flush();
        wrapper.close();
        assertEquals(List.of("flush", "close"), calls);
    }
}
