package com.calvalio.log_interface;

import android.content.Context;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.service.ILogService;

import java.util.Map;

/** The SDK's event log: each event goes to the tracking connection. */
public class LogInterface implements ILogService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void logData(String event, Map<String, String> fields) {
        BaseSDKConnectManager.getInstance().reportEvent(event, fields);
    }
}
