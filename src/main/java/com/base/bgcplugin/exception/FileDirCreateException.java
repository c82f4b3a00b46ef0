package com.base.bgcplugin.exception;

import java.io.File;

/** A plugin folder could not be made. */
public class FileDirCreateException extends PluginException {
    public FileDirCreateException(File dir) {
        super("can't create dir " + dir);
    }
}
