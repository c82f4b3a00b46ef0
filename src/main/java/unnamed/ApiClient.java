/*
 * Each public method picks a client, a path and a body, and hands them to send. send walks
 * ServerConfig.httpsLineUrls by index, recursing from OkHttp's callback to the next line on any
 * failure, a non-2xx status included, with the same params. Only the last line's failure reaches
 * the callback. Heartbeat calls use a client with shorter timeouts and also store their duration
 * in AnalyticsManager.
 */
package unnamed;

import com.base.gsc_data.interfaces.APICallback;
import com.base.gsc_data.interfaces.PreDefined;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The realtime data server: CDN config, business config, heartbeat and data reports. Each request tries the lines of
 * ServerConfig in turn; the answer (a 2xx body) or the last failure is handed to the callback on the main thread.
 */
public class ApiClient {
    /**
     * Each path is appended to the base URL of the line being tried.
     */
    static final String CDN_CONFIG = "/realtime/cdn_config", CONFIG = "/realtime/config",
            HEART_BEAT = "/realtime/heartbeat", DATA_UP = "/realtime/data_up";
    /**
     * Built once for the class, with the default timeout for both connect and read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TimeConfig.defaultTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(TimeConfig.defaultTimeout, TimeUnit.MILLISECONDS).build();
    /**
     * newBuilder shares the first client's connection pool and dispatcher and changes only the two
     * timeouts.
     */
    private static final OkHttpClient heartBeatClient = client.newBuilder()
            .connectTimeout(TimeConfig.heartbeatTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(TimeConfig.heartbeatTimeout, TimeUnit.MILLISECONDS).build();
    public final PreDefined preDefined;

    public ApiClient(PreDefined preDefined) {
        this.preDefined = preDefined;
    }

    public void requestCdnConfig(APICallback callback) {
        // params is null, so this one is sent as a GET.
        send(client, CDN_CONFIG, null, callback, 0);
    }

    public void requestConfig(Map<String, Object> params, APICallback callback) {
        send(client, CONFIG, params, callback, 0);
    }

    /** Also records how long the heartbeat took (AnalyticsManager.getHeartBeatTime), answered or not. */
    public void requestHeartBeat(Map<String, Object> params, APICallback callback) {
        send(heartBeatClient, HEART_BEAT, params, callback, 0);
    }

    public void requestDataUp(HashMap<String, Object> params, APICallback callback) {
        send(client, DATA_UP, params, callback, 0);
    }

    private void send(final OkHttpClient http, final String path, final Map<String, Object> params,
                      final APICallback callback, final int line) {
        String url = HttpUtils.serverUrl(ServerConfig.httpsLineUrls[line] + path);
        Request.Builder builder = new Request.Builder().url(url);
        // Any non-null map, even an empty one, makes the request a POST.
        if (params != null) builder.post(HttpUtils.createRequestBody(params, false));
        // Set again on each attempt, so after a switch to another line the heartbeat time covers
        // only the final line's attempt.
        final long start = System.nanoTime();
        http.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (line + 1 < ServerConfig.httpsLineUrls.length) {
                    send(http, path, params, callback, line + 1);
                } else {
                    deliver(null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the status check so error text can go into the failure
                // message; a missing body gives "".
                String body = response.body() == null ? "" : response.body().string();
                if (response.isSuccessful()) {
                    deliver(body, null);
                } else {
                    // A non-2xx status is handled like a transport failure, so it also moves on to
                    // the next line; the delivered error reads "HTTP <status> <body>".
                    onFailure(call, new IOException("HTTP " + response.code() + " " + body));
                }
            }

            private void deliver(final String data, final Throwable error) {
                // Stored in µs (ns / 1000) on success and on failure alike, and before the
                // callback check, so it is kept even with no callback.
                if (path.equals(HEART_BEAT)) {
                    AnalyticsManager.getInstance().setHeartBeatTime((System.nanoTime() - start) / 1000);
                }
                if (callback == null) return;
                // OkHttp calls back on its own worker threads; this moves the result to the main
                // thread.
                HttpUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one of data and error is set, so exactly one callback method
                        // runs.
                        if (error == null) callback.onSuccess(data);
                        else callback.onFail(error);
                    }
                });
            }
        });
    }
}
