/*
 * Checked exception at the root of the plugin framework's failures; its three constructors mirror
 * those of Exception.
 */
package com.base.bgcplugin.exception;

/** A failure of the plug-in framework. */
public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }
}
