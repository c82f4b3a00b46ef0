package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the memory and disk caches: the codec of each value type the disk cache can store,
 * and the disk cache folder, HttpCacheConfig.cacheDir/cacheDataName.
 */
public class CacheConfig {
    public static final int MEMORY_MAX_ENTRIES = 100;
    private static final Map<Class<?>, CacheCodecBase<?>> codecs = new HashMap<>();

    public static synchronized void init() {
        if (codecs.isEmpty()) {
            codecs.put(byte[].class, new ByteArrayCacheCodec());
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> CacheCodecBase<T> codecFor(Class<T> type) {
        return (CacheCodecBase<T>) codecs.get(type);
    }

    /** Null while no cache folder is set. */
    public static File diskDir() {
        return HttpCacheConfig.cacheDir == null ? null : new File(HttpCacheConfig.cacheDir, HttpCacheConfig.cacheDataName);
    }
}
