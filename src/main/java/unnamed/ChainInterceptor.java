/*
 * An interceptor receives a Chain, reads its request, and calls proceed with that or a changed
 * request to get the Response.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface ChainInterceptor {
    Response intercept(Chain chain) throws IOException;

    interface Chain {
        Request request();

        Response proceed(Request request) throws IOException;
    }
}
