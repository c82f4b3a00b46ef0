package com.base.gsc_data.model;

import com.base.gsc_data.interfaces.PreDefined;

import java.util.UUID;

/**
 * One heartbeat or data request: the ids of DataParamsModel plus the session's login uuid, the heartbeats counted
 * since the session started, the interval in seconds and the id of this request.
 */
public class DataUpModel extends DataParamsModel implements Cloneable {
    private String action_name;
    private String login_uuid;
    private String client_request_uuid;
    private int client_count;
    private long interval_time;

    public DataUpModel(PreDefined preDefined) {
        interval_time = preDefined == null ? 0 : preDefined.getMinimumIntervalTime() / 1000;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public long getInterval_time() {
        return interval_time;
    }

    public void setInterval_time(long seconds) {
        interval_time = seconds;
    }

    public String getClient_request_uuid() {
        return client_request_uuid;
    }

    /** Counts one more heartbeat of the session and gives it a new request id. */
    public void nextRequest() {
        client_count++;
        client_request_uuid = UUID.randomUUID().toString();
    }

    public void setClient_count(int client_count) {
        this.client_count = client_count;
    }

    /** A new session: each accepted change of user gets its own login uuid. */
    public void newLogin_uuid() {
        login_uuid = UUID.randomUUID().toString();
    }

    @Override
    public DataUpModel clone() throws CloneNotSupportedException {
        return (DataUpModel) super.clone();
    }
}
