// Stand-in for the type ConnectionPool of an okhttp copy that is not served (no members are used).
package unnamed;

public final class ConnectionPool {
}
