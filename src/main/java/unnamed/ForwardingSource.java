/*
 * Okio Source that passes read, close and timeout straight to a wrapped delegate. Subclasses can
 * override only the calls they need to observe or change.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

public abstract class ForwardingSource implements Source {
	public final Source delegate;

	public ForwardingSource(Source delegate) {
		// A null delegate is rejected here, so the forwarding methods never dereference null.
		if (null == delegate) {
			throw new IllegalArgumentException("delegate == null");
		}
		this.delegate = delegate;
	}

	@Override
	public long read(Buffer sink, long byteCount) throws IOException {
		return delegate.read(sink, byteCount);
	}

	@Override
	public void close() throws IOException {
		delegate.close();
	}

	@Override
	public Timeout timeout() {
		return delegate.timeout();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + delegate.toString() + ")";
	}
}
