package unnamed;

import java.io.IOException;

/**
 * Each interceptor receives a Chain and calls proceed to pass a request onward.
 */
public interface Interceptor2 {
    HttpResponse intercept(Chain chain) throws IOException;

    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws IOException;
    }
}
