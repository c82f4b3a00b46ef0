// Stand-in for the response type of an okhttp copy that is not served (no members are used).
package unnamed;

public final class HttpResponse {
    public static final class Builder {
    }
}
