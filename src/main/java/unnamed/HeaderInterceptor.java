/*
 * OkHttp interceptor that adds the headers a subclass returns from getHeaders to each request
 * before passing it down the chain. A null or empty map, or a null merge result, lets the original
 * request proceed unchanged.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HeaderInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        final Map<String, String> headers = getHeaders();
        if (headers != null && !headers.isEmpty()) {
            Headers newHeader = mergeHeaders(originalRequest, headers);
            if (newHeader != null)
                return chain.proceed(originalRequest.newBuilder().headers(newHeader).build());
            else
                return chain.proceed(originalRequest);
        } else
            return chain.proceed(originalRequest);
    }

    public abstract Map<String, String> getHeaders();

    /**
     * Starts from a builder holding the request's current headers and appends each extra with add,
     * so a name already present gains a second value instead of being replaced. Extras with a null
     * or empty value are skipped, and the result is null when the request's headers or extras are
     * null.
     */
    public final Headers mergeHeaders(Request request, Map<String, String> extras) {
        Headers headers = null;
        final Headers srcHeaders = request.headers();
        if (srcHeaders != null && extras != null) {
            final Headers.Builder builder = srcHeaders.newBuilder();
            for (String key : extras.keySet()) {
                final String value = extras.get(key);
                if (!TextUtils.isEmpty(value)) {
                    builder.add(key, value);
                }
            }
            headers = builder.build();
        } else {
            headers = null;
        }
        return headers;
    }
}
