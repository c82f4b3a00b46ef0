package com.base.cachelib.bean;

import java.util.concurrent.TimeUnit;

/**
 * A cached value with the time it was stored and how long it stays valid (an expiry of 0 never ends).
 */
public class CacheData<T> {
    private long createTime;
    private long expiry;
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private T data;

    public CacheData() {
    }

    public CacheData(long createTime, long expiry, TimeUnit timeUnit, T data) {
        this.createTime = createTime;
        this.expiry = expiry;
        this.timeUnit = timeUnit;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** The time the value stays valid, in milliseconds; 0 for ever. */
    public long getExpiryMillis() {
        return expiry > 0 ? timeUnit.toMillis(expiry) : 0;
    }

    public void setTimes(long createTime, long expiryMillis) {
        this.createTime = createTime;
        this.expiry = expiryMillis;
        this.timeUnit = TimeUnit.MILLISECONDS;
    }

    public boolean isExpired() {
        long expiryMillis = getExpiryMillis();
        return expiryMillis > 0 && System.currentTimeMillis() - createTime >= expiryMillis;
    }
}
