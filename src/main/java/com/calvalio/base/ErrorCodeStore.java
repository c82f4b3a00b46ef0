package com.calvalio.base;

import com.http.lib.exception.HttpException;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The user-facing text for an error code, from the CDN's error_code table ({"code": "text"}). */
public class ErrorCodeStore {
    public static final String DEFAULT_MESSAGE = "网络异常，请稍后重试";

    private static final Map<String, String> MESSAGES = new ConcurrentHashMap<>();

    public static void setErrorCodes(String json) {
        if (json == null || json.isEmpty()) return;
        try {
            JSONObject table = new JSONObject(json);
            Iterator<String> keys = table.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                MESSAGES.put(key, table.optString(key));
            }
        } catch (Exception e) {
            // not a table: keep the codes known so far
        }
    }

    /**
     * The table's text for code; else message; else fallback; else the default text. The code is
     * appended in brackets.
     */
    public static String fromCode(String message, String fallback, String code) {
        String text = code == null ? null : MESSAGES.get(code);
        if (text == null || text.isEmpty()) text = message;
        if (text == null || text.isEmpty()) text = fallback;
        if (text == null || text.isEmpty()) text = DEFAULT_MESSAGE;
        return code == null || code.isEmpty() ? text : text + "(" + code + ")";
    }

    public static String fromException(HttpException e) {
        return fromCode("", "", String.valueOf(e.getErrorCode()));
    }
}
