/*
 * Static settings for an HTTP cache: log tag, directory, and data name.
 */
package unnamed;

public class HttpCacheConfig {
    public static String tag="HttpClientUtils";
    public static String cacheDir;
    public static String cacheDataName="cacheData";
}
