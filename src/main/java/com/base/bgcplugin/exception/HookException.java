package com.base.bgcplugin.exception;

/** A system hook could not be put in place (it has been rolled back). */
public class HookException extends PluginException {
    public HookException(String message) {
        super(message);
    }

    public HookException(String message, Throwable cause) {
        super(message, cause);
    }
}
