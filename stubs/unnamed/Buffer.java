// Stand-in for the byte buffer of an okio copy (okio.Buffer is final); no members are used.
package unnamed;

public final class Buffer {
}
