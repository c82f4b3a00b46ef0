// Stand-in for the headers type of an okhttp copy that is not served (no members are used).
package unnamed;

public final class HttpHeaders {
    public static final class Builder {
    }
}
