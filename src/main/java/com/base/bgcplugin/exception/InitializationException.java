package com.base.bgcplugin.exception;

/** A plugin APK is not a valid plugin. */
public class InitializationException extends PluginException {
    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
