package unnamed;

import bsgamesdkhttp.internal.frame.FrameSettings;

import java.util.List;

public interface FrameListener {
    boolean onData(int streamId, BufferSource source, int byteCount, boolean inFinished);

    boolean onRequestHeaders(int streamId, List<Header> requestHeaders);

    boolean onResponseHeaders(int streamId, List<Header> responseHeaders, boolean inFinished);

    void onSettings(int streamId, FrameSettings settings);

    FrameListener EMPTY = new FrameListener() {
        @Override
        public boolean onData(int streamId, BufferSource source, int byteCount, boolean inFinished) {
            // EMPTY ignores every frame, but onData still skips byteCount bytes. Leaving the
            // payload unread would leave the source positioned mid-frame for the next read.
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
        public void onSettings(int streamId, FrameSettings settings) {
            // ignore.
        }
    };
}
