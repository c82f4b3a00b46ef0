// Stand-in for the stream allocation type of an okhttp copy; okhttp 3.14.9 has no such type (no members are used).
package unnamed;

public final class StreamAllocator {
}
