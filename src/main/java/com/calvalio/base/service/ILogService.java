package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.Map;

/** Event log (smallest version for SdkManager; its issue owns it). */
public interface ILogService extends IProvider {
    void logData(String event, Map<String, String> fields);
}
