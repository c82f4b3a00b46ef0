// Stand-in for the type Connection of an okhttp copy that is not served (no members are used).
package unnamed;

public final class Connection {
}
