/*
 * Contract for turning an OkHttp Response into a value of type T; implementations may throw any
 * Throwable.
 */
package unnamed;

import okhttp3.Response;

public interface ResponseConverter<T> {
    T convertResponse(Response response) throws Throwable;
}
