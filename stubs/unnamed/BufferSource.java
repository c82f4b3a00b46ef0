// Stand-in for the buffered source of an okio copy; only skip is used.
package unnamed;

public interface BufferSource {
    /** Discards byteCount bytes. */
    void skip(long byteCount);
}
