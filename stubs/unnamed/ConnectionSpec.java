// Stand-in for the type ConnectionSpec of an okhttp copy that is not served (no members are used).
package unnamed;

public final class ConnectionSpec {
}
