package com.http.lib.exception;

/**
 * A failed HTTP call: a transport error, a bad URL or a status outside 2xx. The error code is the
 * HTTP status when there was one, else -1.
 */
public class HttpException extends Exception {
    public static final int UNKNOWN_CODE = -1;

    private final int errorCode;

    public HttpException(Throwable cause, String message) {
        this(cause, message, UNKNOWN_CODE);
    }

    public HttpException(Throwable cause, String message, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Wraps any throwable; an HttpException is returned as it is. */
    public static HttpException handleException(Throwable e) {
        if (e instanceof HttpException) return (HttpException) e;
        String message = e == null ? "unknown error" : (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        return new HttpException(e, message);
    }
}
