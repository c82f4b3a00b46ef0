/*
 * Callback contract for HTTP/2 frames, each call carrying the stream id: data read from an okio
 * source, request and response header lists of OkHttp's HTTP/2 Header type, and settings. EMPTY is
 * a ready-made listener that ignores every frame.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.Settings;
import okio.BufferedSource;

public interface FrameListener {
    boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException;

    boolean onRequestHeaders(int streamId, List<Header> requestHeaders);

    boolean onResponseHeaders(int streamId, List<Header> responseHeaders, boolean inFinished);

    void onSettings(int streamId, Settings settings);

    /**
     * Each boolean method returns true and onSettings does nothing.
     */
    FrameListener EMPTY = new FrameListener() {
        @Override
        public boolean onData(int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException {
            // The byteCount bytes are consumed even though they are ignored, so the source is not
            // left holding this frame's data.
            source.skip(byteCount);
            // ignore.
            return true;
        }

        @Override
        public boolean onRequestHeaders(int streamId, List<Header> requestHeaders) {
            return true;
            // ignore.
        }

        @Override
        public boolean onResponseHeaders(int streamId, List<Header> responseHeaders,
                                         boolean inFinished) {
            return true;
            // ignore.
        }

        @Override
        public void onSettings(int streamId, Settings settings) {
            // ignore.
        }
    };
}
