/*
 * A thread that checks one URL, built from a domain and an optional probe path and redirected by
 * serverUrl when the server setting is set. It reports the result to the listener on its own
 * thread, so check must be called before start.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * Checks on its own thread whether a line answers: a GET of the domain plus the probe path, which
 * passes on a 2xx status.
 */
public class DomainProbe extends Thread {
    public interface Listener {
        void onResult(boolean reachable);
    }

    private final String url;
    private Listener listener;

    public DomainProbe(String domain, String probePath) {
        this.url = HttpUtils.serverUrl(probePath == null ? domain : domain + probePath);
    }

    public DomainProbe check(Listener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void run() {
        // An invalid URL counts as unreachable, and no request is made.
        boolean reachable = false;
        if (HttpUtils.checkUrl(url) == null) {
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).get().build();
            // Uses a copy of the default client with 5-second connect and read timeouts, so a dead
            // line fails fast without changing the shared client.
            try (Response response = HttpClientManager.getInstance().getClient(null).newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS)
                    .build().newCall(request).execute()) {
                reachable = HttpUtils.isSuccessCode(response.code());
            } catch (Exception e) {
                reachable = false;
            }
        }
        if (listener != null) listener.onResult(reachable);
    }
}
