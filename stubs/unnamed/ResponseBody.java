// Stand-in for the response body of an okhttp copy; it is okhttp3's own.
package unnamed;

public abstract class ResponseBody extends okhttp3.ResponseBody {
}
