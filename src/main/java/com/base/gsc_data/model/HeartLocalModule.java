package com.base.gsc_data.model;

/** The day's heartbeat timings as TracingReporter stores them (all values are strings). */
public class HeartLocalModule {
    private String totalTime, totalSuccessTime, totalCount, systemTimestamp;

    public String getTotalTime() {
        return totalTime;
    }

    public String getTotalSuccessTime() {
        return totalSuccessTime;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getSystemTimestamp() {
        return systemTimestamp;
    }
}
