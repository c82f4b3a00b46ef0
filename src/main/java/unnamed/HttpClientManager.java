/*
 * Keeps one default OkHttp client and builds a client for each tag the first time it is asked for.
 * Each tagged client starts from the default client's settings.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

/** The shared OkHttp clients, one per tag; a null tag gives the default client. */
public class HttpClientManager {
    private static final HttpClientManager INSTANCE = new HttpClientManager();

    private final OkHttpClient defaultClient = new OkHttpClient();
    private final Map<String, OkHttpClient> clients = new ConcurrentHashMap<>();

    public static HttpClientManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient(String tag) {
        if (tag == null) return defaultClient;
        OkHttpClient client = clients.get(tag);
        if (client == null) {
            client = defaultClient.newBuilder().build();
            // If two threads miss at the same time, putIfAbsent keeps only the first client for
            // the tag, and the other one is dropped.
            OkHttpClient old = clients.putIfAbsent(tag, client);
            if (old != null) client = old;
        }
        return client;
    }
}
