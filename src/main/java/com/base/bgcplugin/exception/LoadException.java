package com.base.bgcplugin.exception;

/** A plugin could not be loaded. */
public class LoadException extends PluginException {
    public LoadException(String message) {
        super(message);
    }

    public LoadException(Throwable cause) {
        super(cause);
    }
}
