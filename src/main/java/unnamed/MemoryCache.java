package unnamed;

import com.base.cachelib.bean.CacheData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values kept in memory, the least recently used dropped past CacheConfig.MEMORY_MAX_ENTRIES.
 */
public class MemoryCache {
    private static MemoryCache instance;
    private final Map<String, CacheData<?>> entries = new LinkedHashMap<String, CacheData<?>>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, CacheData<?>> eldest) {
            return size() > CacheConfig.MEMORY_MAX_ENTRIES;
        }
    };

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public synchronized void put(String key, CacheData<?> data) {
        entries.put(key, data);
    }

    public synchronized boolean contains(String key) {
        return entries.containsKey(key);
    }

    /** The entry of key, or null when there is none or it has expired; params is not used. */
    @SuppressWarnings("unchecked")
    public synchronized <T> CacheData<T> get(String key, Object params, Class<T> type) {
        CacheData<?> data = entries.get(key);
        if (data != null && data.isExpired()) {
            entries.remove(key);
            return null;
        }
        return (CacheData<T>) data;
    }
}
