package com.calvalio.base;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Messages the CDN config gives for error codes ({"code": "message", ...}). */
public class ErrorCodeStore {
    private static final Map<String, String> messages = new HashMap<>();

    public static synchronized void setErrorCodes(String json) {
        try {
            JSONObject codes = new JSONObject(json);
            messages.clear();
            for (java.util.Iterator<String> it = codes.keys(); it.hasNext(); ) {
                String code = it.next();
                messages.put(code, codes.optString(code));
            }
        } catch (Exception e) {
            // no codes in this config
        }
    }

    /** The configured message for a code, or the fallback. */
    public static synchronized String getMessage(String code, String fallback) {
        String m = messages.get(code);
        return m == null || m.isEmpty() ? fallback : m;
    }
}
