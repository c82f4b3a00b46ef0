/*
 * Turns the page's JSON into a log call. event_id names the event, and every other field becomes a
 * string entry in a map sent through the log service the router looks up. The page gets "1" once
 * the call returns, and "0" if anything fails on the way.
 */
package com.calvalio.webcontainer.bridgehandler;

import android.content.Context;

import com.base.router.launcher.Router;
import com.calvalio.base.service.ILogService;
import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Logs the page's event: {"event_id": name, other fields...}. */
public class ReportEventBridgeHandler implements JSBridgeHandler {
    @Override
    public void handle(Context context, String data, Callback answer) {
        try {
            JSONObject object = new JSONObject(data);
            Map<String, String> fields = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values are read with optString, so numbers and nested objects become their text.
                // For example, {"event_id":"e","n":2} logs event "e" with {n:"2"}.
                if (!"event_id".equals(key)) fields.put(key, object.optString(key));
            }
            ILogService log = (ILogService) Router.getInstance().build("/gsc_log_interface_library/LogInterface").navigation();
            // getString throws when event_id is absent; that failure, like bad JSON or a failed
            // service lookup, lands in the catch and answers "0".
            log.logData(object.getString("event_id"), fields);
            answer.onResult("1");
        } catch (Exception e) {
            answer.onResult("0");
        }
    }
}
