package com.base.cachelib.bean;

import java.util.concurrent.TimeUnit;

/**
 * A cached value with the time it was stored and how long it stays valid (an expiry of 0 never ends).
 */
public class CacheData<T> {
    private long createTime;
    private long expiryMillis;
    private T data;

    public CacheData() {
    }

    public CacheData(long createTime, long expiry, TimeUnit timeUnit, T data) {
        this.createTime = createTime;
        this.expiryMillis = expiry > 0 ? timeUnit.toMillis(expiry) : 0;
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
        return expiryMillis;
    }

    public void setTimes(long createTime, long expiryMillis) {
        this.createTime = createTime;
        this.expiryMillis = Math.max(0, expiryMillis);
    }

    public boolean isExpired() {
        return expiryMillis > 0 && System.currentTimeMillis() - createTime >= expiryMillis;
    }
}
