package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class HttpUtils {
    /** The setting that points every server URL the SDK builds at this machine, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_SETTING = "gsc.server.url";

    /** The URL with its scheme, host and port replaced by the gsc.server.url setting, when that is set. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty() || url == null) return url;
        try {
            URI u = URI.create(url);
            if (u.getHost() == null) return url;
            String rest = url.substring(url.indexOf(u.getRawAuthority()) + u.getRawAuthority().length());
            return server.replaceAll("/+$", "") + rest;
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    private static volatile Handler mainHandler;

    /** Null when the URL is one OkHttp can call, else the reason it cannot. */
    public static Exception checkUrl(String url) {
        if (url == null || url.isEmpty()) return new IllegalArgumentException("empty url");
        if (HttpUrl.parse(url) == null) return new IllegalArgumentException("unexpected url: " + url);
        return null;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    public static boolean isSuccessCode(int code) {
        return code >= 200 && code < 300;
    }

    /** The URL with params added to its query; null values are left out. */
    public static String buildUrl(String url, Map<String, Object> params) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null || params == null || params.isEmpty()) return url;
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return builder.build().toString();
    }

    public static okhttp3.Request.Builder addHeaders(okhttp3.Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return builder;
    }

    /** A form body of params; alreadyEncoded params are sent as they are, others are form-encoded. */
    public static RequestBody createRequestBody(Map<String, Object> params, boolean alreadyEncoded) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() == null) continue;
                if (alreadyEncoded) builder.addEncoded(e.getKey(), String.valueOf(e.getValue()));
                else builder.add(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build();
    }
}
