package com.calvalio.base.model;

/** A failure handed back to the game as JSON: {code, message, data}. */
public class CallBackModel {
    public String code;
    public String message;
    public String data;

    public CallBackModel(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public CallBackModel(String code, String message, String data) {
        this(code, message);
        this.data = data;
    }
}
