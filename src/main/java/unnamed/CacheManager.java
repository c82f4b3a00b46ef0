/*
 * Front for a two-level cache. Values go into MemoryCache as they are, or into DiskCache with an
 * expiry, each wrapped in a CacheData on the way in and unwrapped on the way out. One shared
 * instance is created lazily by getInstance. The constructor gets the memory cache, runs
 * CacheConfig.init, then gets the disk cache. Every method other than the constructor first asks
 * PatchProxy whether to replace the call. When the returned result is supported, that result is
 * returned and the normal body is skipped.
 */
package unnamed;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.cachelib.bean.CacheData;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.concurrent.TimeUnit;

public class CacheManager {
    public static CacheManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public MemoryCache memoryCache;
    public DiskCache diskCache;
    public CacheManager() {
        memoryCache = MemoryCache.getInstance();
        CacheConfig.init();
        diskCache = DiskCache.getInstance();
    }

    public static CacheManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1028, new Class[0],
                CacheManager.class);
        if (result.isSupported) {
            return (CacheManager) result.result;
        }
        // Created on the first call that PatchProxy does not answer, then reused for every later
        // call.
        if (null == instance) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Wraps value in a CacheData with no timestamp or expiry and stores it under key. It returns
     * true whenever PatchProxy does not answer the call.
     */
    public <T> boolean putInMemory(String key, T value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1038,
                new Class[]{String.class, Object.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CacheData<T> data = new CacheData<>();
        data.setData(value);
        memoryCache.put(key, data);
        return true;
    }

    /**
     * Stores on disk only, stamped with the current wall-clock time. For example, putWithExpiry(k,
     * v, 10, TimeUnit.MINUTES) builds CacheData(now, 10, MINUTES, v). The result is whatever
     * DiskCache.put reports.
     */
    public <T> boolean putWithExpiry(String key, T value, long expiry,TimeUnit timeUnit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value, new Long(expiry), timeUnit}, this,
                changeQuickRedirect, false, 1036, new Class[]{String.class, Object.class, long.class, TimeUnit.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CacheData<T> data = new CacheData<>(System.currentTimeMillis(),expiry,timeUnit,value);
        return diskCache.put(key, data);
    }

    public boolean existsOnDisk(String cacheKey) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 1033,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
       // Only the disk level is checked; a key held just in memory gives false here.
       return diskCache.contains(cacheKey);
    }

    public boolean existsInMemory(String cacheKey){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cacheKey}, this, changeQuickRedirect, false, 1035,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the memory level is checked; a key written by putWithExpiry gives false here.
        return memoryCache.contains(cacheKey);
    }

    public <T> T getFromDisk(String key, Class<T> clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, clazz}, this, changeQuickRedirect, false, 1039,
                new Class[]{String.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Passes null as the params argument to DiskCache.get. A missing entry and an entry whose
        // data is null both end as a null return.
        CacheData<T> cacheData = diskCache.get(key,null,clazz);
        T data = null != cacheData ? cacheData.getData() : null;
        if (null == data) {
            return null;
        }
        return data;
    }

    public <T> T getFromMemory(String key, Object params, Class<T> tClass){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, params, tClass}, this, changeQuickRedirect, false,
                1041, new Class[]{String.class, Object.class, Class.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Unlike getFromDisk, params is forwarded to MemoryCache.get. A missing entry and a stored
        // null both come back as null.
        CacheData<T> cacheData = memoryCache.get(key, params,tClass);
        return null != cacheData ? cacheData.getData() : null;
    }
}
