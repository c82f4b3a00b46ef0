/*
 * Closeable and Flushable wrapper whose flush and close go straight to the public sink field. That
 * field must be assigned before either call.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.BufferedSink;

public final class SinkWrapper implements Closeable, Flushable {

	public BufferedSink sink;

	@Override
	public void flush() throws IOException {
		sink.flush();
	}

	@Override
	public void close() throws IOException {
		sink.close();
	}

}
