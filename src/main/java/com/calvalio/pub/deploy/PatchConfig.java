package com.calvalio.pub.deploy;

import android.app.Application;

/** Where the hot-patch loader keeps its patches (smallest version; the plug-in issue owns it). */
public class PatchConfig {
    public final Application application;

    public PatchConfig(Application application) {
        this.application = application;
    }
}
