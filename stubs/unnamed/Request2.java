// Stand-in for the type Request2 of an okhttp copy that is not served (no members are used).
package unnamed;

public final class Request2 {
}
