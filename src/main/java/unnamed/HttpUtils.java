package unnamed;

import java.net.URI;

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
}
