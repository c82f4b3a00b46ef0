/*
 * One call, which sends an event name with its string fields.
 */
package com.calvalio.base.service;

import com.base.router.facade.template.IProvider;

import java.util.Map;

/** Event log (router path /gsc_log_interface_library/LogInterface). */
public interface ILogService extends IProvider {
    void logData(String event, Map<String, String> fields);
}
