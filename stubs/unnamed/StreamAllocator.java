// Stand-in for the type StreamAllocator of an okhttp copy that is not served (no members are used).
package unnamed;

public final class StreamAllocator {
}
