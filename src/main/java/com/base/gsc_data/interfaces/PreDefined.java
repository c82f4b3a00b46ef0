package com.base.gsc_data.interfaces;

/** The data module's settings: its thread pool, the service that sends heartbeats and the shortest interval. */
public interface PreDefined {
    int getCoreThreadPoolSize();

    int getMaxThreadPoolSize();

    long getKeepAliveTime();

    Class<?> getServiceClass();

    /** The shortest heartbeat interval the server may ask for, in ms. */
    long getMinimumIntervalTime();
}
